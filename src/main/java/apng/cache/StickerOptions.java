package apng.cache;

import java.util.ArrayList;

public class StickerOptions {

    public boolean complete;

    public int frameCount;

    public int totalDelay;

    public ArrayList<GifFrame> frames = null;

    public int orientation = 0; // 0: none, 1: mirror horizontally, 2: mirror both ways, 3: mirror vertically

    public int opacity = 100;

}
