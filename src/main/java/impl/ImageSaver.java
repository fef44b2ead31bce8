/*
 * Saves an image as a new file in the device photo folder. The file name is built from a prefix, a
 * stored running index and .png or .jpg. PNG bytes come from ImageRotator, while JPEG data is
 * encoded by Host at quality 100.
 */
package impl;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public final class ImageSaver {

	private MainMIDLET midlet;
	private Image image;
	private boolean asPng;

	public ImageSaver(MainMIDLET midlet, Image image, boolean asPng) {
		this.midlet = midlet;
		this.image = image;
		this.asPng = asPng;
	}

	public final String saveImage() {
		return writeImage(image, "StereoShot_");
	}

	/**
	 * Returns only the file name, without the folder. It is the empty string, after a message, if
	 * the file can't be opened, created or written.
	 */
	private String writeImage(Image img, String prefix) {
		DataOutputStream os = null;
		String photoRoot = "";
		FileConnection fc = null;
		String fn = "";
		try {
			// The folder comes from the first non-empty of two system properties, then from the
			// FILE_NAME_PATH setting, and gets a trailing slash if it lacks one.
			photoRoot = System.getProperty("fileconn.dir.photos");
			if (photoRoot == null || photoRoot.length() == 0)
				photoRoot = System.getProperty("filconn.dir.photos");
			if (photoRoot == null || photoRoot.length() == 0)
				photoRoot = midlet.getSetting("FILE_NAME_PATH");
			if (!photoRoot.endsWith("/"))
				photoRoot = (new StringBuffer()).append(photoRoot).append("/")
						.toString();
			String extension;
			int photoIndex = 0;
			try {
				// If the index can't be read, 0 is used after a message.
				photoIndex = SettingsStore.getInstance().getImageIndex();
			} catch (Exception expn) {
				midlet.showMessage("Failed to load selected image index");
			}
			extension = ".jpg";
			if (asPng)
				extension = ".png";
			// With index 7 and PNG, the name is the prefix followed by "7.png".
			fn = (new StringBuffer()).append(prefix)
					.append(String.valueOf(photoIndex)).append(extension)
					.toString();
			fc = (FileConnection) Connector.open((new StringBuffer()).append(
					photoRoot).append(fn).toString());
			try {
				// The index is advanced before the file is created, so a failed write still uses
				// up the number and the next save tries a new name.
				photoIndex++;
				SettingsStore.getInstance().setImageIndex(photoIndex);
				SettingsStore.getInstance().save();
			} catch (Exception expn) {
				midlet.showMessage("Failed to save selected image index");
			}
			// FileConnection.create throws IOException if the file already exists, which turns
			// into the empty-name result.
			fc.create();
			os = new DataOutputStream(fc.openOutputStream());
			if (asPng) {
				byte imageData[] = ImageRotator.toPngBytes(img);
				os.write(imageData);
			} else {
				Host writer = new Host(midlet);
				writer.encode(img, 100, os);
			}
			os.flush();
		} catch (IOException e) {
			fn = "";
			midlet.showMessage("Failed to save the image " + e.getMessage());
		} finally {
			// The stream is closed before its connection; errors while closing are ignored.
			try {
				if (os != null)
					os.close();
				if (fc != null)
					fc.close();
			} catch (IOException e) {
			}
		}
		return fn;
	}

}
