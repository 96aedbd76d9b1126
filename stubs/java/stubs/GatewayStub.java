package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in for the device's gateway (the controller's HTTP service), not the real one. It knows
 * nothing of the resources: /service/systeminfo/&lt;resource&gt; (any method) answers the file
 * &lt;folder&gt;/&lt;resource&gt;.json, or 404 where there is none, and
 * GET /service/systeminfo/notification?notify=continuously streams &lt;folder&gt;/notification.events,
 * then keeps the connection open until the client closes it or the stand-in stops. Every request is
 * recorded (method, path with query, body) in the order received. Listens on 127.0.0.1:18305.
 */
public final class GatewayStub implements AutoCloseable {

	public static final int PORT = 18305;
	private static final String PATH = "/service/systeminfo/";
	private static final String STREAM = PATH + "notification?notify=continuously";

	public static final class Request {
		public final String method, path, body;

		Request(String method, String path, String body) {
			this.method = method;
			this.path = path;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + (body.isEmpty() ? "" : "  " + body);
		}
	}

	private final Path folder;
	private final boolean print;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "gateway-stub");
		t.setDaemon(true);
		return t;
	});
	private final List<Request> requests = new ArrayList<>();
	/** Counted down by close(): the open notification streams then end. */
	private final CountDownLatch stopping = new CountDownLatch(1);

	private GatewayStub(Path folder, boolean print) throws IOException {
		this.folder = folder.toAbsolutePath().normalize();
		this.print = print;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1:18305, answering from folder. */
	public static GatewayStub start(Path folder) throws IOException {
		return new GatewayStub(folder, false);
	}

	/** Every request so far, in the order received. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** Ends the open notification streams (the client reads the end of the stream), then stops. */
	@Override
	public void close() {
		stopping.countDown();
		executor.shutdown();
		try {
			executor.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		String full = query == null ? path : path + "?" + query;
		Request r = new Request(ex.getRequestMethod(), full,
				new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		synchronized (requests) {
			requests.add(r);
		}
		if (print) {
			System.out.println(r);
		}
		try (ex) {
			// no keep-alive: a client must not reuse a connection to a stand-in that has since stopped
			ex.getResponseHeaders().set("Connection", "close");
			if (full.equals(STREAM) && r.method.equals("GET")) {
				stream(ex);
				return;
			}
			Path file = path.startsWith(PATH) ? folder.resolve(path.substring(PATH.length()) + ".json").normalize() : null;
			if (file == null || !file.startsWith(folder) || !Files.isRegularFile(file)) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		}
	}

	private void stream(HttpExchange ex) throws IOException {
		Path file = folder.resolve("notification.events");
		byte[] events = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
		ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=UTF-8");
		ex.sendResponseHeaders(200, 0);
		OutputStream out = ex.getResponseBody();
		out.write(events);
		out.flush();
		try {
			stopping.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** args[0]: the folder to answer from. Prints every request as it arrives. */
	public static void main(String[] args) throws Exception {
		Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/sample");
		new GatewayStub(folder, true);
		System.out.println("Gateway stand-in on 127.0.0.1:" + PORT + ", answering from " + folder.toAbsolutePath());
		Thread.currentThread().join();
	}
}
