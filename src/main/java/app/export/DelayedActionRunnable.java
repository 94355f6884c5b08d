/*
 * Runs a deferred lifecycle call for a MainThreadExportCallback on the thread its Handler posts
 * to. The mode given at construction picks the call: mode 0 forwards onStopped to the owner's
 * delegate, and any other mode forwards onStarted.
 */
package app.export;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final MainThreadExportCallback owner;

    public DelayedActionRunnable(MainThreadExportCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
	}
	
	@Override
	public final void run() {
    switch (mode) {case 0:
		MainThreadExportCallback owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.delegate.onStopped();
	break;
	default:
	 owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.delegate.onStarted();
    }
	}
}
