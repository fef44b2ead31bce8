/*
 * A stand-in for the share server behind http://www.stereoshot.example/upload.aspx, which can't be
 * had. Loopback only: it listens on 127.0.0.1, reached directly or as the HTTP proxy of the
 * emulator's JVM (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). A separate JavaSE program,
 * not part of the MIDlet jar.
 */
package share;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stores the upload_field file of a multipart POST to .../upload.aspx and answers "F|P": F is 1
 * for target facebook or all, P for picasa or all. No (or an empty) file: nothing stored, "0|0".
 */
public final class ShareServer {

	private final HttpServer server;
	private final File folder;
	private int counter;

	private ShareServer(HttpServer server, File folder) {
		this.server = server;
		this.folder = folder;
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port) storing uploads in folder. */
	public static ShareServer start(int port, File folder) throws IOException {
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new IOException("cannot create " + folder);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final ShareServer share = new ShareServer(http, folder);
		// An absolute-form target (proxy request) is matched by its path, so "/" sees both forms.
		http.createContext("/", ex -> {
			try {
				share.handle(ex);
			} finally {
				ex.close();
			}
		});
		http.start();
		return share;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path == null || !path.endsWith("/upload.aspx")) {
			reply(ex, 404, "not found");
			return;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) != -1;)
			buf.write(chunk, 0, n);
		byte[] body = buf.toByteArray();
		Map<String, String> fields = new HashMap<String, String>();
		String fileName = null;
		byte[] file = null;
		String boundary = param(ex.getRequestHeaders().getFirst("Content-Type"), "boundary");
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlfDash = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		// pos is where a delimiter starts; the parts lie between "--boundary" lines.
		int pos = boundary == null ? -1 : indexOf(body, dash, 0);
		while (pos != -1) {
			int start = pos + dash.length;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, crlfDash, start);
			if (headEnd == -1 || next == -1 || headEnd > next)
				break; // the closing "--boundary--" or a malformed body
			String disposition = null;
			for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8)
					.split("\r\n"))
				if (line.toLowerCase().startsWith("content-disposition:"))
					disposition = line;
			String name = param(disposition, "name");
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
			if ("upload_field".equals(name)) {
				fileName = param(disposition, "filename");
				file = content;
			} else if (name != null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
		String target = fields.get("target");
		String answer = "0|0";
		String stored = "none";
		if (file != null && file.length > 0) {
			File out = store(fields.get("appId"), fileName, file);
			stored = out.getName() + " (" + file.length + " bytes)";
			answer = ("facebook".equals(target) || "all".equals(target) ? "1" : "0") + "|"
					+ ("picasa".equals(target) || "all".equals(target) ? "1" : "0");
		}
		System.out.println("upload appId=" + fields.get("appId") + " format="
				+ fields.get("format") + " target=" + target + " file=" + stored + " -> " + answer);
		reply(ex, 200, answer);
	}

	/** Writes the data as appId_N_filename, N counting up until the name is free. */
	private synchronized File store(String appId, String fileName, byte[] data) throws IOException {
		File out;
		do {
			String name = (appId == null ? "unknown" : appId) + "_" + (++counter) + "_"
					+ (fileName == null || fileName.isEmpty() ? "upload" : fileName);
			out = new File(folder, name.replaceAll("[^A-Za-z0-9._-]", "_"));
		} while (out.exists());
		Files.write(out.toPath(), data);
		return out;
	}

	private static void reply(HttpExchange ex, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/** The value of key=value or key="value" among the ;-separated parts of a header. */
	private static String param(String header, String key) {
		if (header == null)
			return null;
		for (String part : header.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith(key + "=")) {
				String value = part.substring(key.length() + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
					value = value.substring(1, value.length() - 1);
				return value;
			}
		}
		return null;
	}

	/** Index of pattern in data at or after from, or -1. */
	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Usage: ShareServer PORT FOLDER (PORT 0 picks a free port). */
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: share.ShareServer PORT FOLDER");
			System.exit(2);
		}
		ShareServer share = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ShareServer listening on 127.0.0.1:" + share.getPort());
		System.out.flush();
	}

}
