/*
 * Fills an EffectTimeline's upper effect layers for an EditorView by calling initUpperFxU3D from
 * startTime and then sorting the timeline's canvases. Both steps run while the view's threadPool
 * lock is held, so other work that takes that lock cannot interleave with them. SecondPassRunnable
 * does the same for the lower layers.
 */
package app.export;

import app.editor.media.TimelineController;

import fx.EffectTimeline;

public class FirstPassRunnable implements Runnable {
    public final EditorView owner;
    public final EffectTimeline step;
    public final TimelineController settings;
    public final int startTime;

    public FirstPassRunnable(EditorView owner, EffectTimeline step, 
    TimelineController settings, int startTime) {
        this.owner = owner;
        this.step = step;
        this.settings = settings;
        this.startTime = startTime;
    }
    
    @Override
    public void run() {
        owner.threadPool.lock();
        owner.initUpperFxU3D(step, settings, startTime, 0);
        step.sortCanvases();
        owner.threadPool.unlock();
    }
}
