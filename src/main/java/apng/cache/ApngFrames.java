/*
 * Holds a frame list with its loop count, frame count and scaled flag.
 */
package apng.cache;

import java.util.ArrayList;

import apng.ApngFrame;

public class ApngFrames {

    public ArrayList<ApngFrame> frames = null;

    public int loopCount;

    public int frameCount;

    public boolean scaled;

}
