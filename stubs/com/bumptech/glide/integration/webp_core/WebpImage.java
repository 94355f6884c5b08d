// Stand-in for WebpImage of the webpdecoder library (com.github.zjupure:webpdecoder), whose pixel
// decoding is native (libglide-webp) and not available here. It reads what the file's RIFF
// container tells without decoding pixels: the canvas size and, for an animated WebP, each
// frame's place, duration, blending and disposal.
package com.bumptech.glide.integration.webp_core;

import java.util.ArrayList;
import java.util.List;

import frames.FrameInfo;

public class WebpImage {
    public int width;
    public int height;
    public final List<FrameInfo> frames = new ArrayList<>();

    public static WebpImage create(byte[] data) {
        WebpImage image = new WebpImage();
        if (data == null || data.length < 12 || !"RIFF".equals(new String(data, 0, 4))
                || !"WEBP".equals(new String(data, 8, 4))) {
            throw new IllegalArgumentException("not a WebP file");
        }
        int pos = 12;
        while (pos + 8 <= data.length) {
            String fourcc = new String(data, pos, 4);
            int size = le(data, pos + 4, 4);
            int body = pos + 8;
            if (body + size > data.length) {
                break;
            }
            if (fourcc.equals("VP8X")) {
                image.width = le(data, body + 4, 3) + 1;
                image.height = le(data, body + 7, 3) + 1;
            } else if (fourcc.equals("ANMF")) {
                FrameInfo frame = new FrameInfo();
                frame.x = le(data, body, 3) * 2;
                frame.y = le(data, body + 3, 3) * 2;
                frame.width = le(data, body + 6, 3) + 1;
                frame.height = le(data, body + 9, 3) + 1;
                frame.duration = le(data, body + 12, 3);
                int flags = data[body + 15];
                // bit 1 set means "do not blend", bit 0 set means "dispose to background"
                frame.blend = (flags & 2) == 0;
                frame.dispose = (flags & 1) != 0;
                image.frames.add(frame);
            } else if (fourcc.equals("VP8 ") && size >= 10 && image.width == 0) {
                image.width = le(data, body + 6, 2) & 0x3fff;
                image.height = le(data, body + 8, 2) & 0x3fff;
            } else if (fourcc.equals("VP8L") && size >= 5 && image.width == 0) {
                int bits = le(data, body + 1, 4);
                image.width = (bits & 0x3fff) + 1;
                image.height = ((bits >> 14) & 0x3fff) + 1;
            }
            // chunks are padded to an even size
            pos = body + size + (size & 1);
        }
        if (image.frames.isEmpty()) {
            FrameInfo frame = new FrameInfo();
            frame.width = image.width;
            frame.height = image.height;
            image.frames.add(frame);
        }
        return image;
    }

    private static int le(byte[] data, int offset, int count) {
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
