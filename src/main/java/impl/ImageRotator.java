package impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Pixel work on images: quarter turns, scaling, the red-cyan join of a stereo pair and encoding.
 */
public final class ImageRotator {

	private static int[] pixelsOf(Image img) {
		int[] pixels = new int[img.getWidth() * img.getHeight()];
		img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return pixels;
	}

	/**
	 * Turns the image clockwise by the given multiple of 90 degrees. Example: a 4x2 image turned by
	 * 90 is 2x4, and its top-left pixel ends at the top-right.
	 */
	public static Image rotate(Image img, int degrees) {
		for (int turn = 0; turn < (degrees / 90) % 4; turn++) {
			int w = img.getWidth();
			int h = img.getHeight();
			int[] src = pixelsOf(img);
			int[] dst = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// (x, y) moves to column h-1-y, row x of the h-wide result.
					dst[x * h + (h - 1 - y)] = src[y * w + x];
				}
			}
			img = Image.createRGBImage(dst, h, w, false);
		}
		return img;
	}

	/**
	 * Nearest-neighbour scaling to width x height.
	 */
	public static Image scale(Image img, int width, int height) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] src = pixelsOf(img);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			int sy = y * h / height;
			for (int x = 0; x < width; x++) {
				dst[y * width + x] = src[sy * w + x * w / width];
			}
		}
		return Image.createRGBImage(dst, width, height, false);
	}

	/**
	 * The red-cyan 3D picture: red from the first photo, green and blue from the second, at the
	 * first photo's size.
	 */
	public static Image combine(Image first, Image second) {
		int[] left = pixelsOf(first);
		int[] right = pixelsOf(second);
		for (int i = 0; i < left.length; i++) {
			left[i] = (left[i] & 0xFFFF0000) | (right[i] & 0x0000FFFF);
		}
		return Image.createRGBImage(left, first.getWidth(), first.getHeight(), false);
	}

	public static byte[] toPngBytes(Image img) {
		int[] pixels = pixelsOf(img);
		byte[] alpha = new byte[pixels.length];
		byte[] red = new byte[pixels.length];
		byte[] green = new byte[pixels.length];
		byte[] blue = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			alpha[i] = (byte) (pixels[i] >> 24);
			red[i] = (byte) (pixels[i] >> 16);
			green[i] = (byte) (pixels[i] >> 8);
			blue[i] = (byte) pixels[i];
		}
		return PngEncoder.encode(img.getWidth(), img.getHeight(), alpha, red, green, blue);
	}

	/**
	 * "png" gives a PNG; any other format a JPEG at quality 100, as ImageSaver writes it.
	 */
	public static byte[] toBytes(MainMIDLET midlet, Image img, String format) {
		if (format.equals("png")) {
			return toPngBytes(img);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			new Host(midlet).encode(img, 100, out);
		} catch (IOException e) {
			// A byte array stream does not fail.
		}
		return out.toByteArray();
	}
}
