/*
 * Tests the start requests that the app sends to the launcher for the monitor service's remote
 * change, interrupt-mode and home-screen-change notices. The app in front is set before each
 * notice; the last test also registers a Launcher receiver that answers GET_PRIORITY_APP. All
 * results are read through startRequests().
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;

import org.junit.Test;

import jp.co.velralio.advop.cats.resources.ApliChangeStatus;

/** A11: remote change, interrupt mode and home-screen change, answered by start requests to the launcher. */
public class RemoteAndHomeScreenChangeTest extends PanelTestBase {

	static final String INT_MODE_STAT = MONITOR + "INT_MODE_STAT";
	static final String CHANGE_HOME_SCREEN = MONITOR + "CHANGE_HOME_SCREEN";

	@Test
	public void remoteChangeStartsLegacyUiUnlessItIsInFront() {
		boot();
		// An ApliChangeStatus parsed from an empty object is enough to set off the remote change.
		Intent remote = notice(MONITOR + "DID_CHANGE_RESOURCE.ApliChangeStatus", "RESOURCE_OBJECT",
				new Gson().fromJson("{}", ApliChangeStatus.class));
		front(LEGACY);
		broadcast(remote);
		// With the legacy app in front, nothing is started.
		assertTrue(startRequests().isEmpty());

		front(SCANNER);
		broadcast(remote);
		// Another app in front: the system package's legacy screen is started.
		assertEquals(LUI, startRequests().get(0).getComponent());
		Intent info = sent("com.android.launcher.action.START_ACTIVTY_INFO").get(0);
		assertEquals(LUI, info.<ComponentName>getParcelableExtra("COMPONENT_NAME"));
		// START_ACTIVTY_INFO names the same screen twice, as the component and inside the intent.
		assertEquals(LUI, info.<Intent>getParcelableExtra("Intent").getComponent());
	}

	@Test
	public void leavingInterruptModeReturnsHomeOnlyWhenAsked() {
		boot();
		broadcast(notice(INT_MODE_STAT, "MODE", 1));
		broadcast(notice(INT_MODE_STAT, "MODE", 2));
		// Without return_home, going from mode 1 to 2 starts nothing.
		assertTrue(startRequests().isEmpty());

		broadcast(notice(LAM + "INT_MODE_RETURN_HOME", "return_home", true));
		broadcast(notice(INT_MODE_STAT, "MODE", 2));
		// After return_home, a mode 2 that follows another 2 still starts nothing; only a 1-to-2
		// change does.
		assertTrue(startRequests().isEmpty());
		broadcast(notice(INT_MODE_STAT, "MODE", 1));
		broadcast(notice(INT_MODE_STAT, "MODE", 2));
		Intent home = startRequests().get(0);
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The home start comes with BACK_KEY as its reason.
		assertEquals("BACK_KEY", home.getStringExtra("INTENT_REASON"));
	}

	@Test
	public void homeScreenChangeStartsHomeOnceWhileRepeatsAreIgnored() {
		boot();
		front(SCANNER);
		broadcast(notice(CHANGE_HOME_SCREEN));
		broadcast(notice(CHANGE_HOME_SCREEN));

		// Two notices in a row give one start; the second is ignored.
		assertEquals(1, startRequests().size());
		Intent home = startRequests().get(0);
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals("SYSTEM_RESET", home.getStringExtra("INTENT_REASON"));
		// The default of true makes a missing extra fail.
		assertFalse(home.getBooleanExtra("NEED_CTL_HOME_CHANGE", true));
		// The first SUPPRESS_CLT_DISP_CHANGE notice must carry SUPPRESS=false.
		assertFalse(sent(LAM + "SUPPRESS_CLT_DISP_CHANGE").get(0).getBooleanExtra("SUPPRESS", true));
	}

	/** The launcher's answer to GET_PRIORITY_APP, which the app asks again after each notice. */
	static class Launcher extends BroadcastReceiver {
		String priorityApp;
		boolean ignoreControllerReset;

		@Override
		public void onReceive(Context context, Intent intent) {
			// getResultExtras(true) makes the result bundle if there is none yet, so both values
			// land in the bundle that the sender reads.
			getResultExtras(true).putString("PACKAGE_NAME", priorityApp);
			getResultExtras(true).putBoolean("IGNORE_CONTROLLER_RESET", ignoreControllerReset);
		}
	}

	/** Each case boots a service of its own: the ones before it ignore the notice for 3 s after theirs. */
	@Test
	public void homeScreenChangeIsLeftAloneOnInterruptOrWhenPriorityAppIsInFront() {
		Launcher launcher = new Launcher();
		app.registerReceiver(launcher, new IntentFilter("com.android.launcher.action.GET_PRIORITY_APP"));
		front(SCANNER);
		// Each case boots after setting the app in front, so its service starts from that state.
		boot();
		// Case 1: the notice is marked as an interrupt.
		broadcast(notice(CHANGE_HOME_SCREEN, "interrupt", 1));

		launcher.priorityApp = PKG;
		front(LEGACY);
		boot();
		// Case 2: this app is the priority app, with the legacy app in front.
		broadcast(notice(CHANGE_HOME_SCREEN));

		launcher.priorityApp = SCANNER.getPackageName();
		launcher.ignoreControllerReset = true;
		front(SCANNER);
		boot();
		// Case 3: the scanner is both priority app and in front, and the launcher asks to ignore
		// the controller reset.
		broadcast(notice(CHANGE_HOME_SCREEN));
		// None of the three cases sent a start request.
		assertTrue(startRequests().isEmpty());
	}
}
