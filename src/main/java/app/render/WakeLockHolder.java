package app.render;

import android.os.PowerManager;

/**
 * WakeLock holder, releases the held lock when it is collected
 */
public class WakeLockHolder {
	
	public PowerManager.WakeLock wakeLock = null;

	/**
	 * Release depends on finalization, so its timing is up to the garbage collector. Clearing the
	 * field stops a second release.
	 */
	@Override
	public void finalize() throws Throwable {
		if(wakeLock != null){
			wakeLock.release(); // release the lock if hasn't invoked before
			wakeLock = null;
		}
		super.finalize();
	}
}
