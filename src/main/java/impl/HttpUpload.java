package impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends form fields and one file to a URL as a multipart/form-data POST and returns the response
 * body.
 */
public final class HttpUpload {

	private static final String CRLF = "\r\n";

	private String url;
	private Hashtable params;
	private String fieldName;
	private String fileName;
	private String mimeType;
	private byte data[];
	private String boundary;

	/** params maps field names to String values and may be null; the file goes in fieldName. */
	public HttpUpload(String url, Hashtable params, String fieldName,
			String fileName, String mimeType, byte data[]) {
		this.url = url;
		this.params = params;
		this.fieldName = fieldName;
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.data = data;
		// A time-based boundary, e.g. "----FormBoundary1700000000000".
		boundary = (new StringBuffer()).append("----FormBoundary")
				.append(System.currentTimeMillis()).toString();
	}

	/** Builds the whole request body, so its length is known before sending. */
	private byte[] buildBody() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		StringBuffer head = new StringBuffer();
		if (params != null) {
			Enumeration keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				head.append("--").append(boundary).append(CRLF);
				head.append("Content-Disposition: form-data; name=\"").append(key)
						.append("\"").append(CRLF).append(CRLF);
				head.append((String) params.get(key)).append(CRLF);
			}
		}
		head.append("--").append(boundary).append(CRLF);
		head.append("Content-Disposition: form-data; name=\"").append(fieldName)
				.append("\"; filename=\"").append(fileName).append("\"").append(CRLF);
		head.append("Content-Type: ").append(mimeType).append(CRLF).append(CRLF);
		body.write(head.toString().getBytes("UTF-8"));
		if (data != null)
			body.write(data);
		String tail = (new StringBuffer()).append(CRLF).append("--")
				.append(boundary).append("--").append(CRLF).toString();
		body.write(tail.getBytes("UTF-8"));
		return body.toByteArray();
	}

	/** Posts the form and returns the response body, which may be empty. */
	public byte[] send() throws IOException {
		HttpConnection hc = null;
		OutputStream os = null;
		InputStream is = null;
		try {
			byte body[] = buildBody();
			hc = (HttpConnection) Connector.open(url);
			hc.setRequestMethod(HttpConnection.POST);
			hc.setRequestProperty("Content-Type", (new StringBuffer())
					.append("multipart/form-data; boundary=").append(boundary)
					.toString());
			hc.setRequestProperty("Content-Length", String.valueOf(body.length));
			os = hc.openOutputStream();
			os.write(body);
			os.flush();
			int code = hc.getResponseCode();
			if (code != HttpConnection.HTTP_OK)
				throw new IOException((new StringBuffer()).append("HTTP ")
						.append(code).toString());
			is = hc.openInputStream();
			// getLength() is only a size hint: -1 or a wrong value still reads to the end.
			int hint = (int) hc.getLength();
			ByteArrayOutputStream resp = new ByteArrayOutputStream(hint > 0 ? hint : 64);
			byte buf[] = new byte[512];
			int n;
			while ((n = is.read(buf)) != -1)
				resp.write(buf, 0, n);
			return resp.toByteArray();
		} finally {
			// The streams are closed before the connection they came from.
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (hc != null)
					hc.close();
			} catch (IOException e) {
			}
		}
	}

}
