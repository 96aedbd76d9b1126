/*
 * Every test gets the Robolectric application and a fresh GatewayStub serving gwFolder, with the
 * app's statics reset first. stopGateway removes the overlays, advances the main looper clock by
 * one second so that work they posted runs, resets the statics again and closes the stub. The
 * helpers cover three jobs: feeding input (answer files, broadcast, front, homeDisplay), playing
 * Android's part (boot, startRequestedService, idle, later), and reading output (requests, sent,
 * overlays). Because the app does part of its work on its own threads, the await-based helpers
 * poll a condition while idling the main looper.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stubs.GatewayStub;

/**
 * The app under Robolectric with the gateway stand-in on a temp folder: a test writes the gateway's
 * answers to {@link #gwFolder}, sends the broadcasts that the panel's other apps would send, and reads
 * what the app sent back. The app's static state that the tests change is reset before and after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String PKG = "jp.co.velralio.advop.legacyappmanager";
	static final String START_ACTIVITY = PKG + ".ACTION_START_ACTIVITY";
	static final String FINISH = PKG + ".action.FINISH_CHANGE_CTL_HOME_REQUEST";
	static final String FAIL_DIALOG = PKG + ".action.DISP_FAIL_OWNER_CHANGE_DIALOG";
	static final String LCD = "jp.co.velralio.advop.legacy.act.LCDActivity";
	static final ComponentName LAUNCHER = new ComponentName("com.android.launcher",
			"com.android.launcher2.Launcher");

	@Rule
	public TemporaryFolder gwFolder = new TemporaryFolder();

	protected Application app;
	protected GatewayStub gateway;

	@Before
	public void startGateway() throws IOException {
		app = RuntimeEnvironment.getApplication();
		resetStaticState();
		gateway = GatewayStub.start(gwFolder.getRoot().toPath());
	}

	@After
	public void stopGateway() {
		removeOverlays();
		later(1000); // what the overlays left on the main looper runs now
		// Reset after later(), so any state changed by the delayed overlay work is cleared too.
		resetStaticState();
		// Closed last, after the looper work that may still send requests to it.
		gateway.close();
	}

	static void removeOverlays() {
		DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
		BootDialogCreator.getInstance().removeDialog();
		WaitDialogCreator.getInstance().removeDialog();
	}

	/** The overlays removed and the app's static state, which other tests in the same JVM see, as at its start. */
	static void resetStaticState() {
		removeOverlays();
		DialogCreator dc = DialogCreator.getInstance();
		dc.setBlockStartActivity(false);
		dc.setSuppress(false);
		dc.setPanelOff(false);
		dc.setIsDispHome(false);
		dc.setIsRequestingDispApp(false);
		dc.setIsDispHomeNgDuringReqDispApp(false);
		dc.setEnableExternalAuth(false);
		dc.setExternalAuthLogin(false);
		dc.setIsAdminLogouted(false);
		// -1 is the value these tests treat as unset; AuthenticationTest also puts the power mode
		// back to -1 after a power-save case.
		dc.setLatestSuccessFromUpId(-1);
		dc.setDispChangeFail(false);
		dc.setFailJob(false);
		dc.setPowerMode(-1);
		dc.setPowerModeAsking(false);
		dc.setPriorityPakcageName("");
		dc.setIgnoreControllerReset(false);
		LegacyAppManagerService.mJobStopBackIntent = null;
		LegacyAppManagerService.mIsInterruptCopy = false;
		LegacyAppManagerService.isStateInfoShow = false;
		LegacyAppManagerService.mIsInitHomeDispChangeEnable = false;
		LegacyAppManagerService.setIsInitHomeDispChangeRetry(false);
		LegacyAppManagerService.setIsInitHomeDispChangePending(false);
		LegacyAppManagerService.setIsCancelRetry(false);
		LegacyAppManagerService.setIsCancelHomeDispChangeRetry(false);
		// The saved shortcut list and the SDK maps are cleared so that a list built in one test is
		// not seen by the next.
		LegacyAppManagerService.clearSavedShortcutList();
		LegacyAppManagerService.mSdkAppInfo0Map.clear();
		LegacyAppManagerService.mSdkAppNameMap.clear();
		ResetShortcutInfoReceiver.setResetState(false);
		JobStopKeyAcceptResultReceiver.getInstance().setRequestJobStopAsk(false);
		JobStopKeyAcceptResultReceiver.getInstance().setCanSaveIntent(true);
		// AuthReceiver keeps what it heard in private statics and in its singleton
		for (String name : new String[] { "cerSettingIntent", "cerStateIntent", "sIsUserCustomize" }) {
			// These fields are addressed by name, so the strings must match AuthReceiver's field
			// names exactly; the fields in this loop get null and those in the next loop get
			// false.
			ReflectionHelpers.setStaticField(AuthReceiver.class, name, null);
		}
		for (String name : new String[] { "isUserLogin", "isExternalAuthLogin", "sIsBeforeAppStartupSetting" }) {
			ReflectionHelpers.setStaticField(AuthReceiver.class, name, false);
		}
		AuthReceiver auth = AuthReceiver.getInstance();
		ReflectionHelpers.setField(auth, "mIsPriorityAppChanged", false);
		auth.setDisableAppList(new ArrayList<String>());
		for (String name : new String[] { "mCurrentState", "mCurrentSetting" }) {
			Object state = ReflectionHelpers.getField(auth, name);
			// Each state field is set to the first constant of its own enum, which is found from
			// the current value's class; this needs the field to be non-null, or getClass throws
			// NullPointerException.
			ReflectionHelpers.setField(auth, name, state.getClass().getEnumConstants()[0]);
		}
	}

	/** Sends the intent as another app would and lets the main looper deliver it. */
	protected void broadcast(Intent intent) {
		// Under Robolectric, sendBroadcast only queues delivery on the main looper; idle() then
		// runs it, so receivers have acted by the time broadcast returns.
		app.sendBroadcast(intent);
		idle();
	}

	/** BOOT_COMPLETED to StartReceiver, then the service that it asked for created and started as Android does. */
	protected LegacyAppManagerService boot() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// StartReceiver's startService is only recorded, so the service is built here from the
		// recorded intent.
		return startRequestedService();
	}

	/** Android's part of startService: creates the service that the app asked for and starts it. */
	protected static LegacyAppManagerService startRequestedService() {
		// getNextStartedService removes the intent from Robolectric's queue, so each boot consumes
		// one recorded start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		LegacyAppManagerService service = Robolectric.buildService(LegacyAppManagerService.class, intent)
				.create().startCommand(0, 1).get();
		idle();
		return service;
	}

	protected static void idle() {
		// Runs everything due now on the main looper without moving its clock; delayed messages
		// wait for later().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on. */
	static void later(long ms) {
		// Moves the clock on and runs what comes due: later(1000) runs messages posted with delays
		// of up to one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Writes the gateway's answer to a resource, e.g. "system/displayapp". */
	void answer(String resource, String json) throws IOException {
		// "system/displayapp" becomes gwFolder/system/displayapp.json, the file the stub serves,
		// with parent folders created for nested names.
		Path file = gwFolder.getRoot().toPath().resolve(resource + ".json");
		Files.createDirectories(file.getParent());
		// writeString writes UTF-8 and replaces an earlier answer for the same resource.
		Files.writeString(file, json);
	}

	/** The gateway's display_app_response_result. */
	void answerDisplayApp(int result, int detail) throws IOException {
		// answerDisplayApp(0, 1) writes
		// {"display_app_response_result":{"result":0,"result_detail":1}}.
		answer("system/displayapp_response", "{\"display_app_response_result\":{\"result\":" + result
				+ ",\"result_detail\":" + detail + "}}");
	}

	/** The requests for the resource that the gateway received so far, in order. */
	List<GatewayStub.Request> requests(String resource) {
		String path = "/service/systeminfo/" + resource;
		List<GatewayStub.Request> found = new ArrayList<>();
		for (GatewayStub.Request r : gateway.requests()) {
			// The exact path, or the path followed by a query, matches: "notification" matches
			// "notification?notify=continuously" but not "notification_x".
			if (r.path.equals(path) || r.path.startsWith(path + "?")) {
				found.add(r);
			}
		}
		return found;
	}

	/** The request parameters, in no order. */
	static Set<String> params(String body) {
		// TreeSet sorts and drops duplicates, so "b=2&a=1" equals a set of "a=1" and "b=2"
		// whatever order the app used; an empty body gives a set holding one empty string.
		return new TreeSet<>(Arrays.asList(body.split("&")));
	}

	/** The broadcasts with the action that the app sent so far, in order. */
	List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<>();
		// a copy: the overlays' threads send broadcasts meanwhile
		for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	/** Waits up to 5 s, letting the main looper run, until the condition holds. */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// At most 100 rounds of idle plus a 50 ms sleep, about 5 s; a condition that is already
		// true returns without any idling.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// Checked once more after the last sleep, so a condition met during the final round still
		// passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited in vain for " + what);
		}
	}

	/** Waits for the gateway's count-th request for the resource, as the app's background tasks send it. */
	GatewayStub.Request awaitRequest(String resource, int count) throws InterruptedException {
		// The failure message lists every request seen so far, showing what arrived instead.
		await(count + " requests for " + resource + " in " + gateway.requests(),
				() -> requests(resource).size() >= count);
		// count is 1-based: count 1 returns the first matching request.
		return requests(resource).get(count - 1);
	}

	GatewayStub.Request awaitRequest(String resource) throws InterruptedException {
		return awaitRequest(resource, 1);
	}

	/** Waits for the app to have sent the action count times; returns the count-th. */
	Intent awaitSent(String action, int count) throws InterruptedException {
		await(action + " x" + count, () -> sent(action).size() >= count);
		// As with awaitRequest, count is 1-based, and sent() is read again after the wait because
		// more broadcasts may have arrived.
		return sent(action).get(count - 1);
	}

	/** Puts the activity's task in front, where the app looks for the current app. */
	void front(ComponentName activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = activity;
		// The task list is replaced by this single task, so an earlier front() no longer counts.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	/** The launcher's home-display broadcast. */
	static Intent homeIntent(String reason) {
		return new Intent("com.android.launcher").putExtra("ACTION_HOME", "ACTION_HOME_DISPLAY")
				.putExtra("HOME_DISPLAY_REASON", reason);
	}

	void homeDisplay(String reason) {
		broadcast(homeIntent(reason));
	}

	/** The overlay windows (system error windows, unlike an activity's) that the app added. */
	List<View> overlays() {
		List<View> overlays = new ArrayList<>();
		// Goes through every view added through the WindowManager and keeps only those whose
		// layout type is TYPE_SYSTEM_ERROR.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
				overlays.add(v);
			}
		}
		return overlays;
	}

	static String text(View overlay, int id) {
		// findViewById returns null for an id the overlay lacks, so a wrong id throws
		// NullPointerException here.
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}
}
