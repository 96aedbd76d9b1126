package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.junit.Test;

import stubs.GatewayStub;

/** A1: start at boot. */
public class StartAtBootTest extends AppTestBase {

	/** The launcher: answers the ordered GET_PRIORITY_APP with its priority app, the home screen. */
	static class Launcher extends BroadcastReceiver {
		boolean ordered;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Recorded so the test can assert the request was ordered; only an ordered broadcast
			// carries these result extras back to the app.
			ordered = isOrderedBroadcast();
			// true creates the result bundle when no earlier receiver has set one.
			Bundle answer = getResultExtras(true);
			answer.putString("PACKAGE_NAME", LAUNCHER.getPackageName());
			answer.putString("CLASS_NAME", LAUNCHER.getClassName());
			answer.putInt("type", 1);
			answer.putInt("icon_code", -1);
			answer.putInt("info_0", -1);
		}
	}

	@Test
	public void bootStartsServiceWhichSendsLaunchersPriorityAppToGateway() throws Exception {
		answer("system/priority_apli", "{}");
		Launcher launcher = new Launcher();
		app.registerReceiver(launcher, new IntentFilter("com.android.launcher.action.GET_PRIORITY_APP"));

		// the shortcut preferences are the app's own, which is all that a platform since 7.0 allows
		app.getApplicationInfo().targetSdkVersion = 35;
		boot();

		assertTrue(launcher.ordered);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.android.launcher")));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.android.launcher.action.CHANGE_PRIORITY_APP")));
		GatewayStub.Request put = awaitRequest("system/priority_apli");
		assertEquals("PUT", put.method);
		// The launcher's type 1, icon_code -1 and info_0 -1 appear here as type=1, code=-1 and
		// index=-1.
		assertEquals(params("type=1&code=-1&index=-1&apli_type=1"), params(put.body));
	}
}
