/*
 * Uploads one image with its app id, format and upload target as form fields, and returns the
 * server reply as text. The image is converted to bytes once in the constructor, and upload then
 * builds and sends the request; on any failure it shows a message and returns "0|0".
 */
package impl;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageUploader {

	private MainMIDLET midlet;
	private String response;
	private byte imageData[];
	private String appId;
	private String format;

	public ImageUploader(MainMIDLET midlet, String appId, String format,
			Image image) {
		this.midlet = midlet;
		this.appId = appId;
		this.format = format;
		imageData = ImageRotator.toBytes(this.midlet, image, this.format);
	}

	public final String upload() {
		Hashtable params = new Hashtable();
		params.put("appId", appId);
		params.put("format", format);
		// Read from the settings on every call.
		params.put("target", getTarget());
		HttpUpload uploader = null;
		// returned unchanged when the upload fails
		response = "0|0";
		try {
			uploader = new HttpUpload("http://www.stereoshot.example/upload.aspx",
					params, "upload_field",
					(new StringBuffer()).append("stereoshot.").append(format)
							.toString(),
					(new StringBuffer()).append("image/").append(format)
							.toString(), imageData);
			byte respData[] = uploader.send();
			// Decoded with the platform default character encoding.
			response = new String(respData);
		} catch (Exception expn) {
			midlet.showMessage("Failed to upload the image");
		}
		return response;
	}

	private static String getTarget() {
		String target = "all";
		try {
			// Bit 0 and bit 1 each select one target: 3 gives "all", 1 or 2 alone give the
			// matching single target name, and 0 or a failed read keeps the default "all".
			int sel = SettingsStore.getInstance().getUploadTargets();
			boolean fb_selected = (sel & 1) == 1;
			boolean pc_selected = (sel >> 1 & 1) == 1;
			if (fb_selected && pc_selected)
				target = "all";
			else if (fb_selected)
				target = "facebook";
			else if (pc_selected)
				target = "picasa";
		} catch (Exception e) {

		}
		return target;
	}

}
