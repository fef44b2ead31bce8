/*
 * Builds an 8-bit RGBA PNG in memory from four per-pixel channel arrays: encode writes the
 * signature, an IHDR chunk, a single IDAT chunk holding the rows passed through
 * ZlibStore.deflateStored, and IEND. writeChunk frames each chunk with length, type and CRC-32;
 * updateCrc fills its lookup table on first use and all later calls share it.
 */
package impl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class to encode PNG
 *
 */
public final class PngEncoder {

    private static int[] crcTable = null;

    /**
     * Each channel array needs at least width*height bytes in row-major order; any exception,
     * including a checked IOException, is rethrown unchanged.
     */
    public final static byte[] encode(int width, int height, byte[] alpha, byte[] red, byte[] green, byte[] blue) {

        try {
            byte[] signature = {
                ((byte) 137), 80, 78, 71, 13, 10, 26, 10};

            ByteArrayOutputStream headerBytes = new ByteArrayOutputStream(13);
            DataOutputStream header = new DataOutputStream(headerBytes);
            // IHDR data is 13 bytes: two big-endian 32-bit ints followed by five single bytes.
            header.writeInt(width);
            header.writeInt(height);
            header.writeByte(8);  // bit depth
            header.writeByte(6);  // color type: RGBA
            header.writeByte(0);  // compression
            header.writeByte(0);  // filter
            header.writeByte(0);  // interlace

            byte[] ihdr = PngEncoder.writeChunk("IHDR", headerBytes.toByteArray());
            byte[] idat = buildImageData(width, height, alpha, red, green, blue);
            byte[] iend = PngEncoder.writeChunk("IEND", new byte[0]);

            ByteArrayOutputStream out = new ByteArrayOutputStream(signature.length + ihdr.length + idat.length + iend.length);
            out.write(signature);
            out.write(ihdr);
            out.write(idat);
            out.write(iend);
            return out.toByteArray();
        } catch (Throwable thrown) {
            throw PngEncoder.<RuntimeException>rethrowUnchecked(thrown);
        }

    }

    /** Builds the IDAT chunk, each row prefixed with filter type 0. */
    private final static byte[] buildImageData(int width, int height, byte[] alpha,
            byte[] red, byte[] green, byte[] blue) throws IOException {
        // Each row takes 4 bytes per pixel plus one filter byte; a 2 by 2 image needs 4*4+2 = 18
        // bytes.
        byte[] data = new byte[4 * (width * height) + height];
        int src = 0;
        int dst = 0;

        for(int i=0; i < height; i++) {
            data[dst++] = 0;

            for(int j=0; j < width; j++) {
                // Channels are interleaved R, G, B, A, the order color type 6 expects.
                data[dst++] = red[src];
                data[dst++] = green[src];
                data[dst++] = blue[src];
                data[dst++] = alpha[src++];
            }
        }

        return PngEncoder.writeChunk("IDAT", ZlibStore.deflateStored(data));
    }

    private final static byte[] writeChunk(String type, byte[] data) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length+12);
        DataOutputStream dataOut = new DataOutputStream(out);

        dataOut.writeInt(data.length);

        byte[] typeBytes = new byte[4];
        for(int i=0; i < 4; i++) {

            // Chunk types are four ASCII characters; only the low byte of each char is kept.
            typeBytes[i] = ((byte) type.charAt(i));
        }

        dataOut.write(typeBytes);
        dataOut.write(data);
        // The CRC covers type and data but not the length; it starts at -1 and is inverted at the
        // end, as PNG's CRC-32 requires.
        int crc = updateCrc(-1, typeBytes);
        dataOut.writeInt(~updateCrc(crc, data));

        return out.toByteArray();
    }

    private final static int updateCrc(int crc, byte[] data) {

        if( PngEncoder.crcTable == null ) {

            PngEncoder.crcTable = new int[256];
            for( int i=0; i < 256; i++) {
                int value = i;
                for(int j=0; j < 8; j++) {
                    if( (value & 1) > 0 ) {
                        // 0xEDB88320 is the reflected CRC-32 polynomial used by PNG; each entry is
                        // the register after eight shift steps for one byte value.
                        value = 0xEDB88320 ^ value >>> 1;
                    }
                    else {
                        value >>>= 1;
                    }
                }

                PngEncoder.crcTable[i] = value;
            }
        }

        for( int i=0; i < data.length; i++) {
            // The & 255 turns the sign-extended byte into a table index, and >>> shifts in zeros
            // so no sign bits enter the register.
            crc = PngEncoder.crcTable[(crc ^ data[i]) & 255] ^ crc >>> 8;
        }

        return crc;
    }

    /** Throws a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is while the
        // signature declares only T.
        throw (T) thrown;
    }

}
