/*
 * Checks how the service reacts to notice broadcasts from the legacy UI, the settings root, the
 * monitor service and the state-info app. A notice may start the home activity with an
 * INTENT_REASON, play a tone, close or refresh overlays, or change static fields of
 * LegacyAppManagerService. Several tests put a component in front first, since whether a home
 * notice is acted on depends on what is on top.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import jp.co.velralio.advop.cats.resources.AllJobStopStatus;

/** A13: the legacy UI's and the settings' notices, the state-info notice and a locale change. */
public class LegacyUiNoticesTest extends PanelTestBase {

	static final String LEGACY_NOTICE = "jp.co.velralio.advop.legacy.";

	@Test
	public void serviceProgramOffStartsHomeAndOnForgetsTheAllJobStopReturn() {
		boot();
		broadcast(notice(LEGACY_NOTICE + "DISP_SP_INFO", "disp", "off"));
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals("DISP_WORKSPACE", home.getStringExtra("INTENT_REASON"));

		// A return intent for the all-job-stop screen is requested, and the service program coming
		// back on drops it again.
		broadcast(notice(LAM + "REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN", "package", SCANNER.getPackageName(),
				"intent", new Intent().setComponent(SCANNER)));
		broadcast(notice(LEGACY_NOTICE + "DISP_SP_INFO", "disp", "on"));
		assertNull(LegacyAppManagerService.mJobStopBackIntent);
	}

	@Test
	public void homeNoticeOverLegacyUiStartsHomeAfterResetWaitAndLauncherHomeSkipsGateway() throws Exception {
		boot();
		front(LEGACY);
		// While the user tools show, the home notice waits; home is started only after the reset
		// wait that follows their closing, so the test polls for it.
		broadcast(notice(LEGACY_NOTICE + "DISP_USER_TOOL_INFO", "disp", "on"));
		broadcast(notice(LEGACY_NOTICE + "DISP_HOME_INFO", "disp", "on"));
		broadcast(notice(LEGACY_NOTICE + "DISP_USER_TOOL_INFO", "disp", "off"));
		assertNull(shadowOf(app).getNextStartedActivity());

		await("home started", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals("CLOSE_USER_TOOL", home.getStringExtra("INTENT_REASON"));

		// Once home was started this way, the launcher's next home display reports -1 and asks no
		// gateway.
		homeDisplay(null);
		assertEquals(-1, sent(FINISH).get(0).getIntExtra("result", 0));
		assertTrue(gateway.requests().isEmpty());
	}

	@Test
	public void homeNoticeIsLeftToTheLauncherUnderSettingsDuringJobStopOrOverOtherApps() {
		LegacyAppManagerService service = boot();
		Intent homeOn = notice(LEGACY_NOTICE + "DISP_HOME_INFO", "disp", "on");
		// Three notices must all be left alone: one with another app in front, one under the
		// settings' state 0 notice, and one after an all-job-stop status of 0, so the count stays
		// 0 and no timer runs.
		front(SCANNER);
		broadcast(homeOn);
		front(LEGACY);
		broadcast(notice("jp.co.velralio.advop.settingsroot.DISP_SETTINGS_INFO", "state", 0));
		broadcast(homeOn);
		broadcast(notice("jp.co.velralio.advop.settingsroot.DISP_SETTINGS_INFO", "state", 1));
		broadcast(notice(MONITOR + "DID_CHANGE_RESOURCE.AllJobStopStatus", "RESOURCE_OBJECT",
				new Gson().fromJson("{\"status\":0}", AllJobStopStatus.class)));
		broadcast(homeOn);
		assertEquals(0, service.homeDispReqCnt);
		assertFalse(service.mIsWaitSystemResetTimerRunning);
	}

	@Test
	public void gwHomeShiftDisabledSkipsTheGatewayForOneHomeDisplay() throws Exception {
		answerDisplayApp(0, 0);
		boot();
		// The value false covers only the next home display; the one after it reaches the gateway
		// again.
		broadcast(notice(LAM + "action.SET_GW_HOME_SHIFT_ENABLE", "value", false));
		homeDisplay(null);
		assertEquals(-1, sent(FINISH).get(0).getIntExtra("result", 0));
		assertTrue(gateway.requests().isEmpty());

		homeDisplay(null);
		awaitRequest("system/displayapp_response");
	}

	@Test
	public void homeKeyDownSoundsTheInputTone() {
		boot();
		// Only the down event plays INPUT_CONFIRM; up plays nothing.
		broadcast(notice(LEGACY_NOTICE + "KEY_HOME_INFO", "event", "up"));
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		broadcast(notice(LEGACY_NOTICE + "KEY_HOME_INFO", "event", "down"));
		assertEquals(SoundGenerator.INPUT_CONFIRM, ShadowToneGenerator.getPlayedTones().get(0).type());
	}

	/** Mend: the receiver listened for another product's action, so the state-info app was never heard. */
	@Test
	public void stateInfoClosedRemovesOverlayThatWouldReturnToIt() {
		boot();
		// The recent tasks list the legacy UI first and the state-info activity second, so the
		// overlay created here sits over a task that returns to the state-info app.
		ActivityManager.RecentTaskInfo current = new ActivityManager.RecentTaskInfo();
		current.baseIntent = new Intent().setComponent(LEGACY);
		ActivityManager.RecentTaskInfo stateInfo = new ActivityManager.RecentTaskInfo();
		stateInfo.baseIntent = new Intent().setClassName("jp.co.velralio.advop.stateinfo",
				"jp.co.velralio.advop.stateinfo.StateInfoActivity");
		shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(current, stateInfo));
		DialogCreator.getInstance().createDialog(app);
		String action = "jp.co.velralio.advop.stateinfo.DISP_STATE_INFO";

		// show true sets isStateInfoShow and keeps the overlay; show false clears the flag and
		// removes it.
		broadcast(notice(action, "kind", "job_state", "show", true));
		assertTrue(LegacyAppManagerService.isStateInfoShow);
		assertTrue(DialogCreator.getInstance().isDialogDisp());
		broadcast(notice(action, "kind", "job_state", "show", false));
		assertFalse(LegacyAppManagerService.isStateInfoShow);
		assertFalse(DialogCreator.getInstance().isDialogDisp());
	}

	@Test
	public void localeChangeRefreshesOverlayTexts() {
		boot();
		DialogCreator.getInstance().createDialog(app);
		View overlay = overlays().get(0);
		TextView text = overlay.findViewById(R.id.text_exp1);
		// Blanking the text first shows that the locale change wrote it again from the resources.
		text.setText("");

		broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));

		assertEquals(app.getString(R.string.leg_no_change_no_action_finish_1), text.getText().toString());
	}
}
