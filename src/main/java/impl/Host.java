package impl;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

/**
 * Baseline JPEG writer. JpegEncoder supplies the Y, Cb and Cr planes and the frame fields, and
 * JpegTables the quantization tables. This class writes the JFIF markers and the Huffman-coded
 * data with the standard tables of ITU T.81 Annex K.
 */
final class Host {

	// Natural (row-major) index of each zig-zag position.
	private static final int[] ZIGZAG = {
		0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
		12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
		35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
		58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63 };

	// Code counts per length 1..16 and symbols of the standard tables (T.81 K.3).
	private static final int[] DC_LUMA_BITS = { 0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 };
	private static final int[] DC_CHROMA_BITS = { 0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0 };
	private static final int[] DC_VALS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	private static final int[] AC_LUMA_BITS = { 0, 2, 1, 3, 3, 2, 4, 3, 5, 5, 4, 4, 0, 0, 1, 0x7d };
	private static final int[] AC_LUMA_VALS = {
		0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06,
		0x13, 0x51, 0x61, 0x07, 0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08,
		0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0, 0x24, 0x33, 0x62, 0x72,
		0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28,
		0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45,
		0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59,
		0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74, 0x75,
		0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89,
		0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3,
		0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6,
		0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9,
		0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2,
		0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4,
		0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa };
	private static final int[] AC_CHROMA_BITS = { 0, 2, 1, 2, 4, 4, 3, 4, 7, 5, 4, 4, 0, 1, 2, 0x77 };
	private static final int[] AC_CHROMA_VALS = {
		0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31, 0x06, 0x12, 0x41,
		0x51, 0x07, 0x61, 0x71, 0x13, 0x22, 0x32, 0x81, 0x08, 0x14, 0x42, 0x91,
		0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0, 0x15, 0x62, 0x72, 0xd1,
		0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18, 0x19, 0x1a, 0x26,
		0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44,
		0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
		0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74,
		0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87,
		0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a,
		0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4,
		0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7,
		0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda,
		0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf2, 0xf3, 0xf4,
		0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa };

	private OutputStream out;
	// Bytes are collected here and written in chunks; bits wait in bitBuffer until a byte is full.
	private byte[] buffer = new byte[4096];
	private int bufferLength;
	private int bitBuffer;
	private int bitCount;
	// Code and length of each symbol, indexed [table id][symbol].
	private int[][] dcCodes = new int[2][256];
	private int[][] dcSizes = new int[2][256];
	private int[][] acCodes = new int[2][256];
	private int[][] acSizes = new int[2][256];

	/** The MIDlet is not needed to encode; callers hand it in as they do to the other parts. */
	public Host(MainMIDLET midlet) {
		buildCodes(DC_LUMA_BITS, DC_VALS, dcCodes[0], dcSizes[0]);
		buildCodes(DC_CHROMA_BITS, DC_VALS, dcCodes[1], dcSizes[1]);
		buildCodes(AC_LUMA_BITS, AC_LUMA_VALS, acCodes[0], acSizes[0]);
		buildCodes(AC_CHROMA_BITS, AC_CHROMA_VALS, acCodes[1], acSizes[1]);
	}

	/**
	 * Writes the image to out as a baseline JFIF file. Quality runs from 1 to 100 as in
	 * JpegTables. The stream is flushed but not closed.
	 */
	public void encode(Image image, int quality, OutputStream out) throws IOException {
		JpegEncoder encoder = new JpegEncoder(this, image);
		JpegTables tables = new JpegTables(this, quality);
		this.out = out;
		bufferLength = 0;
		bitBuffer = 0;
		bitCount = 0;
		writeHeaders(encoder, tables);

		int[] predictors = new int[encoder.componentCount];
		float[] block = new float[64];
		int[] coefficients = new int[64];
		for (int by = 0; by < encoder.blocksPerColumnY[0]; by++) {
			for (int bx = 0; bx < encoder.blocksPerLineX[0]; bx++) {
				for (int c = 0; c < encoder.componentCount; c++) {
					float[][] plane = (float[][]) encoder.componentData[c];
					// Samples past the image edge repeat the last row and column rather than
					// using the zero padding, so edge blocks carry no false step.
					for (int y = 0; y < 8; y++) {
						float[] row = plane[Math.min((by << 3) + y, encoder.height - 1)];
						for (int x = 0; x < 8; x++)
							block[(y << 3) + x] = row[Math.min((bx << 3) + x, encoder.width - 1)] - 128;
					}
					forwardDct(block);
					double[] scale = (double[]) tables.scaleTables[encoder.quantTableIds[c]];
					for (int i = 0; i < 64; i++) {
						double v = block[i] * scale[i];
						coefficients[i] = (int) (v < 0 ? v - 0.5 : v + 0.5);
					}
					predictors[c] = writeBlock(coefficients, predictors[c],
							encoder.dcHuffmanIds[c], encoder.acHuffmanIds[c]);
				}
			}
		}
		// Pad the last byte with 1 bits, then end the image.
		writeBits(0x7f, 7);
		writeMarker(0xd9);
		out.write(buffer, 0, bufferLength);
		out.flush();
		this.out = null;
	}

