/*
 * Decodes a GIF stream into a linked list of fully composed ARGB bitmaps, one per image, and
 * reports progress to a GifCallback. parse, run on this thread by run or called directly, reads
 * the header and global color table with readHeader. decodeFrames then walks the block stream: a
 * graphics control extension sets disposal, transparency and delay for the next image, and each
 * image descriptor is LZW-decoded into indexPixels, drawn over the previous canvas and appended as
 * a GifFrame. All decoding state lives in public fields shared by these methods, and status is the
 * error flag that stops the block loops. The callback runs after each finished frame and once more
 * at the end with index -1.
 */
package apng.cache;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Started as a thread, run performs the whole parse off the caller's thread; parse is synchronized
 * on this object, the same monitor GifStickerHelper.release locks.
 */
public class GifDecoder extends Thread {

    public int width; // full image width
    public int height; // full image height
    /**
     * Set per image descriptor; when true, rows arrive in the four-pass order that the copy loop
     * in decodeFrames undoes.
     */
    public boolean interlace;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    /**
     * When present it comes from readColorTable, so it has 256 entries even if the file declares
     * fewer; the unused tail stays 0.
     */
    public int[] globalColorTable;
    // working color table
    public int[] activeColorTable;
    /**
     * Index into the global table, read from the logical screen descriptor.
     */
    public int bgColorIndex;
    /**
     * Background color from the global table; forced to 0 (fully transparent) when a frame uses
     * the global table and the background index equals the transparent index.
     */
    public int bgPixel;
    /**
     * bgPixel as it was when the previous frame finished; disposal 2 paints that frame's area with
     * it.
     */
    public int lastBgPixel;

    /**
     * Canvas bitmap of the previous frame and the starting picture for the next one; for disposal
     * 3 it is swapped for the frame before that.
     */
    public Bitmap lastBitmap;
    public Bitmap currentBitmap;
    /**
     * A sub-block length is a single byte, so 256 bytes hold any block (at most 255).
     */
    public byte[] blockBuffer = new byte[256];

    /**
     * Length byte of the most recent sub-block; skip and the NETSCAPE loop stop when it is 0 or
     * less.
     */
    public int blockSize = 0;
    /**
     * 0 while decoding is healthy, 1 after a read or format error, -1 after a parse that produced
     * frames, 2 when there was no input.
     */
    public int status;
    public InputStream input;
    /**
     * Number of images decoded so far; it is also the 1-based index passed to the callback.
     */
    public int frameCount;

    /**
     * Head of the singly linked frame list; frames are appended at the tail, so getFrame(n)
     * returns the image decoded in position n.
     */
    public GifFrame firstFrame;
    /**
     * Current frame parameters.
     */
    public int frameX;
    public int frameY;
    public int frameWidth;
    public int frameHeight;

    /**
     * Rectangle of the previous image, cleared to the background when that image asked for
     * disposal 2.
     */
    public int lastFrameX;
    public int lastFrameY;
    public int lastFrameWidth;
    public int lastFrameHeight;

    /**
     * Color indices of the current image, row by row; reused, and reallocated only when an image
     * needs more pixels.
     */
    public byte[] indexPixels;
    /**
     * LZW output stack: a code expands back to front, so bytes are pushed and then popped in
     * order; 4097 slots fit a 4096-long chain plus the extra first byte.
     */
    public byte[] pixelStack;
    /**
     * LZW string table stored as prefix code plus last byte; 4096 entries because GIF codes stop
     * at 12 bits.
     */
    public short[] prefix;
    public byte[] suffix;
    /**
     * Disposal method from the latest graphics control extension; it moves to lastDisposal once
     * the frame is drawn, because it governs how the next frame starts.
     */
    public int disposal = 0;
    public int lastDisposal = 0;
    public boolean hasTransparency = false;
    public int delay = 0;

    /**
     * Color index treated as transparent when hasTransparency is set; checked against the active
     * table before use.
     */
    public int transparentIndex;

    /**
     * Receives onParseComplete(true, n) after frame n and a final call with -1; it must be
     * non-null, as it is called directly.
     */
    public GifCallback callback = null;


    public GifDecoder(InputStream input, GifCallback callback) {
        this.input = input;
        this.callback = callback;
    }

