package jp.co.velralio.advop.legacyappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.GatewayStub;

/**
 * Starts the program as Android does, with Robolectric for Android: the gateway stand-in on its
 * sample folder, BOOT_COMPLETED to StartReceiver, and the service that it asks for created and
 * started. Prints the app's log, the broadcasts that the app sent and the requests that the stand-in
 * got. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Set before runClasses, so the Robolectric runner sees it when it loads.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		// The exit status is 0 only when the test passed, so a script can check the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Sends the app's Log output to the console, in between the printed sections.
		ShadowLog.stream = System.out;
		try (GatewayStub gateway = GatewayStub.start(Paths.get("stubs/sample"))) {
			Application app = RuntimeEnvironment.getApplication();
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			// The receiver has to run before startRequestedService can find the service it asked
			// for.
			AppTestBase.idle();
			AppTestBase.startRequestedService();
			// the app's background tasks
			Thread.sleep(2000);
			// A second idle runs whatever the background tasks posted back during the sleep.
			AppTestBase.idle();

			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			System.out.println("--- broadcasts sent by the app");
			// Skips the first recorded broadcast, the BOOT_COMPLETED this test sent itself, so
			// only the app's own broadcasts are listed.
			for (Intent intent : sent.subList(1, sent.size())) {
				System.out.println(intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
			}
			System.out.println("--- requests the gateway stand-in got");
			for (GatewayStub.Request r : gateway.requests()) {
				System.out.println(r);
			}
			if (gateway.requests().isEmpty()) {
				System.out.println("(none)");
			}
		}
	}
}
