/*
 * Bundles the dependencies an image decode needs: header parsers, decode resources, a byte array
 * pool and a content resolver, all set once in the constructor.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import buffer.ArrayBufferPool;
import pool.DefaultPool;

public class ImageDecoderContext {

    /**
     * Shared by every instance: the constructor assigns this one pool to bitmapPool instead of
     * taking a pool argument, so its state is common to all contexts.
     */
    public static final DefaultPool defaultPool = new DefaultPool(2);

    public ImageDecoderContext(List<ImageHeaderParser> parsers,
                               DecodeResources decodeResources, ArrayBufferPool arrayPool, ContentResolver contentResolver) {
        this.bitmapPool = defaultPool;
        this.decodeResources = decodeResources;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    public final DefaultPool bitmapPool;
    public final ContentResolver contentResolver;
    public final ArrayBufferPool arrayPool;
    public final List<ImageHeaderParser> parsers;
    public final DecodeResources decodeResources;
}