    /**
     * Reads a single byte from the input stream.
     */
    public final int readByte() {
        int curByte = 0;
        try {
            if (input != null) {
                curByte = input.read();
            }
        } catch (Exception ignore) {
            status = 1;
        }
        return curByte;
    }

    /**
     * Reads next variable length block from input.
     *
     * @return number of bytes stored in "buffer"
     */
    public final int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < blockSize) {
                    int count;
                    count = input.read(blockBuffer, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < blockSize) {
                status = 1;
            }
        }
        return n;
    }

    /**
     * Reads color table as 256 RGB integer values
     *
     * @param ncolors int number of colors to read
     * @return int array containing 256 colors (packed ARGB with full alpha)
     */
    public final int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int size = 0;
        try {
            int count;
            while (size < c.length && (count = input.read(c, size, c.length - size)) > 0) {
                size += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size < c.length) {
            status = 1;
        } else {
            // Always 256 entries so any byte index stays in bounds; entries past ncolors remain 0
            // and are skipped when drawing, like the transparent color.
            tab = new int[256];
            // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                // Example: bytes 0x12 0x34 0x56 give 0xFF123456.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }


    /**
     * Main file parser.  Reads GIF content blocks.
     */
    public final void decodeFrames() {
        // Dispatches on each block introducer until the trailer 0x3B or an error; extension data
        // is kept in fields so it applies to the next image descriptor.
        boolean done = false;
        while (!(done || (hasError()))) {
            int code = readByte();
            switch (code) {
                case 0x2C: // image separator
                    // At end of stream readShort yields -1, so the negative checks below also
                    // catch a truncated descriptor.
                    frameX = readShort();
                    frameY = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();
                    // The long product rejects sizes whose pixel count would overflow int before
                    // any array is sized from it.
                    if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
                            || (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
                        status = 1;
                        // This break leaves only the switch; the while test then stops on the
                        // error.
                        break;
                    }
                    int packed = readByte(); // 3 : reserved
                    boolean localColorTableFlag = (packed & 0x80) != 0; // local color table
                    interlace = (packed & 0x40) != 0; // interlace flag
                    // A size field n means 2^(n+1) colors: n = 2 gives 8, n = 7 gives 256.
                    int lctSize = 2 << (packed & 7); // 6-8 : local color table size
                    if (localColorTableFlag) {
                        activeColorTable = readColorTable(lctSize);
                    } else {
                        activeColorTable = globalColorTable;
                        // make local act active
                        if (bgColorIndex == transparentIndex) {
                            bgPixel = 0;
                        }
                    }
                    if (activeColorTable == null) {
                        status = 1;
                    }
                    // An index of -1 (end of stream) or outside the table is an error, since that
                    // entry is written below.
                    if (hasTransparency && activeColorTable != null
                            && (transparentIndex < 0 || transparentIndex >= activeColorTable.length)) {
                        status = 1;
                    }
                    if (hasError()) {
                        break;
                    }
                    // the transparent entry is cleared while this frame is drawn and restored afterwards
                    int savedTransparentColor = 0;
                    if (hasTransparency) {
                        savedTransparentColor = activeColorTable[transparentIndex];
                        activeColorTable[transparentIndex] = 0;
                    }

                    // Decode LZW image data into pixel array.
                    int NullCode = -1;
                    int npix = frameWidth * frameHeight;
                    int pi;
                    if (indexPixels == null || indexPixels.length < npix) {
                        indexPixels = new byte[npix];
                        // allocate new pixel array
                    }
                    if (prefix == null) {
                        prefix = new short[4096];
                    }
                    if (suffix == null) {
                        suffix = new byte[4096];
                    }
                    if (pixelStack == null) {
                        pixelStack = new byte[4097];
                    }
                    // Initialize GIF data stream decoder.
                    int data_size = readByte();
                    // Minimum code size: for data_size 8, clear is 256, the end code 257, the
                    // first free slot 258, and codes start 9 bits wide (mask 511); a clear code of
                    // 4096 or more is rejected.
                    int clear = 1 << data_size;
                    if (clear >= prefix.length) {
                        status = 1;
                        break;
                    }
                    int end_of_information = clear + 1;
                    int available = clear + 2;
                    int old_code = NullCode;
                    int code_size = data_size + 1;
                    int code_mask = (1 << code_size) - 1;
                    // Codes below clear stand for themselves as single bytes.
                    for (int lzwCode = 0; lzwCode < clear; lzwCode++) {
                        prefix[lzwCode] = 0;
                        suffix[lzwCode] = (byte) lzwCode;
                    }
                    // Decode GIF pixel stream.
                    int datum = 0;
                    int bits = 0;
                    int count = 0;
                    int first = 0;
                    int top = 0;
                    pi = 0;
                    int bi = 0;
                    // Runs until npix indices are written; each round loads a byte into datum,
                    // decodes one code onto pixelStack, or pops one pixel.
                    for (int i = 0; i < npix;) {
                        if (top == 0) {
                            if (bits < code_size) {
                                // Load bytes until there are enough bits for a code.
                                if (count == 0) {
                                    // Read a new data block.
                                    count = readBlock();
                                    // A zero-length block or end of stream ends the image early;
                                    // the remaining pixels are zeroed below.
                                    if (count <= 0) {
                                        break;
                                    }
                                    bi = 0;
                                }
                                // GIF packs codes least significant bit first, so each new byte
                                // goes above the bits still held in datum.
                                datum += (((int) blockBuffer[bi]) & 0xff) << bits;
                                bits += 8;
                                bi++;
                                count--;
                                continue;
                            }
                            // Get the next code.
                            int lzwCode = datum & code_mask;
                            datum >>= code_size;
                            bits -= code_size;
                            // Interpret the code
                            if ((lzwCode > available) || (lzwCode == end_of_information)) {
                                break;
                            }
                            if (lzwCode == clear) {
                                // Reset decoder.
                                code_size = data_size + 1;
                                code_mask = (1 << code_size) - 1;
                                available = clear + 2;
                                old_code = NullCode;
                                continue;
                            }
                            // The first code after a clear is a literal: emit it and remember it,
                            // with nothing to add to the table.
                            if (old_code == NullCode) {
                                pixelStack[top++] = suffix[lzwCode];
                                old_code = lzwCode;
                                first = lzwCode;
                                continue;
                            }
                            int in_code = lzwCode;
                            // A code equal to the next free slot means the previous string plus
                            // its own first byte, so that byte is pushed first and the previous
                            // code is expanded.
                            if (lzwCode == available) {
                                pixelStack[top++] = (byte) first;
                                lzwCode = old_code;
                            }
                            // Walks prefix back to front until a root code remains, whose suffix
                            // is the first byte of the string.
                            while (lzwCode > clear) {
                                pixelStack[top++] = suffix[lzwCode];
                                lzwCode = prefix[lzwCode];
                            }
                            first = ((int) suffix[lzwCode]) & 0xff;
                            // Add a new string to the string table,
                            if (available >= 4096) {
                                break;
                            }
                            pixelStack[top++] = (byte) first;
                            prefix[available] = (short) old_code;
                            suffix[available] = (byte) first;
                            available++;
                            // Widens codes when the next slot no longer fits: at available 512
                            // with mask 511 the width becomes 10 and the mask 1023; the width
                            // stops at 12.
                            if (((available & code_mask) == 0) && (available < 4096)) {
                                code_size++;
                                code_mask += available;
                            }
                            old_code = in_code;
                        }
                        // Pop a pixel off the pixel stack.
                        top--;
                        indexPixels[pi++] = pixelStack[top];
                        i++;
                    }
                    // Pixels a truncated stream did not deliver become index 0.
                    for (int i = pi; i < npix; i++) {
                        indexPixels[i] = 0; // clear missing pixels
                    }

                    // Consumes any remaining sub-blocks and the zero terminator, so the next read
                    // sees a block introducer.
                    skip();
                    if (hasError()) {
                        break;
                    }
                    frameCount++;

                    // A fresh canvas the size of the logical screen, starting fully transparent.
                    int frameBuf[] = new int[width*height];
                    // re-use last bm
                    if (lastDisposal > 0) {
                        if (lastDisposal == 3) {
                            // use image before last
                            int n = frameCount - 2;
                            GifFrame beforeLast = n > 0 ? getFrame(n - 1) : null;
                            lastBitmap = beforeLast != null ? beforeLast.bitmap : null;
                        }

                        // A recycled bitmap, for instance one a callback has replaced, is skipped
                        // and the canvas stays transparent.
                        if (lastBitmap != null && !lastBitmap.isRecycled()) {
                            lastBitmap.getPixels(frameBuf, 0, lastBitmap.getWidth(), 0, 0, lastBitmap.getWidth(), lastBitmap.getHeight());
                            if (lastDisposal == 2) {
                                int c = 0;
                                // The cleared area becomes transparent when the current image has
                                // transparency, otherwise the old background color.
                                if (!hasTransparency) {
                                    c = lastBgPixel;
                                }
                                for (int i = 0; i < lastFrameHeight; i++) {
                                    int row = lastFrameY + i;
                                    if (row >= height) {
                                        break;
                                    }
                                    int n1 = row * width + lastFrameX;
                                    int n2 = n1 + lastFrameWidth;
                                    // Clips the cleared span at the right canvas edge; rows below
                                    // the canvas end the loop above.
                                    if (n2 > (row + 1) * width) {
                                        n2 = (row + 1) * width;
                                    }
                                    for (int k = n1; k < n2; k++) {
                                        frameBuf[k] = c;
                                    }
                                }
                            }
                        }
                    }

                    // copy each source line to the appropriate place in the destination
                    int pass = 1;
                    int inc = 8;
                    int iline = 0;
                    for (int i = 0; i < frameHeight; i++) {
                        int line = i;
                        if (interlace) {
                            if (iline >= frameHeight) {
                                pass++;
                                switch (pass) {
                                    case 2:
                                        iline = 4;
                                        break;
                                    case 3:
                                        iline = 2;
                                        inc = 4;
                                        break;
                                    case 4:
                                        iline = 1;
                                        inc = 2;
                                    default:
                                        break;
                                }
                            }
                            line = iline;
                            iline += inc;
                        }
                        line += frameY;
                        // Rows below the canvas are dropped, and columns past its right edge are
                        // clipped by dlim.
                        if (line < height) {
                            int k = line * width;
                            int dx = k + frameX;
                            // start of line in dest
                            int dlim = dx + frameWidth;
                            // end of dest line
                            if ((k + width) < dlim) {
                                dlim = k + width;
                                // past dest edge
                            }
                            int sx = i * frameWidth;
                            // start of line in source
                            while (dx < dlim) {
                                // map color and insert in destination
                                int index = ((int) indexPixels[sx++]) & 0xff;
                                int c = activeColorTable[index];
                                // Zero means the transparent entry or an unused table slot;
                                // skipping it lets the previous canvas show through.
                                if (c != 0) {
                                    frameBuf[dx] = c;
                                }
                                dx++;
                            }
                        }
                    }

                    try {
                        // The composed canvas becomes a new ARGB_4444 bitmap; an exception here
                        // ends decoding with an error.
                        currentBitmap = Bitmap.createBitmap(frameBuf, width, height, Bitmap.Config.ARGB_4444);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        status = 1;
                        break;
                    }

                    GifFrame tempGifFrame;
                    // Appends at the tail by walking the list, so each append costs time
                    // proportional to the frames so far.
                    if (firstFrame == null) {
                        firstFrame = new GifFrame(currentBitmap, delay);
                    } else {
                        tempGifFrame = firstFrame;
                        while (tempGifFrame.next != null) {
                            tempGifFrame = tempGifFrame.next;
                        }
                        tempGifFrame.next = new GifFrame(currentBitmap, delay);
                    }

                    Bitmap lastBm = currentBitmap;

                    // Restores the entry cleared for drawing, since the table may be the global
                    // one that later frames use.
                    if (hasTransparency) {
                        activeColorTable[transparentIndex] = savedTransparentColor;
                    }

                    // These values describe the image just drawn and steer how the next one is
                    // composed.
                    lastDisposal = disposal;
                    lastFrameX = frameX;
                    lastFrameY = frameY;
                    lastFrameWidth = frameWidth;
                    lastFrameHeight = frameHeight;
                    lastBitmap = lastBm;
                    lastBgPixel = bgPixel;

                    // Graphics control settings are reset before the callback, which may itself
                    // write delay, so they do not carry into the next image unchanged.
                    disposal = 0;
                    hasTransparency = false;
                    delay = 0;
                    // frameCount is passed as a 1-based index, so getFrame(frameCount - 1) returns
                    // this frame.
                    callback.onParseComplete(true, frameCount);
                    break;
                case 0x3b: // terminator
                    done = true;
                    break;
                case 0x21: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readByte(); // block size
                            int packedFields = readByte(); // packed fields
                            // Bits 2-4 of the packed byte hold the disposal method, bit 0 the
                            // transparency flag.
                            disposal = (packedFields & 0x1c) >> 2; // disposal method
                            if (disposal == 0) {
                                disposal = 1; // elect to keep old image if discretionary
                            }
                            hasTransparency = (packedFields & 1) != 0;
                            // GIF delays are in hundredths of a second: 5 becomes 50 ms.
                            delay = readShort() * 10; // delay in milliseconds
                            transparentIndex = readByte(); // transparent color index
                            readByte(); // block terminator
                            break;
                        case 0xff: // application extension
                            readBlock();
                            // The first block holds the 11-byte application identifier and code.
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                // Reads NETSCAPE sub-blocks up to the zero-length terminator.
                                do {
                                    readBlock();
                                    if (blockBuffer[0] == 1) {
                                        // loop count sub-block
                                        byte loopCountLow = blockBuffer[1];
                                        byte loopCountHigh = blockBuffer[2];
                                    }
                                } while ((blockSize > 0) && !hasError());
                            } else {
                                skip();
                            }
                            break;
                        default: // uninteresting extension
                            skip();
                    }
                    break;
                // Stray zero bytes between blocks are ignored.
                case 0:
                    break;
                // Any other introducer, including -1 at end of stream, is an error that ends the
                // loop.
                default: // unknown block
                    status = 1;
            }
        }
    }

    /**
     * Reads the GIF header and the logical screen descriptor.
     */
    public final void readHeader() {
        // Reads six signature bytes; only the leading GIF is checked, the version is ignored.
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = 1;
            return;
        }
        //加载lsd
        width = readShort();
        height = readShort();
        // Negative values come from a truncated header, and the long product guards the
        // width*height canvas allocation in decodeFrames.
        if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
            status = 1;
            return;
        }
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0; //1 : global color table flag
        // 2-4 : color resolution
        // 5 : gct sort flag
        globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
        bgColorIndex = readByte(); // background color index
        readByte(); // pixel aspect ratio
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            // bgPixel is only set when the table exists and the index is in range; otherwise it
            // keeps its previous value.
            if (globalColorTable != null && bgColorIndex >= 0 && bgColorIndex < globalColorTable.length) {
                bgPixel = globalColorTable[bgColorIndex];
            }
        }
    }

    /**
     * Returns true if an error was encountered during reading/decoding
     */
    public final boolean hasError() {
        return status != 0;
    }

    /**
     * Skips variable length blocks up to and including the next zero length block.
     */
    public final void skip() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * Reads little-endian 16-bit value
     */
    public final int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    @Override
    public void run() {
        if (input != null) {
            //输入流拆分成多个frame
            parse();
        }
    }

    /**
     * Gets frame n.
     *
     * @return GifFrame at index n, or null if n is
     * invalid.
     */
    public GifFrame getFrame(int n) {
        GifFrame gifFrame = firstFrame;
        int i = 0;
        while (gifFrame != null) {
            if (i == n) {
                return gifFrame;
            } else {
                gifFrame = gifFrame.next;
            }
            i++;
        }

        return null;
    }

    /**
     * Reads GIF file from input stream.
     */
    public final synchronized int parse() {
        status = 0;
        frameCount = 0;
        firstFrame = null;
        globalColorTable = null;
        if (input != null) {
            readHeader();
            if (!hasError()) {
                //输入流拆分成多个frame
                decodeFrames();

                // Partial success counts: if any frame was decoded before an error, status becomes
                // -1 and the final callback reports success.
                if (hasError() && firstFrame == null) {
                    status = 1;
                    callback.onParseComplete(false, -1);
                } else {
                    status = -1;
                    callback.onParseComplete(true, -1);
                }
            } else {
                callback.onParseComplete(false, -1);
            }
            // The stream is closed here whenever there was input, whether decoding succeeded or
            // not.
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Status 2 marks a missing input stream.
            status = 2;
            callback.onParseComplete(false, -1);
        }
        return status;
    }
}
