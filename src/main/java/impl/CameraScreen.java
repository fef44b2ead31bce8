/*
 * Shows a live camera preview drawn directly onto this canvas and takes one snapshot from it on a
 * background thread. The constructor builds the commands, then starts the camera, which places and
 * sizes the preview region, and then fits any earlier image into that region. The capture command
 * starts a thread that runs run(). In that thread, captureImage picks snapshot options from a
 * system property and the stored resolution, stopCamera releases the player, and the image goes to
 * the midlet with the region bounds. The player and videoControl fields are shared by these steps;
 * captureRequested lets capture start once, and busy makes a second run() wait.
 */
package impl;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

// The camera capturing screen
public final class CameraScreen
extends BaseCanvas
implements Runnable {

	// Rendered image -- null when none, cameraImage when rendered
	private Image cameraImage = null;

	// Whether we're in the preview camera image mode
	private boolean imageReady = false;

	// Whether text is hidden
	private boolean textHidden = false;

	// Menu commands for this screen
	private Command retakeCommand = null;
	private Command acceptCommand = null;
	private Command exitCommand2  = null;
	private Command captureCommand = null;
	private Command blankCommand = null;

	// Width and height of the camera image
	private int regionWidth = 0;
	private int regionHeight = 0;

	// Location of the camera image
	private int regionX = 0;
	private int regionY = 0;

	// VideoControl
	private VideoControl videoControl = null;

	// The media player
	private Player player = null;

	// Whether we are busy
	private boolean busy = false;
	
	/**
	 * Set by the first capture command and never cleared in this class, so later capture commands
	 * are ignored.
	 */
	private boolean captureRequested = false;
	
	/**
	 * Set when a snapshot at the stored resolution fails; run() then skips its generic null-image
	 * message because handleSnapshotFailure has already reported the problem.
	 */
	private boolean snapshotFailed = false;



	// Creates a camera preview screen
	public CameraScreen(MainMIDLET midlet, Image image) {
		super(midlet);

		this.retakeCommand  = new Command(LanguageStrings.getInstance().get(LanguageStrings.REMINDER) , Command.CANCEL, 2);
		this.acceptCommand  = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK), Command.CANCEL, 1);
		this.exitCommand2   = new Command(LanguageStrings.getInstance().get(LanguageStrings.EXIT)  , Command.CANCEL, 2);
		// The command type depends on whether the midlet reports three command slots: SCREEN
		// there, OK otherwise.
		this.captureCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.CAPTURE), BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.OK, 1);
		// The label is a single space; updateCommands shows it in place of capture while a stored
		// image is being reviewed.
		this.blankCommand = new Command(" ", BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.CANCEL, 2);
		
		// A null image gives the capture and exit commands; a non-null one gives capture and
		// retake, since edit is true.
		updateCommands(image, true);
		
		// Must run before the image is scaled below, because startCamera sets regionWidth and
		// regionHeight; if it fails before computing the region they stay 0.
		startCamera();
		
		if(image!=null){
			// Works on an immutable copy so rotation and scaling don't touch the caller's image.
			cameraImage= Image.createImage(image);
			try {
				// The setting is stored as a string and only "true" turns the copy by 90 degrees;
				// a settings read failure is reported and leaves the image unrotated.
				if(SettingsStore.getInstance().getRotationSetting().equals("true")){
					cameraImage= ImageRotator.rotate(cameraImage, 90);
				}
			} catch (Exception e) {
				BaseCanvas.midlet.showMessage("Could'nt read the settings");
			}
			// On two platform identifiers the image is scaled 25 pixels taller than the preview
			// region; elsewhere it matches the region exactly.
			if(System.getProperty("microedition.platform").indexOf("GT-S56")>-1 || System.getProperty("microedition.platform").indexOf("F480")>-1)
				cameraImage= ImageRotator.scale(cameraImage, regionWidth, regionHeight+25);
			else
			cameraImage= ImageRotator.scale(cameraImage, regionWidth, regionHeight);
		
		}

		// Create image region
		this.imageReady = true;
	}
	
	/**
	 * Returns the decoded snapshot or null. With no snapshot encodings property it takes the
	 * default snapshot; otherwise an empty stored resolution also gives the default, a value that
	 * doesn't split into two parts uses snapshotWithEncoding, and a two-part value requests that
	 * exact size. A null or failed sized snapshot calls handleSnapshotFailure, sets snapshotFailed
	 * and returns null at once.
	 */
	private Image captureImage(){
		// Capture image
		Image image = null;
		

		
		// Get image
		byte[] snapshot = null;
		
		if (this.videoControl != null) {
			// Quality and format go into the option string; for example quality 80 with PNG off
			// and resolution "640x480" gives "encoding=jpeg&quality=80&width=640&height=480".
			int quality = QualityScreen.getQualityPercent();
			boolean usePNG = midlet.getSetting("isPNG").equalsIgnoreCase("true");
			String mime=usePNG ?"png":"jpeg";
			try {
				String enc = System.getProperty("video.snapshot.encodings");
				if (enc == null || enc.length() == 0) {
					snapshot = this.videoControl.getSnapshot(null);
				} else {
					
						String resolutions=SettingsStore.getInstance().getResolution();
						if(resolutions.equals("")) {
							snapshot=snapshotFallback(snapshot);
						}
						else{
							Vector dimensions=splitString(resolutions, "x");
							if (dimensions.size()!=2){
								snapshot = snapshotWithEncoding(snapshot, quality, mime);	
							}
							else{
								int width=Integer.parseInt((String) dimensions.elementAt(0));
								int height=Integer.parseInt((String) dimensions.elementAt(1));
								
								try{
								snapshot =this.videoControl.getSnapshot("encoding=" + mime + "&quality=" + quality+ "&width="+width + "&height="+ height);
								if (snapshot==null){
									// Both the null and the thrown case end here with snapshot
									// still null, so the camera is stopped and this size is
									// dropped from the stored mask.
									handleSnapshotFailure(snapshot, resolutions);
									snapshotFailed = true;
									return image;
								}
								}
								catch (Exception e){
									handleSnapshotFailure(snapshot, resolutions);
									snapshotFailed = true;
									return image;
								}
							}	
						}
							
						
					
				}
			} catch (Exception e) {
				// Reports failures such as a non-numeric width or height part; snapshot then stays
				// null and null is returned.
				midlet.showMessage("captureImage - failed to read the resolution " + e.getMessage());
			}
		
					
		}
		

		
		// Create image
		if (snapshot != null) {
			// Decodes the encoded bytes into an Image only when some snapshot step produced data.
			image = Image.createImage(snapshot, 0, snapshot.length);
		}
		
		return image;

	}
	
	
	/**
	 * Acts only when no snapshot was produced: it releases the camera, clears this size's bit
	 * through ResolutionProbe.removeResolution, and switches the midlet to a screen showing the
	 * size with an unsupported-resolution message.
	 */
	private void handleSnapshotFailure(byte[] snapshot, String resolutions) {
			if (snapshot == null) {
				stopCamera();
				ResolutionProbe.removeResolution(resolutions);
				midlet.showScreen(12, resolutions + " \n " + LanguageStrings.getInstance().get(LanguageStrings.RESOLUTION_UNSUPPORTED), null);
				
			}
		}

	
	/**
	 * Tries encoding with quality, then encoding alone, then the platform default via
	 * snapshotFallback, moving to the next step on either a null result or an exception; the
	 * result is null when every step fails.
	 */
	private byte[] snapshotWithEncoding(byte[] snapshot, int quality, String mime) {
		try {
			String option="encoding=" + mime + "&quality=" + quality;
			snapshot = this.videoControl.getSnapshot(option);
			if (snapshot == null) {
				option="encoding=" + mime ;
				snapshot =this.videoControl.getSnapshot(option);
				if (snapshot == null) {
					snapshot=snapshotFallback(snapshot);
				}

			}
		} catch (Exception e) {
			// Retry without the quality option
			try {
				String option= "encoding=" + mime ;
				snapshot= this.videoControl.getSnapshot(option);
				if (snapshot == null) {
					snapshot=snapshotFallback(snapshot);
				}
			} catch (Exception e1) {
				snapshot= snapshotFallback(snapshot);
			}
		}
		return snapshot;
	}
	
	/**
	 * Takes the default-format snapshot; if that throws, the error is shown and the passed-in
	 * value is returned unchanged.
	 */
	private byte[] snapshotFallback(byte[] snapshot) {
		try {
			snapshot = this.videoControl.getSnapshot(null);
		} catch (Exception e2) {
			midlet.showMessage("captureImage - failed to capture image with null" + e2.getMessage());
		}
		return snapshot;
	}

	// Starts the camera
	private synchronized void startCamera() {
		try {

			// Get video player from the configured locator
			// or a platform dependent default
			
			String mediaCapture = midlet.getSetting("CAPTURE");
			if (mediaCapture!=null && mediaCapture.length()>0) {
				this.player = Manager.createPlayer(mediaCapture);
			} else {
				// On one platform family the image locator is tried first, then video; if both
				// fail the player stays null and the state checks below see CLOSED. Elsewhere
				// video is tried, then two device locators, and a failure of the last escapes to
				// the outer catch.
				if(System.getProperty("microedition.platform").indexOf("Nokia")>-1){
					try {
						this.player = Manager.createPlayer("capture://image");
					} catch (Exception e) {
						try {
							this.player = Manager.createPlayer("capture://video");
						} catch (Exception e1) {
						}
					}
				}
				
				else{
					try {
						this.player = Manager.createPlayer("capture://video");
					} catch (Exception e) {
						try {
							this.player = Manager.createPlayer("capture://devcam0");
						} catch (Exception e1) {
							player= Manager.createPlayer("capture://devcam1");
						}
					}
				}
				
			}	
				// Each check re-reads the state, so a fresh player walks UNREALIZED, REALIZED,
				// PREFETCHED and STARTED in one pass; anything short of STARTED returns without
				// showing the preview.
				if (getPlayerState() == Player.UNREALIZED) {
					this.player.realize();
				}
				if (getPlayerState() == Player.REALIZED) {
					this.player.prefetch();
				}
				if (getPlayerState() == Player.PREFETCHED) {
					this.player.start();
				}
				if (getPlayerState() != Player.STARTED) {
					return;
				}
				if (this.player != null && this.videoControl == null) {
					if (getPlayerState() != Player.UNREALIZED &&  getPlayerState() != Player.CLOSED) {
						this.videoControl = (VideoControl)this.player.getControl("VideoControl");
					}

						// Initialize display mode and size based on device
						// capabilities and dimensions
						this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

						// Turn off video
						this.videoControl.setVisible(false);

						
						// Change size if supported
						try {

							// Determine mode taking into account
							// display and device orientation
							String mode = null;

							// Width > height?
							boolean isWide = this.videoControl.getDisplayWidth() > this.videoControl.getDisplayHeight();
							// The video display's shape picks WIDE or LONG, but a canvas taller
							// than 450 pixels and three platform identifiers force LONG.
							mode = isWide ? "WIDE" : "LONG";
							if(height>450)
								mode = "LONG";
							if (System.getProperty("microedition.platform").indexOf("GT-S")>-1|| System.getProperty("microedition.platform").indexOf("LG-GS500")>-1|| System.getProperty("microedition.platform").indexOf("F480")>-1)
								mode = "LONG";
							// Set location and size of preview display
							// based on image and region aspect ratios,
							// width, and height
							// (mode contains WIDE or LONG at this point
							// determining what size we'd like)
							float imageWidth, imageHeight;
							// Since mode is always WIDE or LONG here, this branch runs exactly
							// when mode is WIDE; the choice is also recorded in the inherited
							// screenOrientation.
							if (((width>height) && !mode.equals("LONG")) || mode.equals("WIDE")) {
								imageWidth = 4.0f;
								imageHeight = 3.0f;
								screenOrientation = "WIDE";
							} else {
								imageWidth = 3.0f;
								imageHeight = 4.0f;
								screenOrientation = "LONG";
							}
							// Example for LONG on a 240x320 canvas: 3:4 units give w=80 and h=80,
							// factor 80, and one unit is taken off each side, so the region is
							// 237x316 at x=1, y=2.
							int w=(int) (width / imageWidth), h=(int) (height / imageHeight);
							int factor = Math.min(w,h);
							regionWidth = (int) ((factor*imageWidth) - imageWidth);
							regionHeight = (int)((factor*imageHeight) - imageHeight);
							regionX = (width - regionWidth) / 2;
							regionY = (height - regionHeight) / 2;
							
							// For some platform identifiers the computed region is replaced by the
							// position and size the video control reports, with the height running
							// to the canvas bottom on one and the full canvas width on two others.
							if(System.getProperty("microedition.platform").indexOf("LG-GS500")>-1){
								regionX = this.videoControl.getDisplayX();
								regionY = this.videoControl.getDisplayY();
								regionWidth = this.videoControl.getDisplayWidth();
								regionHeight = height-regionY;
								
								
							}
							else if (System.getProperty("microedition.platform").indexOf("GT-S")>-1 || System.getProperty("microedition.platform").indexOf("F480")>-1){
								regionX = this.videoControl.getDisplayX();
								regionY = this.videoControl.getDisplayY();
								if(System.getProperty("microedition.platform").indexOf("GT-S56")>-1 || System.getProperty("microedition.platform").indexOf("F480")>-1){
									regionWidth = width;
									regionHeight = this.videoControl.getDisplayHeight(); }
								else{
								regionWidth = this.videoControl.getDisplayWidth();
								regionHeight = this.videoControl.getDisplayHeight();
								}}
							
							// These calls throw MediaException when resizing isn't supported, and
							// the preview then falls back to full screen.
							this.videoControl.setDisplayLocation(regionX, regionY);
							this.videoControl.setDisplaySize(regionWidth, regionHeight);
							
												
                        

						} catch (MediaException me) {
							try {
								this.videoControl.setDisplayFullScreen(true);
							} catch (MediaException mee) {
								// Ignore, leave camera initialized
							}
						}
				}
			// Makes the preview visible and stops the loading timer, but only when a video control
			// was obtained.
			showVideo();
		} catch (Exception e) {
			// Any other failure, including a locator that can't be opened, releases whatever was
			// acquired and reports it.
			stopCamera();
			midlet.showMessage("startCamera - failed to start video player " + e.getMessage());
		}
	}

	// Stops the camera
	private synchronized void stopCamera() {
		try {
			 // Hides the overlay before dropping the control reference.
			 if (this.videoControl != null) {
			    hideVideo();
			    this.videoControl = null;
			 }
			 if (this.player == null) {
                 return;
          } 
			 
			 // Each check re-reads the state, so a started player steps down through stop,
			 // deallocate and close in one pass.
			 if (getPlayerState() != Player.CLOSED) {
					if (getPlayerState() == Player.STARTED) {
						this.player.stop();
					}
					if (getPlayerState() == Player.PREFETCHED) {
						this.player.deallocate();
					}
					if (getPlayerState() == Player.REALIZED ||
							getPlayerState() == Player.UNREALIZED) {
						this.player.close();
					}
				}
				// Cleared whether or not close ran; a MediaException from stop or deallocate skips
				// this and leaves the field set.
				this.player = null;
		} catch (MediaException me) {
			midlet.showMessage("stopCamera - failed to stop camera " + me.getMessage());
		}
	}

	// Captures the image in a background thread
	public final void run() {

		// Only one thread at a time!
		while(this.busy) {
			// Spins, yielding, while another run() holds busy, so capture and camera shutdown run
			// for one thread at a time.
			Thread.yield();
		}
		this.busy = true;

		// Capture image
		Image image = captureImage();
		// Destroy player
		stopCamera();
		
		// captureImage ran before stopCamera because it needs the live player. A non-null image
		// goes to the midlet with the region bounds; a null one is reported only if
		// handleSnapshotFailure hasn't already handled it.
		if (image!=null){
			// Update next screen
			midlet.setCapturedImage(image, this.regionX, this.regionY, this.regionWidth, this.regionHeight);
		}
		else if (!snapshotFailed){
			midlet.showMessage("The image is null");
		}

		// Done
		this.busy = false;
	}

	// Shows the video overlay
	private void showVideo() {
		if (this.videoControl != null) {
			this.videoControl.setVisible(true);
			LoadingScreen.stopTimer();
		}
	}

	// Hides the video overlay
	private void hideVideo() {
		if (this.videoControl != null) {
			this.videoControl.setVisible(false);
		}
	}

	/**
	 * Reports CLOSED when there is no player, so the state checks treat a missing player like a
	 * closed one.
	 */
	private int getPlayerState() {
		int state = Player.CLOSED;
		if (this.player != null)
			state = this.player.getState();
		return state;
	}

	// Updates commands
	private void updateCommands(Image capturedImage, boolean edit) {
		// Without an image only capture and exit are offered. With one, edit true shows capture
		// and retake and edit false shows the blank placeholder and accept; the pair not in use is
		// removed first.
		if (capturedImage == null) {
			this.leftCommand = this.captureCommand;
			this.exitCommand = this.exitCommand2;
		} else {
			// Determine which commands to display
			if (!edit) {
				removeCommand(this.retakeCommand);
				removeCommand(this.captureCommand);
			} else {
				removeCommand(this.acceptCommand);
				removeCommand(this.blankCommand);
			}
			this.leftCommand = edit ? this.captureCommand : this.blankCommand;
			this.exitCommand = edit ? this.retakeCommand : this.acceptCommand;
		}
		addCommand(this.leftCommand);
		addCommand(this.exitCommand);
	}


	// Render screen
	public final void paintContent(Graphics g) {
		// True only after the retake command has set imageReady false while an earlier image
		// exists; then the frame is red and the stored image is drawn with the reminder hint,
		// otherwise the frame is cyan with the first-photo prompt.
		boolean showVideo = !this.imageReady && this.cameraImage != null;

		// Screen border
		g.setColor(0,0, 0);
		g.drawRect(0,0,width,height);

		// Region
		g.setColor(showVideo ? 0xff0000 : 0x00ffff);
		// The filled rectangle extends 2 pixels past each side of the region, so it frames the
		// preview or image drawn over it.
		g.fillRect(this.regionX - 2, this.regionY - 2, this.regionWidth + 4, this.regionHeight + 4);


		if (!this.textHidden) {

			// Prompt
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			// The prompt sits one font height plus 2 pixels above the region.
			int space = font.getHeight();
			if (showVideo) {
				drawAlignedText(g, 0, this.regionY - 2 - space, LanguageStrings.getInstance().get(LanguageStrings.REMINDER_HINT), 2);
				
				g.drawImage(this.cameraImage, this.regionX, this.regionY, Graphics.TOP | Graphics.LEFT);
			} else {
				drawAlignedText(g, 0, this.regionY - 2 - space, LanguageStrings.getInstance().get(LanguageStrings.TAKE_FIRST_PHOTO), 2);
			}
	    }
     }

	// Handles commands
	public final void onCommand(String command, Displayable s) {
		// Commands are matched by their localized labels rather than by Command identity.
		if (command.equals(LanguageStrings.getInstance().get(LanguageStrings.REMINDER))) {
			// Retake hides the live preview and shows the stored image; the BACK branch below
			// returns to the preview.
			this.imageReady = false;
			hideVideo();
			updateCommands(this.cameraImage, this.imageReady);
			repaint();
		} else if (command.equals(LanguageStrings.getInstance().get(LanguageStrings.BACK))) {
			this.imageReady = true;
			showVideo();
			updateCommands(this.cameraImage, this.imageReady);
			repaint();
		} else if (command.equals(LanguageStrings.getInstance().get(LanguageStrings.EXIT))){
			midlet.notifyDestroyed();
		} else if (command.equals(LanguageStrings.getInstance().get(LanguageStrings.CAPTURE))){
			// Repeat capture commands are ignored; textHidden and the null cameraImage make later
			// paints show only the region frame.
			if(captureRequested)
				return;
			captureRequested = true;
					
			// Disable text
			this.textHidden = true;
			this.cameraImage = null;
			// Without a player nothing is captured; on one platform the player is stopped before
			// the capture thread starts.
			if (player != null) {
				try {
					if(System.getProperty("microedition.platform").indexOf("SonyEricsson")>-1)
						this.player.stop();
					
					// Capture in a new thread
					Thread t = new Thread(this);
					t.start();
				} catch (Exception e) {
					// A failure to stop the player or start the thread releases the camera and
					// reports it.
					stopCamera();
					midlet.showMessage("actionPerformed - failed to stop camera " + e.getMessage());
				}
			}
		}
	}
	
}
