/*
 * Decodes every frame of a sticker's animated image file into a shared ApngFrames result, as a
 * Runnable. Before starting it polls every 100 ms until the sticker's pending flag is clear. It
 * then holds that flag for the whole decode and clears it in a finally block, so the flag is
 * released even when decoding throws.
 */
package app.effect;

import java.util.ArrayList;

import app.export.ToolScreenLog;
import app.util.FileUtils;
import apng.cache.ApngDecoder;
import apng.cache.ApngFrames;
import logging.Logger2;

public class StickerDecodeTask implements Runnable{
    public final StickerEffect sticker;
    public final ApngFrames decodeResult;

    @Override
    public void run() {

        while(sticker.pending) {
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "StickerFx",
                "Handle Apng Sticker-renderApngSticker begin decoding...");
        sticker.pending = true;
        try {
        ApngFrames result = this.decodeResult;
        String path = sticker.stickerPath;
        // A missing file yields an empty frame list; loopCount then keeps its earlier value, while
        // scaled is still set.
        result.frames = !FileUtils.fileExists(path) ? new ArrayList<>() : ApngDecoder.decodeAllFrames(path, false);
        if (this.decodeResult.frames.size() > 0) {
            // The last frame's totalDuration is taken as the loop length.
            result.loopCount = result.frames.get(result.frames.size() - 1).totalDuration;
        }
        result.scaled = true;
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "StickerFx",
                "Handle Apng Sticker-renderApngSticker end decoding... duration:" +
                        result.loopCount + " size:" +result.frames.size());
        } finally {
        sticker.pending=false;
        }

    }

    public StickerDecodeTask(StickerEffect sticker, ApngFrames decodeResult) {
        this.sticker = sticker;
        this.decodeResult = decodeResult;
    }
}
