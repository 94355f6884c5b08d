package fx;

import hl.productor.aveditor.TimelineRenderParameter;

/**
 * Per-timeline render flags and progress; a new state starts idle, not exported, not released,
 * with progress at zero.
 */
public class RenderState {
    public boolean renderEnabled;
    public boolean exported;
    public TimelineRenderParameter sourceParameters;
    public boolean paused;
    public boolean released;
    public float progress;
    /** Set while the preview plays, so progress is posted to the view. */
    public boolean playing;

    {
        renderEnabled = false;
        exported = false;
        sourceParameters = null;
        progress = 0.0f;
        paused = false;
        released = false;
        playing = false;
    }
}
