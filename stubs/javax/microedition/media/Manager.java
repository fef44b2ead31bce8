// Stand-in for the phone's camera (a device this machine lacks), used only when running in
// MicroEmulator: replaces MicroEmulator's Manager so that "capture://" locators give a simulated
// camera. Not part of the app.
package javax.microedition.media;

import java.io.IOException;

public final class Manager {
    private Manager() {
    }

    /** Returns a simulated camera for "capture://..." locators; nothing else is supported. */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator != null && locator.startsWith("capture://")) {
            return new CameraPlayer();
        }
        throw new MediaException("Unsupported locator: " + locator);
    }
}
