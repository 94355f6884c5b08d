/*
 * Turns one PNG or APNG file into a list of standalone PNG streams, one per frame. readHeader
 * reads every chunk in file order and keeps the IHDR body, the colour chunks that come before the
 * first IDAT, and the IDAT or fdAT data that follows each fcTL. A frame is closed when the next
 * fcTL arrives or the file ends, and buildPng then rebuilds it with new CRCs. readHeader fills the
 * shared frames list, and nextChunk only walks it through the next index, so readHeader has to run
 * first.
 */
package apng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Reads an APNG file chunk by chunk and hands out its frames one at a time, each rebuilt as a
 * plain PNG (the file's IHDR with the frame size, its palette and transparency chunks, the frame's
 * image data and IEND). A PNG without animation gives one frame.
 */
public class ApngParser {
    /**
     * Every PNG starts with these eight bytes; readHeader compares them against the file, and
     * buildPng writes them at the head of each rebuilt frame.
     */
    private static final byte[] SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};

    private final String path;
    private final List<ApngFrameChunk> frames = new ArrayList<>();
    /**
     * Index of the frame nextChunk hands out next; it only ever goes up.
     */
    private int next = 0;

    public ApngParser(String path) {
        this.path = path;
    }

    /** Parses the whole file; call it before nextChunk. */
    public ApngHeader readHeader() throws IOException, ApngException {
        ApngHeader header = new ApngHeader();
        byte[] ihdr = null;
        List<byte[]> extraChunks = new ArrayList<>();
        ByteArrayOutputStream frameData = null;
        ApngFrameChunk current = null;
        boolean animated = false;
        // Holds every IDAT chunk in file order. It is used only when no animated frame comes out.
        // When an fcTL comes before the IDAT, those chunks are copied both here and into that
        // frame.
        ByteArrayOutputStream stillImage = new ByteArrayOutputStream();
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] sig = new byte[8];
            in.readFully(sig);
            for (int i = 0; i < 8; i++) {
                if (sig[i] != SIGNATURE[i]) {
                    throw new ApngException("not a PNG file: " + path);
                }
            }
            // A chunk is a 4-byte length, a 4-byte type, the body and a CRC. An EOF where a length
            // would start ends the loop cleanly, while an EOF inside a chunk escapes from
            // readFully. IEND does not stop the loop, so reading goes on to the end of the file.
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                String type = new String(typeBytes, "ISO-8859-1");
                byte[] body = new byte[length];
                in.readFully(body);
                // The stored CRC is skipped without being checked; writeChunk computes a fresh CRC
                // for every chunk it writes.
                in.readInt(); // crc
                switch (type) {
                    case "IHDR":
                        ihdr = body;
                        header.width = readInt(body, 0);
                        header.height = readInt(body, 4);
                        break;
                    case "acTL":
                        animated = true;
                        header.frameCount = readInt(body, 0);
                        header.loopCount = readInt(body, 4);
                        break;
                    case "fcTL":
                        // The next fcTL closes the frame before it, using the data gathered since
                        // that frame's own fcTL.
                        if (current != null) {
                            finishFrame(current, frameData, ihdr, extraChunks);
                        }
                        current = new ApngFrameChunk();
                        // Offset 0 holds the sequence number and is skipped; the size and position
                        // are 4-byte big-endian values, and the delays at 20 and 22 are 2-byte
                        // values.
                        current.width = readInt(body, 4);
                        current.height = readInt(body, 8);
                        current.xOffset = readInt(body, 12);
                        current.yOffset = readInt(body, 16);
                        current.delayNum = readShort(body, 20);
                        current.delayDen = readShort(body, 22);
                        // A zero denominator means hundredths of a second.
                        if (current.delayDen == 0) {
                            current.delayDen = 100;
                        }
                        // Each value is one signed byte, compared against the DISPOSE_ and BLEND_
                        // constants.
                        current.disposeOp = body[24];
                        current.blendOp = body[25];
                        frameData = new ByteArrayOutputStream();
                        break;
                    case "IDAT":
                        // IDAT data that comes before any fcTL is the default image and goes only
                        // to stillImage.
                        if (current != null) {
                            writeChunk(frameData, "IDAT", body, 0, body.length);
                        }
                        writeChunk(stillImage, "IDAT", body, 0, body.length);
                        break;
                    case "fdAT":
                        if (current != null) {
                            // fdAT is IDAT preceded by a 4-byte sequence number.
                            writeChunk(frameData, "IDAT", body, 4, body.length - 4);
                        }
                        break;
                    case "IEND":
                        break;
                    default:
                        // Palette, transparency and colour chunks before the image data belong to
                        // every frame.
                        if (stillImage.size() == 0 && (type.equals("PLTE") || type.equals("tRNS") || type.equals("gAMA")
                                || type.equals("sRGB") || type.equals("cHRM") || type.equals("iCCP") || type.equals("sBIT"))) {
                            extraChunks.add(chunkBytes(type, body));
                        }
                        break;
                }
            }
        }
        if (ihdr == null) {
            throw new ApngException("no IHDR chunk: " + path);
        }
        // The last frame has no fcTL after it, so it is closed here.
        if (current != null) {
            finishFrame(current, frameData, ihdr, extraChunks);
        }
        // Also taken when an acTL file yields no frame with data; frameCount is then set to 1,
        // replacing the acTL value.
        if (!animated || frames.isEmpty()) {
            // A still PNG is one frame of a tenth of a second.
            frames.clear();
            ApngFrameChunk still = new ApngFrameChunk();
            still.width = header.width;
            still.height = header.height;
            still.delayNum = 1;
            still.delayDen = 10;
            still.data = new ByteArrayInputStream(buildPng(ihdr, header.width, header.height, extraChunks, stillImage.toByteArray()));
            frames.add(still);
            header.frameCount = 1;
        }
        return header;
    }

    /** The next frame, or null when every frame has been handed out. */
    public ApngFrameChunk nextChunk() {
        if (next >= frames.size()) {
            return null;
        }
        return frames.get(next++);
    }

    private void finishFrame(ApngFrameChunk frame, ByteArrayOutputStream data, byte[] ihdr, List<byte[]> extra) throws IOException {
        // A frame with no image data is dropped, so frames can end up shorter than the acTL frame
        // count.
        if (data == null || data.size() == 0) {
            return;
        }
        frame.data = new ByteArrayInputStream(buildPng(ihdr, frame.width, frame.height, extra, data.toByteArray()));
        frames.add(frame);
    }

    private static byte[] buildPng(byte[] ihdr, int width, int height, List<byte[]> extra, byte[] idatChunks) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE);
        // A clone, so the shared IHDR body keeps the full canvas size for later frames; only width
        // and height change, and bit depth and colour type stay.
        byte[] frameHeader = ihdr.clone();
        putInt(frameHeader, 0, width);
        putInt(frameHeader, 4, height);
        writeChunk(out, "IHDR", frameHeader, 0, frameHeader.length);
        for (byte[] chunk : extra) {
            out.write(chunk);
        }
        out.write(idatChunks);
        writeChunk(out, "IEND", new byte[0], 0, 0);
        return out.toByteArray();
    }

    private static byte[] chunkBytes(String type, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeChunk(out, type, body, 0, body.length);
        return out.toByteArray();
    }

    /**
     * Writes the length, the type, the body slice and a CRC32 over the type and slice. For IEND
     * this is length 0, then the type, then the CRC of the type alone.
     */
    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] body, int offset, int length) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, length);
        out.write(len);
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        out.write(typeBytes);
        out.write(body, offset, length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body, offset, length);
        byte[] crcBytes = new byte[4];
        // getValue returns an unsigned long; the int cast keeps its low 32 bits, which putInt
        // writes big-endian.
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    /**
     * Big-endian; the masks stop sign extension, so bytes 00 00 01 2C give 300.
     */
    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static int readShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    /**
     * Big-endian store of v, the mirror of readInt.
     */
    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
