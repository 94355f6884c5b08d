package apng;

/** The canvas size and the number of frames and loops an APNG declares (acTL). */
public class ApngHeader {
    public int width;
    public int height;
    public int frameCount;
    public int loopCount;
}
