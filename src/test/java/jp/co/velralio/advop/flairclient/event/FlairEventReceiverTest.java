/*
 * Runs FlairEventReceiver against a GatewayStub that serves notification.events. Every listener
 * callback is recorded as a string in a blocking queue, and expect() takes these strings in order.
 * Each disconnected call stores its throwable in error and may restart the same receiver from
 * inside the callback. The tests cover three endings: the stream ending normally (OK with no
 * throwable), stop() breaking a read that has no timeout (SELF), and failures reported as ERROR.
 * The failures are no listener, a 404 path, and a stream that stays quiet past the read timeout.
 */
package jp.co.velralio.advop.flairclient.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.GatewayStub;

/** L7: FlairEventReceiver reading the stand-in's notification stream. */
public class FlairEventReceiverTest {

	private static final String PATH = "/service/systeminfo/notification";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GatewayStub stub;
	/**
	 * Written by the receiver's callback thread and drained by the test thread;
	 * LinkedBlockingQueue lets the two hand strings over without extra locking.
	 */
	private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
	/**
	 * Written on the callback thread and read by the test, hence volatile; it stays null after a
	 * normal end of stream.
	 */
	private volatile Throwable error;
	private FlairEventReceiver receiver;
	/** When set, the listener starts the receiver once more from inside disconnected. */
	private volatile boolean again;

	private void startReceiver(int readTimeout) {
		receiver = new FlairEventReceiver(new FlairEventListener() {
			public void connected() {
				seen.add("connected");
			}

			public void onReceiveEvent(Event e) {
				seen.add(e.getName() + " " + e.getData());
			}

			public void disconnected(DisconnectReason reason, Throwable t) {
				error = t;
				seen.add("disconnected " + reason);
				if (again) {
					// Cleared before the restart so that the restarted receiver's own disconnected
					// does not start it yet again.
					again = false;
					receiver.start(PATH);
				}
			}
		}, "127.0.0.1", GatewayStub.PORT, 1000, readTimeout);
		receiver.start(PATH);
	}

	private void startStub() throws Exception {
		// Two events separated by blank lines, with a ':' comment line between them and an event
		// with two data lines. The expectations show that the comment is skipped and the data
		// lines are joined with a newline ("x\ny").
		Files.write(folder.getRoot().toPath().resolve("notification.events"),
				("event: notification\ndata: {\"a\":1}\n\n: a comment\nevent: job\ndata: x\ndata: y\n\n")
						.getBytes(StandardCharsets.UTF_8));
		stub = GatewayStub.start(folder.getRoot().toPath());
	}

	private void expect(String... what) throws InterruptedException {
		for (String w : what) {
			// poll gives null after 5 s, so a missing callback fails as a mismatch with null
			// instead of hanging the test.
			assertEquals(w, seen.poll(5, TimeUnit.SECONDS));
		}
	}

	@After
	public void stopStub() {
		// Tests that fail before startStub leave stub null.
		if (stub != null) {
			stub.close();
		}
	}

	@Test
	public void eventsInOrderThenOkAtTheEndOfTheStream() throws Exception {
		startStub();
		startReceiver(5000);
		expect("connected", "notification {\"a\":1}", "job x\ny");
		// The receiver adds notify=continuously to the path it was given.
		assertEquals(PATH + "?notify=continuously", stub.requests().get(0).path);
		// Ending the stub ends the open stream, which the receiver reports as OK.
		stub.close();
		expect("disconnected OK");
		assertEquals(null, error);
	}

	@Test
	public void selfAfterStopThenStartAgainFromDisconnected() throws Exception {
		startStub();
		again = true;
		// no read timeout: only stop() ends the open, quiet stream, and at once
		startReceiver(0);
		expect("connected", "notification {\"a\":1}", "job x\ny");
		// stop() runs on its own thread, so a stop that never returns shows up as a live thread
		// after the join instead of a hung test.
		Thread stopping = new Thread(receiver::stop);
		stopping.start();
		stopping.join(2000);
		assertFalse("stop() waits for the blocked read", stopping.isAlive());
		// The listener's restart happens inside disconnected, so the same events arrive again on
		// the restarted connection.
		expect("disconnected SELF", "connected", "notification {\"a\":1}", "job x\ny");
	}

	@Test
	public void errorWhenNothingListensOrNoSuchStreamOrQuietPastTheReadTimeout() throws Exception {
		// Started before the stub exists, so the first connect finds nothing listening.
		startReceiver(300);
		expect("disconnected ERROR");
		assertTrue(String.valueOf(error), error instanceof ConnectException);
		startStub();
		// The stub is up now but has no file for this path, so the 404 comes back as
		// FileNotFoundException.
		receiver.start("/service/systeminfo/none");
		expect("disconnected ERROR");
		assertTrue(String.valueOf(error), error instanceof FileNotFoundException);
		receiver.start(PATH);
		// After the two events the stream stays open and silent, so the 300 ms read timeout ends
		// it as ERROR.
		expect("connected", "notification {\"a\":1}", "job x\ny", "disconnected ERROR");
		assertTrue(String.valueOf(error), error instanceof SocketTimeoutException);
	}
}
