/*
 * Builds the two quantization tables and matching scale tables for an 8x8 JPEG encoder from a
 * quality from 1 to 100, all inside the constructor. Index 0 of quantTables and scaleTables holds
 * the luma arrays and index 1 the chroma arrays, stored as Object so callers cast them to int[]
 * and double[]. Each base value is scaled by a quality factor and clamped to 1..255, and each
 * scale entry folds in the row and column aanScale terms.
 */
package impl;

final class JpegTables {
	public int blockSize;
	public Object quantTables[];
	public Object scaleTables[];
	private int lumaQuant[];
	private double lumaScale[];
	private int chromaQuant[];
	private double chromaScale[];

	public JpegTables(Host host, int q) {
		blockSize = 8;
		quantTables = new Object[2];
		scaleTables = new Object[2];
		lumaQuant = new int[blockSize * blockSize];
		lumaScale = new double[blockSize * blockSize];
		chromaQuant = new int[blockSize * blockSize];
		chromaScale = new double[blockSize * blockSize];
		buildTables(q);
	}

	private void buildTables(int quality) {
		int factor = quality;
		int index = 0;
		double aanScale[] = { 1.0D, 1.387039845D, 1.306562965D,
				1.175875602D, 1.0D, 0.785694958D, 0.5411961D, 0.275899379D };

		// Out-of-range quality is clamped, so 0 acts as 1 and 150 acts as 100.
		if (factor <= 0)
			factor = 1;
		if (factor > 100)
			factor = 100;

		// The factor is a percentage of the base values: quality 10 gives 500, 50 gives 100, 75
		// gives 50 and 100 gives 0.
		if (factor < 50)
			factor = 5000 / factor;
		else
			factor = 200 - (factor << 1);

		// Base luma values in row-major order, so index = row * 8 + column.
		lumaQuant[0] = 16;
		lumaQuant[1] = 11;
		lumaQuant[2] = 10;
		lumaQuant[3] = 16;
		lumaQuant[4] = 24;
		lumaQuant[5] = 40;
		lumaQuant[6] = 51;
		lumaQuant[7] = 61;
		lumaQuant[8] = 12;
		lumaQuant[9] = 12;
		lumaQuant[10] = 14;
		lumaQuant[11] = 19;
		lumaQuant[12] = 26;
		lumaQuant[13] = 58;
		lumaQuant[14] = 60;
		lumaQuant[15] = 55;
		lumaQuant[16] = 14;
		lumaQuant[17] = 13;
		lumaQuant[18] = 16;
		lumaQuant[19] = 24;
		lumaQuant[20] = 40;
		lumaQuant[21] = 57;
		lumaQuant[22] = 69;
		lumaQuant[23] = 56;
		lumaQuant[24] = 14;
		lumaQuant[25] = 17;
		lumaQuant[26] = 22;
		lumaQuant[27] = 29;
		lumaQuant[28] = 51;
		lumaQuant[29] = 87;
		lumaQuant[30] = 80;
		lumaQuant[31] = 62;
		lumaQuant[32] = 18;
		lumaQuant[33] = 22;
		lumaQuant[34] = 37;
		lumaQuant[35] = 56;
		lumaQuant[36] = 68;
		lumaQuant[37] = 109;
		lumaQuant[38] = 103;
		lumaQuant[39] = 77;
		lumaQuant[40] = 24;
		lumaQuant[41] = 35;
		lumaQuant[42] = 55;
		lumaQuant[43] = 64;
		lumaQuant[44] = 81;
		lumaQuant[45] = 104;
		lumaQuant[46] = 113;
		lumaQuant[47] = 92;
		lumaQuant[48] = 49;
		lumaQuant[49] = 64;
		lumaQuant[50] = 78;
		lumaQuant[51] = 87;
		lumaQuant[52] = 103;
		lumaQuant[53] = 121;
		lumaQuant[54] = 120;
		lumaQuant[55] = 101;
		lumaQuant[56] = 72;
		lumaQuant[57] = 92;
		lumaQuant[58] = 95;
		lumaQuant[59] = 98;
		lumaQuant[60] = 112;
		lumaQuant[61] = 100;
		lumaQuant[62] = 103;
		lumaQuant[63] = 99;
		for (int i = 0; i < 64; i++) {
			int j;
			// Rounded percentage of the base, clamped to 1..255; for base 16, quality 50 keeps 16,
			// 75 gives (800 + 50) / 100 = 8, 100 gives 0 raised to 1, and 1 gives 800 cut to 255.
			if ((j = (lumaQuant[i] * factor + 50) / 100) <= 0)
				j = 1;
			if (j > 255)
				j = 255;
			lumaQuant[i] = j;
		}

		index = 0;
		// index walks the same row-major order as the table. Each scale is
		// 1/(quant*aanScale[y]*aanScale[x]*8).
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				// At quality 50, entry 0 is 1 / (16 * 1 * 1 * 8) = 1/128, and entry 1 is 1 / (11 *
				// 1.387039845 * 8), about 0.00819.
				lumaScale[index] = 1.0D / ((double) lumaQuant[index]
						* aanScale[y] * aanScale[x] * 8D);
				index++;
			}

		}

		// Base chroma values in the same row-major order; every entry outside the top-left 4x4
		// block is 99.
		chromaQuant[0] = 17;
		chromaQuant[1] = 18;
		chromaQuant[2] = 24;
		chromaQuant[3] = 47;
		chromaQuant[4] = 99;
		chromaQuant[5] = 99;
		chromaQuant[6] = 99;
		chromaQuant[7] = 99;
		chromaQuant[8] = 18;
		chromaQuant[9] = 21;
		chromaQuant[10] = 26;
		chromaQuant[11] = 66;
		chromaQuant[12] = 99;
		chromaQuant[13] = 99;
		chromaQuant[14] = 99;
		chromaQuant[15] = 99;
		chromaQuant[16] = 24;
		chromaQuant[17] = 26;
		chromaQuant[18] = 56;
		chromaQuant[19] = 99;
		chromaQuant[20] = 99;
		chromaQuant[21] = 99;
		chromaQuant[22] = 99;
		chromaQuant[23] = 99;
		chromaQuant[24] = 47;
		chromaQuant[25] = 66;
		chromaQuant[26] = 99;
		chromaQuant[27] = 99;
		chromaQuant[28] = 99;
		chromaQuant[29] = 99;
		chromaQuant[30] = 99;
		chromaQuant[31] = 99;
		chromaQuant[32] = 99;
		chromaQuant[33] = 99;
		chromaQuant[34] = 99;
		chromaQuant[35] = 99;
		chromaQuant[36] = 99;
		chromaQuant[37] = 99;
		chromaQuant[38] = 99;
		chromaQuant[39] = 99;
		chromaQuant[40] = 99;
		chromaQuant[41] = 99;
		chromaQuant[42] = 99;
		chromaQuant[43] = 99;
		chromaQuant[44] = 99;
		chromaQuant[45] = 99;
		chromaQuant[46] = 99;
		chromaQuant[47] = 99;
		chromaQuant[48] = 99;
		chromaQuant[49] = 99;
		chromaQuant[50] = 99;
		chromaQuant[51] = 99;
		chromaQuant[52] = 99;
		chromaQuant[53] = 99;
		chromaQuant[54] = 99;
		chromaQuant[55] = 99;
		chromaQuant[56] = 99;
		chromaQuant[57] = 99;
		chromaQuant[58] = 99;
		chromaQuant[59] = 99;
		chromaQuant[60] = 99;
		chromaQuant[61] = 99;
		chromaQuant[62] = 99;
		chromaQuant[63] = 99;
		for (int i = 0; i < 64; i++) {
			int j;
			// Same rounding and 1..255 clamp as for luma; a base of 99 stays 99 at quality 50 and
			// becomes 1 at quality 100.
			if ((j = (chromaQuant[i] * factor + 50) / 100) <= 0)
				j = 1;
			if (j >= 255)
				j = 255;
			chromaQuant[i] = j;
		}

		index = 0;
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				// Same formula as the luma scale, using the chroma values.
				chromaScale[index] = 1.0D / ((double) chromaQuant[index]
						* aanScale[y] * aanScale[x] * 8D);
				index++;
			}

		}

		// The arrays themselves are stored, not copies, so a change made through either reference
		// shows in both.
		quantTables[0] = lumaQuant;
		scaleTables[0] = lumaScale;
		quantTables[1] = chromaQuant;
		scaleTables[1] = chromaScale;
	}
}
