/*
 * Wraps bytes in a zlib stream without compressing: a two-byte header, stored deflate blocks of at
 * most 32000 bytes, then the Adler-32 checksum, big-endian.
 */
package impl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * this class wraps a byte array in a zlib stream made of stored
 * (uncompressed) deflate blocks, followed by an Adler-32 checksum
 */
final class ZlibStore {
	public static byte[] deflateStored(byte[] bytes) throws IOException {
		int remaining, position;

		ByteArrayOutputStream buffer = 
			new ByteArrayOutputStream(bytes.length + 6 + bytes.length / 32000 * 5);
		DataOutputStream out = new DataOutputStream(buffer);
		out.writeByte(8);
		out.writeByte(29);
		
		// Full blocks are written while more than 32000 bytes remain, so 70000 bytes give 32000,
		// 32000 and 6000; empty input gives one final block of length 0.
		for (position = 0; (remaining = bytes.length - position) > 32000; position += 32000) {
			writeStoredBlock(out, false, bytes, position, (char) 32000);
		}
		
		writeStoredBlock(out, true, bytes, position, (char) remaining);
		
		out.writeInt(adler32(bytes));

		return buffer.toByteArray();
	}

	private static void writeStoredBlock(DataOutputStream s, boolean finalBlock, byte[] bytes,
			int p, char len) throws IOException {
		// Byte 1 marks the final block, 0 any other; then come the length and its complement, low
		// byte first.
		s.writeByte((byte) (finalBlock ? 1 : 0));
		s.writeByte((byte) len);
		s.writeByte((byte) ((len >> 8) & 0xFF));
		s.writeByte((byte) ~len);
		s.writeByte((byte) ((~len >> 8) & 0xFF));
		s.write(bytes, p, len);
	}
	
	private static int adler32(byte[] bytes) {
		int result = 1;
		int a = 0;
		int b;
		int l = bytes.length;
		for (int i = 0; i < l; i++) {
			b = bytes[i];
			if (b < 0) {
				b += 256;
			}
			result = (result + b) % 65521;
			a = (a + result) % 65521;
		}
		// a, the running sum of sums, fills the high 16 bits; empty input returns 1.
		b = (a << 16);
		result = b + result;
		return result;
	}
}
