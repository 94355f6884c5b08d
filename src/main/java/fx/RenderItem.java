/*
 * Base for named items with a handle, an owning effect and a type code.
 */
package fx;

public abstract class RenderItem
{
	public String label;
	public int	handle;
	public TimelineEffect owner;

	public abstract int getType();
	
	public RenderItem()
	{
		label = "";
		handle = -1;
		owner = null;
	}
}
