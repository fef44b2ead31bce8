// Stand-in for the phone's camera (a device this machine lacks), used only when running in
// MicroEmulator. Not part of the app. Snapshots show a drawn scene seen from a camera that moves
// one step to the right on every shot, so two consecutive shots make a stereo pair.
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl {
    private static final int DEFAULT_WIDTH = 160, DEFAULT_HEIGHT = 120;
    /** Horizontal shift per shot, as a fraction of the image width, of a shape at depth 1. */
    private static final double STEP = 0.06;
    /** Camera position, shared by all players because the app creates a new player per shot. */
    private static int cameraX;

    private int state = UNREALIZED;
    private int x, y, width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;

    // ---- Player ----
    public void realize() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) state = REALIZED;
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) state = PREFETCHED;
    }

    public void start() throws MediaException {
        prefetch();
        state = STARTED;
    }

    public void stop() throws MediaException {
        checkNotClosed();
        if (state == STARTED) state = PREFETCHED;
    }

    public void deallocate() {
        checkNotClosed();
        if (state == STARTED || state == PREFETCHED) state = REALIZED;
    }

    public void close() { state = CLOSED; }

    /**
     * The requested time is ignored and 0 is returned, whereas a JSR-135 player seeks, or throws
     * MediaException when the time cannot be set.
     */
    public long setMediaTime(long now) throws MediaException {
        checkRealized();
        return 0;
    }

    /**
     * Always 0, whereas a started JSR-135 player reports its current media time.
     */
    public long getMediaTime() {
        checkNotClosed();
        return 0;
    }

    public int getState() { return state; }

    public long getDuration() {
        checkNotClosed();
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        checkRealized();
        return "image/jpeg";
    }

    /**
     * The count is ignored and 0 is accepted, whereas JSR-135 throws IllegalArgumentException for
     * 0. Listeners are dropped, so no player events such as STARTED or CLOSED are ever delivered.
     */
    public void setLoopCount(int count) { checkNotClosed(); }
    public void addPlayerListener(PlayerListener listener) { checkNotClosed(); }
    public void removePlayerListener(PlayerListener listener) { checkNotClosed(); }

    public Control[] getControls() {
        checkRealized();
        return new Control[] { this };
    }

    public Control getControl(String type) {
        if (type == null) throw new IllegalArgumentException("null control type");
        checkRealized();
        return type.equals("VideoControl") || type.equals(VideoControl.class.getName()) ? this : null;
    }

    private void checkNotClosed() {
        if (state == CLOSED) throw new IllegalStateException("player is closed");
    }

    private void checkRealized() {
        checkNotClosed();
        if (state == UNREALIZED) throw new IllegalStateException("player is not realized");
    }

    // ---- VideoControl ----
    public Object initDisplayMode(int mode, Object arg) {
        // Returns null for every mode, whereas JSR-135 returns a GUI object for USE_GUI_PRIMITIVE
        // and null only for USE_DIRECT_VIDEO.
        checkRealized();
        return null;
    }

    public void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getDisplayX() { return x; }
    public int getDisplayY() { return y; }
    /**
     * Showing, hiding and full-screen mode do nothing here, though in JSR-135 they change how the
     * video is displayed.
     */
    public void setVisible(boolean visible) { }

    public void setDisplaySize(int width, int height) throws MediaException {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("bad size");
        this.width = width;
        this.height = height;
    }

    public void setDisplayFullScreen(boolean fullScreenMode) throws MediaException { }
    public int getDisplayWidth() { return width; }
    public int getDisplayHeight() { return height; }

    /** Options: null or "encoding=png|jpeg&quality=1..100&width=W&height=H" (any order/subset). */
    public byte[] getSnapshot(String options) throws MediaException {
        checkRealized();
        String encoding = "png";
        int quality = 75, w = width, h = height;
        if (options != null) {
            String[] parts = options.split("&");
            for (int i = 0; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq < 0) {
                    if (parts[i].trim().length() == 0) continue;
                    throw new MediaException("bad snapshot option: " + parts[i]);
                }
                String key = parts[i].substring(0, eq).trim().toLowerCase();
                String value = parts[i].substring(eq + 1).trim().toLowerCase();
                try {
                    if (key.equals("encoding")) encoding = value;
                    else if (key.equals("quality")) quality = Integer.parseInt(value);
                    else if (key.equals("width")) w = Integer.parseInt(value);
                    else if (key.equals("height")) h = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    throw new MediaException("bad snapshot option: " + parts[i]);
                }
            }
        }
        if (encoding.equals("jpg") || encoding.equals("image/jpeg")) encoding = "jpeg";
        if (encoding.equals("image/png")) encoding = "png";
        if (!encoding.equals("png") && !encoding.equals("jpeg"))
            throw new MediaException("unsupported encoding: " + encoding);
        if (quality < 1 || quality > 100) throw new MediaException("bad quality: " + quality);
        if (w <= 0 || h <= 0 || w > 4096 || h > 4096) throw new MediaException("bad size: " + w + "x" + h);
        checkSizeAllowed(w, h);
        int cam;
        synchronized (CameraPlayer.class) {
            cam = cameraX++;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        drawScene(g, w, h, cam);
        g.dispose();
        try {
            return encode(image, encoding, quality);
        } catch (IOException e) {
            throw new MediaException("encoding failed: " + e.getMessage());
        }
    }

    /** With the property camera.snapshot.sizes set (e.g. "160x120,640x480") only those sizes work. */
    private void checkSizeAllowed(int w, int h) throws MediaException {
        String sizes = System.getProperty("camera.snapshot.sizes");
        if (sizes == null || (w == DEFAULT_WIDTH && h == DEFAULT_HEIGHT) || (w == width && h == height)) return;
        String[] list = sizes.split(",");
        for (int i = 0; i < list.length; i++) {
            if (list[i].trim().equalsIgnoreCase(w + "x" + h)) return;
        }
        throw new MediaException("unsupported snapshot size: " + w + "x" + h);
    }

    private static byte[] encode(BufferedImage image, String encoding, int quality) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (encoding.equals("png")) {
            if (!ImageIO.write(image, "png", out)) throw new IOException("no png writer");
            return out.toByteArray();
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(ios);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
            ios.close();
        }
        return out.toByteArray();
    }

    // ---- Scene: positions are fractions of the image size ----
    /** Screen position (fraction of width) of a shape at base position u and the given depth. */
    private static double shift(double u, double depth, int cam) {
        u -= cam * STEP / depth;
        // Shapes that leave the view come back on the other side.
        double p = 1.6, v = (u + 0.3) % p;
        return (v < 0 ? v + p : v) - 0.3;
    }

    private static void drawScene(Graphics2D g, int w, int h, int cam) {
        g.setColor(new Color(135, 190, 235));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(250, 220, 60)); // sun: infinitely far, never moves
        fillOval(g, w, h, 0.80, 0.06, 0.10, 0.10 * w / h);
        // Far mountains (depth 40), a repeating row of peaks.
        g.setColor(new Color(110, 120, 150));
        double m = -cam * STEP / 40 % 0.4;
        for (double u = m - 0.4; u < 1.4; u += 0.4) {
            g.fillPolygon(new int[] { px(u - 0.25, w), px(u, w), px(u + 0.25, w) },
                    new int[] { px(0.55, h), px(0.22, h), px(0.55, h) }, 3);
        }
        g.setColor(new Color(90, 160, 70));
        g.fillRect(0, px(0.55, h), w, h);
        // House (depth 6).
        double u = shift(0.25, 6, cam);
        g.setColor(new Color(230, 220, 190));
        fillRect(g, w, h, u, 0.44, 0.16, 0.16);
        g.setColor(new Color(170, 50, 40));
        g.fillPolygon(new int[] { px(u - 0.02, w), px(u + 0.08, w), px(u + 0.18, w) },
                new int[] { px(0.44, h), px(0.33, h), px(0.44, h) }, 3);
        g.setColor(new Color(100, 60, 30));
        fillRect(g, w, h, u + 0.06, 0.52, 0.04, 0.08);
        // Tree (depth 4).
        u = shift(0.62, 4, cam);
        g.setColor(new Color(110, 70, 30));
        fillRect(g, w, h, u - 0.015, 0.45, 0.03, 0.20);
        g.setColor(new Color(30, 110, 40));
        fillOval(g, w, h, u - 0.07, 0.28, 0.14, 0.22);
        // Fence posts (depth 2.5), a repeating row.
        g.setColor(new Color(240, 240, 240));
        double f = -cam * STEP / 2.5 % 0.12;
        for (double v = f - 0.12; v < 1.12; v += 0.12) fillRect(g, w, h, v, 0.62, 0.015, 0.10);
        // Near red ball (depth 1.5) and blue box (depth 1).
        u = shift(0.42, 1.5, cam);
        g.setColor(new Color(220, 30, 30));
        fillOval(g, w, h, u, 0.66, 0.16, 0.16 * w / h);
        g.setColor(Color.WHITE);
        fillOval(g, w, h, u + 0.04, 0.70, 0.03, 0.03 * w / h);
        u = shift(0.74, 1, cam);
        g.setColor(new Color(40, 60, 200));
        fillRect(g, w, h, u, 0.74, 0.15, 0.20);
        g.setColor(new Color(250, 200, 0));
        fillRect(g, w, h, u + 0.05, 0.80, 0.05, 0.08);
    }

    private static int px(double f, int size) {
        return (int) Math.round(f * size);
    }

    private static void fillRect(Graphics2D g, int w, int h, double u, double v, double fw, double fh) {
        g.fillRect(px(u, w), px(v, h), Math.max(1, px(fw, w)), Math.max(1, px(fh, h)));
    }

    private static void fillOval(Graphics2D g, int w, int h, double u, double v, double fw, double fh) {
        g.fillOval(px(u, w), px(v, h), Math.max(1, px(fw, w)), Math.max(1, px(fh, h)));
    }
}
