/*
 * Checks the multipart request that HttpUpload builds, against a JDK HTTP server on a free
 * loopback port that records the Content-Type header and the raw body. Also checks the upload
 * target that ImageUploader derives from the stored share mask.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SharingRulesTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startBehindAgreement(null);
	}

	@Test
	public void multipartBodyCarriesTheFieldsAndTheFileBytes() throws Exception {
		final String[] received = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				// ISO-8859-1 maps each byte to one char, so the binary file bytes survive and can
				// be matched exactly.
				received[1] = body.toString("ISO-8859-1");
				// The length 3 must equal the number of bytes written for the reply.
				exchange.sendResponseHeaders(200, 3);
				exchange.getResponseBody().write("1|0".getBytes());
				exchange.close();
			}
		});
		server.start();
		Hashtable params = new Hashtable();
		params.put("appId", "A1");
		params.put("target", "facebook");
		// The file bytes include 0 and 0xFF, which a text encoding could alter, so a match proves
		// the file is sent raw.
		byte[] data = { 0, 1, (byte) 0xFF, 13, 10, 45 };
		byte[] answer = new HttpUpload("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/upload.aspx", params, "upload_field", "picture.png", "image/png", data).send();
		server.stop(0);

		assertEquals("1|0", new String(answer));
		// The boundary is taken as everything after "boundary=", which is nine characters, so it
		// must be the header's last parameter.
		String boundary = received[0].substring(received[0].indexOf("boundary=") + 9);
		assertTrue(received[0].startsWith("multipart/form-data"));
		String body = received[1];
		assertTrue(body, body.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"appId\"\r\n\r\nA1\r\n"));
		assertTrue(body, body.contains("Content-Disposition: form-data; name=\"target\"\r\n\r\nfacebook\r\n"));
		// The file part carries its own Content-Type and ends with CRLF and the closing
		// --boundary-- line.
		assertTrue(body, body.contains("Content-Disposition: form-data; name=\"upload_field\"; "
				+ "filename=\"picture.png\"\r\nContent-Type: image/png\r\n\r\n"
				+ new String(data, "ISO-8859-1") + "\r\n--" + boundary + "--"));
	}

	@Test
	public void targetFromTheShareMask() throws Exception {
		Method target = ImageUploader.class.getDeclaredMethod("getTarget");
		target.setAccessible(true);
		// Masks 0 and 3 both give "all"; 1 alone gives "facebook" and 2 alone gives "picasa".
		String[] expected = { "all", "facebook", "picasa", "all" };
		for (int mask = 0; mask < 4; mask++) {
			SettingsStore.getInstance().setUploadTargets(mask);
			assertEquals(expected[mask], target.invoke(null));
		}
	}
}