	private void writeHeaders(JpegEncoder encoder, JpegTables tables) throws IOException {
		writeMarker(0xd8);
		// APP0: "JFIF\0", version 1.01, no units, 1:1 aspect, no thumbnail.
		writeMarker(0xe0);
		writeShort(16);
		writeString("JFIF");
		writeByte(0);
		writeByte(1);
		writeByte(1);
		writeByte(0);
		writeShort(1);
		writeShort(1);
		writeByte(0);
		writeByte(0);

		writeMarker(0xfe);
		writeShort(encoder.comment.length() + 2);
		writeString(encoder.comment);

		writeMarker(0xdb);
		writeShort(2 + 2 * 65);
		for (int t = 0; t < 2; t++) {
			int[] quant = (int[]) tables.quantTables[t];
			writeByte(t);
			for (int i = 0; i < 64; i++)
				writeByte(quant[ZIGZAG[i]]);
		}

		writeMarker(0xc0);
		writeShort(8 + 3 * encoder.componentCount);
		writeByte(encoder.precision);
		writeShort(encoder.height);
		writeShort(encoder.width);
		writeByte(encoder.componentCount);
		for (int c = 0; c < encoder.componentCount; c++) {
			writeByte(encoder.componentIds[c]);
			writeByte((encoder.horizontalSampling[c] << 4) | encoder.verticalSampling[c]);
			writeByte(encoder.quantTableIds[c]);
		}

		writeMarker(0xc4);
		writeShort(2 + 4 * 17 + 2 * DC_VALS.length + AC_LUMA_VALS.length + AC_CHROMA_VALS.length);
		writeHuffmanTable(0x00, DC_LUMA_BITS, DC_VALS);
		writeHuffmanTable(0x10, AC_LUMA_BITS, AC_LUMA_VALS);
		writeHuffmanTable(0x01, DC_CHROMA_BITS, DC_VALS);
		writeHuffmanTable(0x11, AC_CHROMA_BITS, AC_CHROMA_VALS);

		writeMarker(0xda);
		writeShort(6 + 2 * encoder.componentCount);
		writeByte(encoder.componentCount);
		for (int c = 0; c < encoder.componentCount; c++) {
			writeByte(encoder.componentIds[c]);
			writeByte((encoder.dcHuffmanIds[c] << 4) | encoder.acHuffmanIds[c]);
		}
		writeByte(encoder.spectralStart);
		writeByte(encoder.spectralEnd);
		writeByte(encoder.successiveApprox);
	}

	private void writeHuffmanTable(int classAndId, int[] bits, int[] vals) throws IOException {
		writeByte(classAndId);
		for (int i = 0; i < 16; i++)
			writeByte(bits[i]);
		for (int i = 0; i < vals.length; i++)
			writeByte(vals[i]);
	}

	/** Assigns canonical codes in order of length, as in T.81 Annex C. */
	private static void buildCodes(int[] bits, int[] vals, int[] codes, int[] sizes) {
		int k = 0;
		int code = 0;
		for (int length = 1; length <= 16; length++) {
			for (int i = 0; i < bits[length - 1]; i++) {
				codes[vals[k]] = code++;
				sizes[vals[k]] = length;
				k++;
			}
			code <<= 1;
		}
	}

