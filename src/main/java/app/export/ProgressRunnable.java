/*
 * Carries a progress range to the main thread and calls onProgressChanged on the owning
 * MainThreadExportCallback's delegate with the same start and end values. The two ints are copied
 * into final fields when the runnable is posted, so a later report cannot change a range that is
 * already queued.
 */
package app.export;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressRunnable implements Runnable {
    public final MainThreadExportCallback owner;
    public final int progressStart;
    public final int progressEnd;

    public ProgressRunnable(MainThreadExportCallback owner, int progressStart, int progressEnd) {
        this.owner = owner;
        this.progressStart = progressStart;
        this.progressEnd = progressEnd;
	}
	
	@Override
	public final void run() {
		MainThreadExportCallback owner = this.owner;
        int progressStart = this.progressStart;
        int progressEnd = this.progressEnd;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.delegate.onProgressChanged(progressStart, progressEnd);
	}
    
}
