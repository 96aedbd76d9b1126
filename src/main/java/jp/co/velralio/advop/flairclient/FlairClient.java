/*
 * Delivers each answer from the fixed host and port as text, as a file or as a live stream. The
 * text methods all end in request, which writes an optional UTF-8 body and buffers the whole
 * answer. getResourceInFile streams to disk instead, and both of these check the status through
 * responseOf. readResource writes its own request on a socket, reads the head with readLine and
 * hands the open body to a ResponseReadable.
 */
package jp.co.velralio.advop.flairclient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import jp.co.velralio.advop.flairclient.event.Response;

/**
 * HTTP client of the gateway: every request goes to http://host:port + path over HttpURLConnection
 * (readResource over a plain socket) with the timeouts given. A 404 is thrown as
 * FileNotFoundException, a timeout as SocketTimeoutException, a refused connection as
 * ConnectException, any other answer outside 2xx as IOException.
 */
public class FlairClient {

	/**
	 * Reads an open response body; readResource returns when read returns.
	 */
	public interface ResponseReadable {
		void read(BufferedInputStream response) throws IOException;
	}

	private final String host;

	private final int port;

	private final int connectTimeout;

	private final int readTimeout;

	public FlairClient(String host, int port, int connectTimeout, int readTimeout) {
		this.host = host;
		this.port = port;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/** GET; the body as text. */
	public String getResource(String path) throws IOException {
		return request(path, "GET", null, null).getResponseBody();
	}

	public String sendParam(String path, String method, String key, String value) throws IOException {
		return sendParams(path, method, Collections.singletonMap(key, value));
	}

	/** The parameters go form-encoded (UTF-8) in the body; the body of the answer as text. */
	public String sendParams(String path, String method, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			// An ampersand goes before every pair but the first: {a=1, b=2} gives a=1&b=2, in the
			// map's iteration order. An empty map gives an empty but non-null body.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return request(path, method, form.toString(), "application/x-www-form-urlencoded").getResponseBody();
	}

	/** data is the body; the body of the answer as text. */
	public String sendData(String path, String method, String data) throws IOException {
		return sendStringData(path, method, data).getResponseBody();
	}

	public Response sendStringData(String path, String method, String data) throws IOException {
		return request(path, method, data, "text/plain; charset=UTF-8");
	}

	/** GET; the body is written to file, which the Response then holds. */
	public Response getResourceInFile(String path, File file) throws IOException {
		HttpURLConnection conn = open(path, "GET");
		// responseOf runs before the file stream opens, so an error answer throws without creating
		// or truncating file.
		try (InputStream in = responseOf(conn); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		} finally {
			conn.disconnect();
		}
		return new Response(null, file);
	}

	/**
	 * GET; the open body goes to reader, and this returns when reader.read returns. The reader's
	 * stream may be closed from another thread under lock (FlairEventReceiver.stop() does so), so the
	 * connection is closed here under the same lock. The body is read over a plain socket, which that
	 * close() shuts so that a blocked read ends at once (the JDK's HttpURLConnection stream waits for
	 * the read instead). The request is HTTP/1.0, so the body comes unchunked until the gateway closes.
	 */
	public void readResource(String path, ResponseReadable reader, Object lock) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), connectTimeout);
			// The timeout covers every later read, so a head or body silent longer than
			// readTimeout ends with SocketTimeoutException, possibly inside reader.read.
			socket.setSoTimeout(readTimeout);
			socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\nHost: " + host + ":" + port + "\r\n\r\n")
					.getBytes("UTF-8"));
			// One buffered stream serves both readLine and reader, so body bytes buffered while
			// the head was read stay available to reader.
			BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
			// From "HTTP/1.0 200 OK" the second word gives 200. A line without a space gives 0,
			// which the 2xx check rejects, and a non-numeric code throws NumberFormatException.
			String[] status = readLine(in).split(" ");
			int code = status.length > 1 ? Integer.parseInt(status[1]) : 0;
			while (!readLine(in).isEmpty()) {
				// the headers are not needed
			}
			String url = "http://" + host + ":" + port + path;
			if (code == 404) {
				throw new FileNotFoundException(url);
			} else if (code / 100 != 2) {
				// code / 100 is 2 only for 200-299: 301 gives 3, 500 gives 5, and a missing code
				// gives 0.
				throw new IOException("HTTP " + code + " for " + url);
			}
			reader.read(in);
		} finally {
			// Runs on every exit, thrown exceptions included; closing the socket also closes the
			// stream that reader was given.
			synchronized (lock) {
				socket.close();
			}
		}
	}

	/**
	 * Reads byte by byte up to LF and maps each byte to one char, which fits ASCII header text.
	 * End of stream before LF throws EOFException.
	 */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				throw new EOFException("the gateway closed the connection in the answer's head");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private HttpURLConnection open(String path, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + ":" + port + path).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setRequestMethod(method);
		return conn;
	}

	private Response request(String path, String method, String body, String contentType) throws IOException {
		HttpURLConnection conn = open(path, method);
		try {
			// A null body requests no output at all. An empty one, as sendParams makes from no
			// parameters, still opens the output and writes zero bytes.
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = responseOf(conn)) {
				in.transferTo(answer);
			}
			// An empty answer becomes null text, not "", so callers of getResponseBody must test
			// for null.
			return new Response(answer.size() == 0 ? null : answer.toString("UTF-8"), null);
		} finally {
			conn.disconnect();
		}
	}

	/** HttpURLConnection itself throws FileNotFoundException for 404 and IOException for the other 4xx/5xx. */
	private static InputStream responseOf(HttpURLConnection conn) throws IOException {
		// getInputStream comes first because it is the call that throws on 404 and most error
		// codes. The check below catches the remaining non-2xx codes, such as a redirect that was
		// not followed.
		InputStream in = conn.getInputStream();
		int code = conn.getResponseCode();
		if (code / 100 != 2) {
			in.close();
			throw new IOException("HTTP " + code + " for " + conn.getURL());
		}
		return in;
	}
}