	/**
	 * Huffman-codes one quantized block given in natural order and returns its DC value, the
	 * predictor for the next block of the same component.
	 */
	private int writeBlock(int[] coefficients, int predictor, int dcId, int acId) throws IOException {
		int diff = coefficients[0] - predictor;
		int category = category(diff);
		writeBits(dcCodes[dcId][category], dcSizes[dcId][category]);
		writeValue(diff, category);

		int run = 0;
		for (int k = 1; k < 64; k++) {
			int v = coefficients[ZIGZAG[k]];
			if (v == 0) {
				run++;
				continue;
			}
			while (run > 15) {
				writeBits(acCodes[acId][0xf0], acSizes[acId][0xf0]);
				run -= 16;
			}
			category = category(v);
			int symbol = (run << 4) | category;
			writeBits(acCodes[acId][symbol], acSizes[acId][symbol]);
			writeValue(v, category);
			run = 0;
		}
		if (run > 0)
			writeBits(acCodes[acId][0x00], acSizes[acId][0x00]);
		return coefficients[0];
	}

	/** Number of bits needed for the magnitude of v. */
	private static int category(int v) {
		if (v < 0)
			v = -v;
		int n = 0;
		while (v != 0) {
			n++;
			v >>= 1;
		}
		return n;
	}

	/** Writes the low bits of v; a negative value is sent as v - 1 (its one's complement). */
	private void writeValue(int v, int category) throws IOException {
		if (category > 0)
			writeBits(v < 0 ? v - 1 : v, category);
	}

	/** AAN floating-point forward DCT in place; the output is scaled as JpegTables expects. */
	private static void forwardDct(float[] d) {
		for (int pass = 0; pass < 2; pass++) {
			// First pass works on rows (step 1 within a row), second on columns (step 8).
			int step = pass == 0 ? 1 : 8;
			int next = pass == 0 ? 8 : 1;
			for (int line = 0; line < 8; line++) {
				int p = line * next;
				float tmp0 = d[p] + d[p + 7 * step];
				float tmp7 = d[p] - d[p + 7 * step];
				float tmp1 = d[p + step] + d[p + 6 * step];
				float tmp6 = d[p + step] - d[p + 6 * step];
				float tmp2 = d[p + 2 * step] + d[p + 5 * step];
				float tmp5 = d[p + 2 * step] - d[p + 5 * step];
				float tmp3 = d[p + 3 * step] + d[p + 4 * step];
				float tmp4 = d[p + 3 * step] - d[p + 4 * step];

				// Even part.
				float tmp10 = tmp0 + tmp3;
				float tmp13 = tmp0 - tmp3;
				float tmp11 = tmp1 + tmp2;
				float tmp12 = tmp1 - tmp2;
				d[p] = tmp10 + tmp11;
				d[p + 4 * step] = tmp10 - tmp11;
				float z1 = (tmp12 + tmp13) * 0.707106781f;
				d[p + 2 * step] = tmp13 + z1;
				d[p + 6 * step] = tmp13 - z1;

				// Odd part.
				tmp10 = tmp4 + tmp5;
				tmp11 = tmp5 + tmp6;
				tmp12 = tmp6 + tmp7;
				float z5 = (tmp10 - tmp12) * 0.382683433f;
				float z2 = 0.541196100f * tmp10 + z5;
				float z4 = 1.306562965f * tmp12 + z5;
				float z3 = tmp11 * 0.707106781f;
				float z11 = tmp7 + z3;
				float z13 = tmp7 - z3;
				d[p + 5 * step] = z13 + z2;
				d[p + 3 * step] = z13 - z2;
				d[p + step] = z11 + z4;
				d[p + 7 * step] = z11 - z4;
			}
		}
	}

	/** Appends the low size bits of code to the entropy-coded data, stuffing 0x00 after 0xff. */
	private void writeBits(int code, int size) throws IOException {
		bitBuffer = (bitBuffer << size) | (code & ((1 << size) - 1));
		bitCount += size;
		while (bitCount >= 8) {
			bitCount -= 8;
			int b = (bitBuffer >> bitCount) & 0xff;
			writeByte(b);
			if (b == 0xff)
				writeByte(0);
		}
		bitBuffer &= (1 << bitCount) - 1;
	}

	private void writeMarker(int marker) throws IOException {
		writeByte(0xff);
		writeByte(marker);
	}

	private void writeShort(int v) throws IOException {
		writeByte(v >> 8);
		writeByte(v);
	}

	private void writeString(String s) throws IOException {
		for (int i = 0; i < s.length(); i++)
			writeByte(s.charAt(i));
	}

	private void writeByte(int b) throws IOException {
		if (bufferLength == buffer.length) {
			out.write(buffer, 0, bufferLength);
			bufferLength = 0;
		}
		buffer[bufferLength++] = (byte) b;
	}
}
