package jp.co.velralio.advop.legacyappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.GatewayStub;

/**
 * The app under Robolectric with the gateway stand-in on a temp folder: a test writes the gateway's
 * answers to {@link #gwFolder}, sends the broadcasts that the panel's other apps would send, and reads
 * what the app sent back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder gwFolder = new TemporaryFolder();

	protected Application app;
	protected GatewayStub gateway;

	@Before
	public void startGateway() throws IOException {
		app = RuntimeEnvironment.getApplication();
		gateway = GatewayStub.start(gwFolder.getRoot().toPath());
	}

	@After
	public void stopGateway() {
		gateway.close();
	}

	/** Sends the intent as another app would and lets the main looper deliver it. */
	protected void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	/** BOOT_COMPLETED to StartReceiver, then the service that it asked for created and started as Android does. */
	protected LegacyAppManagerService boot() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		return startRequestedService();
	}

	/** Android's part of startService: creates the service that the app asked for and starts it. */
	protected static LegacyAppManagerService startRequestedService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		LegacyAppManagerService service = Robolectric.buildService(LegacyAppManagerService.class, intent)
				.create().startCommand(0, 1).get();
		idle();
		return service;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 5 s for the gateway to receive a request for the resource, as the app's background tasks send it. */
	protected GatewayStub.Request awaitRequest(String resource) throws InterruptedException {
		String path = "/service/systeminfo/" + resource;
		for (int i = 0; i < 100; i++) {
			for (GatewayStub.Request r : gateway.requests()) {
				if (r.path.equals(path) || r.path.startsWith(path + "?")) {
					return r;
				}
			}
			idle();
			Thread.sleep(50);
		}
		throw new AssertionError("no request for " + resource + " in " + gateway.requests());
	}
}
