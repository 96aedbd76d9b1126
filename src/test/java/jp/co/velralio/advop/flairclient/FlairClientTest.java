/*
 * Drives FlairClient against a GatewayStub that serves files from a temp folder. A PUT whose
 * resource file is empty returns null, and the stub records the request so its form body can be
 * checked. A PUT to a resource with no file raises FileNotFoundException. Reading the notification
 * stream is expected to end in SocketTimeoutException. When no stub is running, the client gets
 * ConnectException.
 */
package jp.co.velralio.advop.flairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.GatewayStub;

/** The answers the app tells apart: 404, no gateway, a timeout; and what a PUT sends. */
public class FlairClientTest {

	private static final String PATH = "/service/systeminfo/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final FlairClient client = new FlairClient("127.0.0.1", GatewayStub.PORT, 1000, 500);

	@Test
	public void formBodyAndEmptyAnswerThen404AndTimeout() throws Exception {
		Path dir = folder.getRoot().toPath();
		Files.createDirectories(dir.resolve("system"));
		// An empty file is the answer, which is why sendParams is expected to return null for it.
		Files.write(dir.resolve("system/shortcutlist.json"), new byte[0]);
		try (GatewayStub stub = GatewayStub.start(dir)) {
			Map<String, String> params = new TreeMap<>();
			// The keys and values hold a space, an ampersand and a non-ASCII character, so the
			// body shows form encoding: space becomes '+', '&' becomes %26, and the character
			// becomes its UTF-8 bytes percent-encoded. TreeMap fixes the order as a, then c.
			params.put("a b", "1&2");
			params.put("c", "\u3042");
			assertNull(client.sendParams(PATH + "system/shortcutlist", "PUT", params));
			// The first request the stub recorded is this PUT; its method, path and body are
			// compared as one string.
			GatewayStub.Request r = stub.requests().get(0);
			assertEquals("PUT " + PATH + "system/shortcutlist a+b=1%262&c=%E3%81%82",
					r.method + " " + r.path + " " + r.body);
			try {
				// No displayapp_response file exists in the folder, so the stub answers 404, which
				// surfaces as FileNotFoundException.
				client.sendParams(PATH + "system/displayapp_response", "PUT", params);
				throw new AssertionError("no FileNotFoundException");
			} catch (FileNotFoundException expected) {
			}
			try {
				client.getResource(PATH + "notification?notify=continuously");
				throw new AssertionError("no SocketTimeoutException");
			} catch (SocketTimeoutException expected) {
			}
		}
	}

	@Test(expected = ConnectException.class)
	public void connectExceptionWhenNoGateway() throws Exception {
		// No stub is started in this test, so nothing listens on GatewayStub.PORT and connecting
		// fails.
		client.sendParams(PATH + "system/displayapp_response", "PUT", new TreeMap<>());
	}
}
