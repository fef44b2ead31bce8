/*
 * Works out which of ten fixed snapshot sizes the camera accepts and stores the result in
 * SettingsStore as a bitmask, where bit i stands for widthArray[i] x heightArray[i].
 * checkResolutions probes only when no mask is stored. probeResolutions opens the camera and
 * either tries a snapshot at each size or parses the SUPPORTED_RESOLUTIONS setting.
 * parseResolutionMask maps size lists to bits, and removeResolution clears a bit after
 * CameraScreen finds a size failing.
 */
package impl;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

// Probes the camera for supported snapshot resolutions
public final class ResolutionProbe
extends BaseCanvas
{

	// VideoControl
	private VideoControl videoControl = null;

	// The media player
	private Player player = null;

	// Width and height of the camera image
	private int regionWidth = 0;
	private int regionHeight = 0;

	// Location of the camera image
	private int regionX = 0;
	private int regionY = 0;





	// Creates the resolution probe
	public ResolutionProbe(MainMIDLET midlet) {
		super(midlet);

        
	}
	
	public final void checkResolutions(){
		try {
			// -1 means no probe result is stored yet: probing then runs, the mask is saved, and
			// the midlet moves on; otherwise the device check runs with the stored mask.
			int resolutionMask = SettingsStore.getInstance().getResolutionMask();
			if (resolutionMask == -1) {
				midlet.showScreen(10, null, null);
				resolutionMask = probeResolutions();
				SettingsStore.getInstance().setResolutionMask(resolutionMask);
				SettingsStore.getInstance().save();
				LoadingScreen.stopTimer();
				midlet.showScreen(3, "backToFirstPage", null);
			} else {
				midlet.checkDevice();
			}
		} catch (Exception e) {
			midlet.showMessage("Could'nt read supported resolution");
		}
	}
	
	
	

	private int getPlayerState() {
		int state = Player.CLOSED;
		if (this.player != null)
			state = this.player.getState();
		return state;
	}




	/**
	 * Opens the camera much like CameraScreen.startCamera, builds the mask from snapshot trials or
	 * from the setting, and closes the player before returning.
	 */
	private int probeResolutions() {
		try {

			String mediaCapture = midlet.getSetting("CAPTURE");
			if (mediaCapture != null && mediaCapture.length() > 0) {
				this.player = Manager.createPlayer(mediaCapture);
			} else {
				// Locators are tried in the order image, video and two device locators; a failure
				// of the last escapes to the catch below.
				try {
					this.player = Manager.createPlayer("capture://image");
				} catch (Exception e) {
					try {
						this.player = Manager.createPlayer("capture://video");
					} catch (Exception e1) {
						try {
							player = Manager.createPlayer("capture://devcam0");
						} catch (Exception e2) {
							player = Manager.createPlayer("capture://devcam1");
						}
					}
				}
			}
			// Each check re-reads the state, so a fresh player reaches STARTED in one pass.
			if (getPlayerState() == Player.UNREALIZED) {
				this.player.realize();
			}
			if (getPlayerState() == Player.REALIZED) {
				this.player.prefetch();
			}
			if (getPlayerState() == Player.PREFETCHED) {
				this.player.start();
			}
			if (this.player != null && this.videoControl == null) {
				if (getPlayerState() != Player.UNREALIZED && getPlayerState() != Player.CLOSED) {
					this.videoControl = (VideoControl) this.player.getControl("VideoControl");
				}

					// Initialize display mode and size based on device
					// capabilities and dimensions
					this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
					try {
						int displayWidth = midlet.getIntSetting("VIDEO_WIDTH");
						int displayHeight = midlet.getIntSetting("VIDEO_HEIGHT");
						// Fit a 4:3 region into the screen,
						// taking into account its orientation
						float imageWidth, imageHeight;
						// Fits 80x60 units, or 60x80 on a tall canvas, into the canvas; for
						// example 240x320 gives w=4, h=4 and factor 4, so the region is 240x320 at
						// 0,0. VIDEO_WIDTH and VIDEO_HEIGHT replace the size when they are greater
						// than -1.
						if ((width > height)) {
							imageWidth = 80.0f;
							imageHeight = 60.0f;
						} else {
							imageWidth = 60.0f;
							imageHeight = 80.0f;
						}
						int w = (int) (width / imageWidth), h = (int) (height / imageHeight);
						int factor = Math.min(w, h);
						regionWidth = (int) (factor * imageWidth);
						regionHeight = (int) (factor * imageHeight);
						regionX = (width - regionWidth) / 2;
						regionY = (height - regionHeight) / 2;
						int videoWidth = displayWidth > -1 ? displayWidth : regionWidth;
						int videoHeight = displayHeight > -1 ? displayHeight : regionHeight;

						this.videoControl.setDisplayLocation(regionX, regionY);
						this.videoControl.setDisplaySize(videoWidth, videoHeight);
					} catch (MediaException me) {
						try {
							this.videoControl.setDisplayFullScreen(true);
						} catch (MediaException mee) {
							// Ignore, leave camera initialized
						}
					}
			}
		} catch (Exception e) {
			// Release the camera
			try {
				// Releases the camera with the same state walk as CameraScreen.stopCamera. Probing
				// still continues below; with no video control each snapshot attempt throws, so
				// the mask stays 0 unless the setting supplies the sizes.
				if (videoControl != null) {
					videoControl = null;
				}
				if (player != null) {
					if (getPlayerState() != Player.CLOSED) {
						if (getPlayerState() == Player.STARTED) {
							player.stop();
						}
						if (getPlayerState() == Player.PREFETCHED) {
							player.deallocate();
						}
						if (getPlayerState() == Player.REALIZED || getPlayerState() == Player.UNREALIZED) {
							player.close();
						}
					}
					player = null;
				}
			} catch (MediaException me) {
				midlet.showMessage("stopCamera - failed to stop camera " + me.getMessage());
			}

			midlet.showMessage("startCamera - failed to start video player " + e.getMessage());
		}
		int resolutionMask = 0;
		String resolutions = midlet.getSetting("SUPPORTED_RESOLUTIONS");
		if (resolutions == null || resolutions.length() == 0) {
			// A size counts as supported when its snapshot call doesn't throw; for example success
			// at 320x240, index 3, adds 8.
			int widthArray[] = { 80, 160, 200, 320, 640, 800, 1024, 1280, 1360, 2048 };
			int heightArray[] = { 60, 120, 150, 240, 480, 600, 768, 960, 1020, 1536 };
			for (int i = 0; i < widthArray.length; i++) {
				try {
					this.videoControl.getSnapshot("encoding=jpeg" + "&width=" + widthArray[i] + "&height=" + heightArray[i]);
					resolutionMask = resolutionMask + (1 << i);
				} catch (Exception e2) {

				}
			}
		} else {
			resolutionMask = parseResolutionMask(resolutions);
			
		}
		// Probing is done: release the camera.
		if (player != null) {
			player.close();
			player = null;
			videoControl = null;
		}
		return resolutionMask;

	}
	
	/**
	 * Turns a comma-separated list of WxH sizes into a mask: "320x240,640x480" matches indexes 3
	 * and 4, giving 8+16=24. Sizes not in the table add nothing, and each entry needs numeric
	 * width and height parts or parseInt throws.
	 */
	static public int parseResolutionMask(String data) {
		int resolutionMask = 0;

		// Update list
		if (data != null && data.length() > 0) {
			Vector list = splitString(data, ",");
			for (int i = 0; i < list.size(); i++) {
				Vector element = splitString((String) list.elementAt(i), "x");
				int width = Integer.parseInt((String) element.elementAt(0));
				int height = Integer.parseInt((String) element.elementAt(1));
				int widthArray[] = { 80, 160, 200, 320, 640, 800, 1024, 1280, 1360, 2048 };
				int heightArray[] = { 60, 120, 150, 240, 480, 600, 768, 960, 1020, 1536 };
				for (int j = 0; j < widthArray.length; j++) {
					if (widthArray[j] == width && heightArray[j] == height) {
						resolutionMask = resolutionMask + (1 << j);
						break;
					}
				}
			}
		}
		return resolutionMask;
	}
	
	/**
	 * Subtracts the bit of the matching table entry from the stored mask and saves it, so removing
	 * "640x480" from 24 leaves 8. A value that isn't two parts or isn't in the table saves the
	 * mask unchanged.
	 */
	public static void removeResolution(String resolution) {
		try {
			int resolutionMask = SettingsStore.getInstance().getResolutionMask();
			Vector element = splitString(resolution, "x");
			if (element.size() == 2) {
				int width = Integer.parseInt((String) element.elementAt(0));
				int height = Integer.parseInt((String) element.elementAt(1));
				int widthArray[] = { 80, 160, 200, 320, 640, 800, 1024, 1280, 1360, 2048, };
				int heightArray[] = { 60, 120, 150, 240, 480, 600, 768, 960, 1020, 1536 };
				for (int j = 0; j < widthArray.length; j++) {
					if (widthArray[j] == width && heightArray[j] == height) {
						resolutionMask = resolutionMask - (1 << j);
						break;
					}
				}
			}
			SettingsStore.getInstance().setResolutionMask(resolutionMask);
			SettingsStore.getInstance().save();
		} catch (Exception e) {
			midlet.showMessage("Could'nt save supported resolution");
		}
	}
	
}
