// Stand-in for the frame info of the webpdecoder library (WebpFrameInfo): where one frame of an
// animated WebP sits on the canvas, how long it shows (ms), and how it is blended and disposed.
package frames;

public class FrameInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public int duration;
    /** Drawn over the canvas (true) or replacing its area (false). */
    public boolean blend = true;
    /** Its area is cleared to transparent after it shows. */
    public boolean dispose;
}
