/*
 * Lazily built resource: prepare builds it, and isPrepared reports success.
 */
package fx;

public interface Renderable
{
	boolean isPrepared();
	
	void	prepare();
}
