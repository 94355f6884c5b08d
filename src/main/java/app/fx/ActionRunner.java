/*
 * Runs a deferred action for a VideoThemeEffect: whatever the action code, run() calls
 * decodeInitialFrames on the owner.
 */
package app.fx;

public final class ActionRunner implements Runnable {

    public final VideoThemeEffect owner;
    public final int action;

    public ActionRunner(VideoThemeEffect owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                owner.decodeInitialFrames();
                return;
        }
    }

}
