/*
 * Converts an Image into the three colour planes that baseline JPEG encoding works on. The
 * constructor reads the size and calls computeComponents, which fills componentData with luma,
 * blue-difference and red-difference float arrays. Each plane is padded up to a multiple of 8 in
 * both directions, and the block counts and padding flags for each component are recorded next to
 * it. The table ids, sampling factors and scan parameters are exposed as public fields.
 */
package impl;

import javax.microedition.lcdui.Image;

final class JpegEncoder {
  String comment;
  private Image sourceImage;
  public int height;
  public int width;
  public int blocksPerLineX[];
  public int blocksPerColumnY[];
  public int precision = 8;
  public int componentCount = 3;
  public Object componentData[] = new Object[componentCount];
  public int componentIds[] = { 0x01, 0x02, 0x03 };
  public int horizontalSampling[] = { 0x01, 0x01, 0x01 };
  public int verticalSampling[] = { 0x01, 0x01, 0x01 };
  /**
   * Component 0 (luma) uses table 0 and both chroma components share table 1, for the DC and AC
   * Huffman tables and for quantization.
   */
  public int dcHuffmanIds[] = { 0x00, 0x01, 0x01 };
  public int acHuffmanIds[] = { 0x00, 0x01, 0x01 };
  public int quantTableIds[] = { 0x00, 0x01, 0x01 };
  private boolean[] padX = new boolean[componentCount];
  private boolean[] padY = new boolean[componentCount];
  public int dcPredictor = 0;
  /**
   * A spectral range of 0 to 63 with no successive approximation describes one full sequential
   * scan.
   */
  public int spectralEnd = 63;
  public int spectralStart = 0;
  public int successiveApprox = 0;
  private int[] paddedWidths = new int[componentCount];
  private int[] paddedHeights = new int[componentCount];
  private int maxHorizontalSampling;
  private int maxVerticalSampling;

  public JpegEncoder(Host host, Image sourceImage) {
    blocksPerLineX = new int[componentCount];
    blocksPerColumnY = new int[componentCount];
    this.sourceImage = sourceImage;
    width = sourceImage.getWidth();
    height = sourceImage.getHeight();
    comment = "JPEG Encoder Copyright 1998, Sample Author and Sample Company.  ";
    
    computeComponents();
  }

  // Compute the color components
  private void computeComponents() {
    int[] pixels = new int[width*height];
    // Reads ARGB pixels row by row with scan length width, so the index runs y*width+x, matching
    // the loop below.
    sourceImage.getRGB(pixels, 0, width, 0, 0, width, height);
    
    maxHorizontalSampling = 1;
    maxVerticalSampling = 1;
    for(int c = 0;c < componentCount;c++) {
      maxHorizontalSampling = Math.max(maxHorizontalSampling, horizontalSampling[c]);
      maxVerticalSampling = Math.max(maxVerticalSampling, verticalSampling[c]);
    }

    for(int c = 0;c < componentCount;c++) {
      // Rounds up to the next multiple of 8: width 100 gives ceil(12.5)=13, shifted left by 3 to
      // 104. With all sampling factors 1 the next line keeps 104, padX is set because 104 differs
      // from 100, and there are 13 blocks per line.
      paddedWidths[c] = width % 8 != 0 ? (int)Math.ceil(width / 8.0) << 3 : width;
      paddedWidths[c] = paddedWidths[c] / maxHorizontalSampling * horizontalSampling[c];
      if(paddedWidths[c] != width / maxHorizontalSampling * horizontalSampling[c]) padX[c] = true;
      blocksPerLineX[c] = (int)Math.ceil(paddedWidths[c] / 8.0);

      paddedHeights[c] = height % 8 != 0 ? (int)Math.ceil(height / 8.0) << 3 : height;
      paddedHeights[c] = paddedHeights[c] / maxVerticalSampling * verticalSampling[c];
      if(paddedHeights[c] != height / maxVerticalSampling * verticalSampling[c]) padY[c] = true;
      blocksPerColumnY[c] = (int)Math.ceil(paddedHeights[c] / 8.0);
    }
    // All three planes use component 0's padded size, and cells beyond the image width or height
    // keep the default 0.
    float[][] luma = new float[paddedHeights[0]][paddedWidths[0]];
    float[][] chromaBlue = new float[paddedHeights[0]][paddedWidths[0]];
    float[][] chromaRed = new float[paddedHeights[0]][paddedWidths[0]];
    int pixel=0;
    for(int y = 0;y < height;y++) {
      for(int x = 0;x < width;x++) {
        int red = pixels[pixel] >> 16 & 0xff, green = pixels[pixel] >> 8 & 0xff, blue = pixels[pixel] & 0xff;
        // These are the JFIF RGB to YCbCr weights; both chroma values are offset by 128 so they
        // fall in about 0 to 255, like luma.
        luma[y][x] = (float)(0.29900 * red + 0.58700 * green + 0.11400 * blue);
        chromaBlue[y][x] = 128 + (float)(-0.16874 * red - 0.33126 * green + 0.50000 * blue);
        chromaRed[y][x] = 128 + (float)(0.50000 * red - 0.41869 * green - 0.08131 * blue);
        pixel++;
      }
    }
    componentData[0] = luma;
    componentData[1] = chromaBlue;
    componentData[2] = chromaRed;

  }

}
