package fx;

import java.util.Vector;

public class ShaderRegistry
{
	public static Vector<Renderable> shaders = new Vector<Renderable>();
	
	/**
	 * The returned value is the 1-based position in the list, e.g. 1 for the first program
	 * registered.
	 */
	public static int register(Renderable prog)
	{
		shaders.add(prog);
		return shaders.size();
	}
	
	// Prepares every registered program that is not prepared yet; stops at the first failure
	public static int renderAll()
	{
		int count = shaders.size();
		int i = 0;
		int prcount = 0;
		while(i<count)
		{
			try
			{
				Renderable prg = shaders.get(i);
				if (prg.isPrepared() == false)
				{
					prg.prepare();
					prcount++;
				}
				i++;
				continue;
			}
			catch (Exception e) 
			{
				e.printStackTrace();	
			}
			// Only an exception ends the loop early; programs after it stay unprepared until a
			// later call. A failed link throws nothing and leaves the program unprepared, so it is
			// retried next time.
			break;
		}
		return prcount;
	}
}
