package fx;

public class ShaderItem extends RenderItem
{
	public String source = "";
	
	/**
	 * Both values are stored as given.
	 */
	public ShaderItem(String name,String fsource)
	{
		label = name;
		source = fsource;
	}
	
	// type code of shader items
	@Override
	public int getType(){
		return 3;
	}
}
