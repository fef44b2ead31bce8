/*
 * Checks the image helpers on tiny hand-made images: quarter turns, scaling by repeating or
 * dropping pixels, and joining two photos into one. It then checks JPEG and PNG encoding read back
 * through ImageIO, and the snapshot options the camera screen builds. The phone is started once
 * for the class, since Host and ImageRotator.toBytes take the running MIDlet. The last test swaps
 * a recording VideoControl into a CameraScreen by reflection and calls its private captureImage.
 */
package impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VideoControl;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageRulesTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startBehindAgreement(null);
	}

	/**
	 * The scan length equals the width, so index i holds pixel (i % width, i / width), the layout
	 * meanError expects.
	 */
	static int[] pixels(Image image) {
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	/** Mean difference per colour channel between the pixels and a decoded image. */
	static double meanError(int[] pixels, BufferedImage decoded) {
		long sum = 0;
		int w = decoded.getWidth();
		// Shifts 0, 8 and 16 take blue, green and red and leave alpha out; for example, 0x112233
		// against 0x102030 gives (1 + 2 + 3) / 3 = 2.0.
		for (int i = 0; i < pixels.length; i++) {
			int other = decoded.getRGB(i % w, i / w);
			for (int shift = 0; shift < 24; shift += 8) {
				sum += Math.abs((pixels[i] >> shift & 0xFF) - (other >> shift & 0xFF));
			}
		}
		return sum / (3.0 * pixels.length);
	}

	private static Image image(int w, int h, int... pixels) {
		return Image.createRGBImage(pixels, w, h, false);
	}

	@Test
	public void rotateScaleAndCombine() {
		// 1 2 3 / 4 5 6 turned clockwise is 4 1 / 5 2 / 6 3.
		Image turned = ImageRotator.rotate(image(3, 2, 1, 2, 3, 4, 5, 6), 90);
		assertEquals(2, turned.getWidth());
		assertArrayEquals(new int[] { 4, 1, 5, 2, 6, 3 }, and(pixels(turned), 0xFFFFFF));

		// Doubling 2x2 to 4x4 repeats each pixel twice each way; halving 4x1 to 2x1 keeps columns
		// 0 and 2.
		assertArrayEquals(new int[] { 1, 1, 2, 2, 1, 1, 2, 2, 3, 3, 4, 4, 3, 3, 4, 4 },
				and(pixels(ImageRotator.scale(image(2, 2, 1, 2, 3, 4), 4, 4)), 0xFFFFFF));
		assertArrayEquals(new int[] { 1, 3 },
				and(pixels(ImageRotator.scale(image(4, 1, 1, 2, 3, 4), 2, 1)), 0xFFFFFF));

		// Red from the first photo, green and blue (cyan) from the second.
		Image joined = ImageRotator.combine(image(1, 1, 0x112233), image(1, 1, 0x445566));
		assertEquals(0x115566, pixels(joined)[0] & 0xFFFFFF);
	}

	private static int[] and(int[] values, int mask) {
		for (int i = 0; i < values.length; i++) {
			values[i] &= mask;
		}
		return values;
	}

	@Test
	public void jpegFromHostAndPngReadBackAtTheirSizeAndColours() throws Exception {
		// 16x16 fills whole 8x8 JPEG blocks, while 13x7 and 37x21 leave partial blocks at their
		// edges.
		int[][] sizes = { { 16, 16 }, { 13, 7 }, { 37, 21 } };
		for (int[] size : sizes) {
			int w = size[0], h = size[1];
			int[] source = new int[w * h];
			for (int i = 0; i < source.length; i++) {
				int x = i % w, y = i / w;
				// The left half is a gradient, red by column and green by row over a blue of 128;
				// the right half is one flat colour.
				source[i] = x < w / 2 ? 0xFF000000 | (x * 255 / w) << 16 | (y * 255 / h) << 8 | 128
						: 0xFF20A040;
			}
			Image picture = image(w, h, source);

			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			new Host(Phone.midlet).encode(picture, 100, jpeg);
			BufferedImage read = ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray()));
			assertEquals(w, read.getWidth());
			assertEquals(h, read.getHeight());
			// The size in the message names the case that failed; the PNG below must match
			// exactly, being lossless.
			assertTrue(w + "x" + h, meanError(source, read) < 3);

			read = ImageIO.read(new ByteArrayInputStream(ImageRotator.toPngBytes(picture)));
			assertEquals(h, read.getHeight());
			assertEquals(0.0, meanError(source, read), 0.0);
		}
		// The upload takes PNG for "png" and JPEG for any other format.
		Image one = image(1, 1, 0);
		// 0x89 starts the PNG signature and 0xFF the JPEG start-of-image marker.
		assertEquals((byte) 0x89, ImageRotator.toBytes(Phone.midlet, one, "png")[0]);
		assertEquals((byte) 0xFF, ImageRotator.toBytes(Phone.midlet, one, "jpeg")[0]);
	}

	@Test
	public void snapshotOptionsFromTheStoredResolution() throws Exception {
		// Each captureImage call leaves its options string here, and the same 1x1 PNG comes back
		// every time.
		final List<String> asked = new ArrayList<String>();
		final byte[] photo = ImageRotator.toPngBytes(image(1, 1, 0));
		VideoControl recorder = new VideoControl() {
			public byte[] getSnapshot(String options) {
				asked.add(options);
				return photo;
			}
			public Object initDisplayMode(int mode, Object arg) { return null; }
			public void setDisplayLocation(int x, int y) { }
			public int getDisplayX() { return 0; }
			public int getDisplayY() { return 0; }
			public void setVisible(boolean visible) { }
			public void setDisplaySize(int width, int height) { }
			public void setDisplayFullScreen(boolean fullScreen) { }
			public int getDisplayWidth() { return 0; }
			public int getDisplayHeight() { return 0; }
		};
		CameraScreen camera = new CameraScreen(Phone.midlet, null);
		java.lang.reflect.Field control = CameraScreen.class.getDeclaredField("videoControl");
		control.setAccessible(true);
		control.set(camera, recorder);
		Method capture = CameraScreen.class.getDeclaredMethod("captureImage");
		capture.setAccessible(true);

		SettingsStore store = SettingsStore.getInstance();
		// Quality 1 is the 80 row of the list 100 80 60 40.
		store.setQuality(1);
		for (String resolution : new String[] { "320x240", "", "640x480x2" }) {
			store.setResolution(resolution);
			capture.invoke(camera);
		}
		// A WxH resolution adds width and height, the empty Phone Default asks with null, and a
		// string of three parts gets encoding and quality only.
		assertEquals("[encoding=jpeg&quality=80&width=320&height=240, null, encoding=jpeg&quality=80]",
				asked.toString());
	}
}
