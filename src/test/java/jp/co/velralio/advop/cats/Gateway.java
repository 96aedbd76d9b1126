/*
 * A JUnit rule that, for each test, creates a temp folder, starts a GatewayStub that answers from
 * JSON files in that folder, and builds a CatsClient; after the test it closes the stub and
 * deletes the folder. A test writes answer files with answer, then runs a client call through
 * read, under or send. Those count the stub's recorded requests before and after the call, and
 * compare the last request's method, path and decoded parameters.
 */
package jp.co.velralio.advop.cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import stubs.GatewayStub;

/**
 * The gateway stand-in on a temp folder, a CatsClient as the app builds it (default host and port),
 * and the few checks that the cats tests share.
 */
public class Gateway extends ExternalResource {
	/**
	 * Read lets a test pass a client method reference such as CatsClient::getNotification; Act
	 * covers calls that return nothing.
	 */
	public interface Read { Object run(CatsClient c) throws Exception; }
	public interface Act { void run(CatsClient c) throws Exception; }

	public final TemporaryFolder dir = new TemporaryFolder();
	private GatewayStub stub;
	public CatsClient client;

	@Override
	protected void before() throws Throwable {
		// The folder must exist before the stub is started on it.
		dir.create();
		stub = GatewayStub.start(dir.getRoot().toPath());
		client = new CatsClient();
	}

	@Override
	protected void after() {
		stub.close();
		dir.delete();
	}

	private Path file(String resource) {
		// Everything from the first '?' onward is dropped, so "a/b?x=1" maps to the file a/b.json
		// under the folder root.
		return dir.getRoot().toPath().resolve(resource.replaceAll("\\?.*", "") + ".json");
	}

	/** Writes the answer that the stand-in gives for resource (its query left out). */
	public void answer(String resource, String body) throws IOException {
		// A resource containing slashes gets nested folders, created here before the file is
		// written.
		Files.createDirectories(file(resource).getParent());
		Files.write(file(resource), body.getBytes(StandardCharsets.UTF_8));
	}

	public GatewayStub.Request last() {
		List<GatewayStub.Request> all = stub.requests();
		// If the stub has recorded nothing, get(-1) throws IndexOutOfBoundsException.
		return all.get(all.size() - 1);
	}

	/** "a=1&b=2" (the query and a form body together) as a map. */
	public static Map<String, String> params(String... forms) {
		// Sorted keys make failure messages show the parameters in a fixed order. A repeated key
		// keeps its last value, and a pair without '=' maps to "", so "a=1&a=2&f" gives {a=2, f=}.
		Map<String, String> m = new TreeMap<>();
		for (String form : forms) {
			if (form == null) continue;
			for (String pair : form.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/**
	 * Runs call and checks that it made one request: method, resource (with its query) and, when
	 * given, the parameters it sent. Returns what call returned.
	 */
	public Object read(String method, String resource, String params, Read call) throws Exception {
		int before = stub.requests().size();
		Object result = call.run(client);
		// The resource is the assertion message, so a failure names the call that made the wrong
		// number of requests.
		assertEquals(resource, before + 1, stub.requests().size());
		GatewayStub.Request r = last();
		assertEquals(resource, method, r.method);
		// The path includes the query, so resource must match the query string exactly as it was
		// sent.
		assertEquals(CatsClient.PATH + "/" + resource, r.path);
		if (params != null) {
			// The query and the body go into one map, and a body key overwrites the same key from
			// the query; params "" therefore asserts that nothing was sent.
			String query = r.path.contains("?") ? r.path.substring(r.path.indexOf('?') + 1) : null;
			assertEquals(resource, params(params), params(query, r.body));
		}
		return result;
	}

	/** As read, with {"key":{}} as the answer: the result must be what was found under key. */
	public Object under(String method, String resource, String key, String params, Read call) throws Exception {
		answer(resource, "{\"" + key + "\":{}}");
		Object result = read(method, resource, params, call);
		assertNotNull(resource + " read under " + key, result);
		return result;
	}

	/** A PUT that expects no parsed answer. */
	public void send(String resource, String params, Act call) throws Exception {
		// An answer the test wrote earlier is kept; "{}" is written only when no file exists.
		if (!Files.exists(file(resource))) answer(resource, "{}");
		read("PUT", resource, params, c -> { call.run(c); return null; });
	}
}
