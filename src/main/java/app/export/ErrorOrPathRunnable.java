/*
 * Delivers a TimelineExportTask result to its listener from a Handler post. The mode picks how the
 * string is used: mode 0 passes it to onError as error info, and any other mode passes it to
 * onSuccess as the output path.
 */
package app.export;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorOrPathRunnable implements Runnable {
    public final int mode;
    public final TimelineExportTask owner;
    public final String value;

    public ErrorOrPathRunnable(TimelineExportTask owner, String value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
	}
	
	@Override
	public final void run() {
	switch (mode) {case 0:
	        TimelineExportTask owner = this.owner;
            String value = this.value;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(value, "$exInfo");
            owner.listener.onError(value);
	break;
	default:
	 owner = this.owner;
            value = this.value;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(value, "$path");
            owner.listener.onSuccess(value);
            // After a success, pending callbacks are removed and the task's handler is set to
            // null. Later progress, error or finish posts from the task then fail their null
            // checks and are dropped.
            Handler handler = owner.handler;
            if (handler != null) 
                handler.removeCallbacksAndMessages(null);

            owner.handler = null;
   }
	}
}
