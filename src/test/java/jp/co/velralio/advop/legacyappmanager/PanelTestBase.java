package jp.co.velralio.advop.legacyappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices of the panel's other apps (all-job-stop, power and panel states, remote and home-screen
 * changes, the legacy UI's notices): the app in front, the notice as its sender builds it, and the
 * start requests that the app sends back.
 */
abstract class PanelTestBase extends AppTestBase {

	static final String MONITOR = "jp.co.velralio.advop.monitorservice.";
	static final String LAM = "jp.co.velralio.advop.legacyappmanager.";
	/** The legacy UI's screen; it is not installed here, so the app names the system package's one. */
	static final ComponentName LUI = new ComponentName("jp.co.velralio.advop.systemlegacy",
			"jp.co.velralio.advop.legacy.act.LCDActivity");
	static final ComponentName LEGACY = new ComponentName("jp.co.velralio.advop.legacy",
			"jp.co.velralio.advop.legacy.act.LCDActivity");
	static final ComponentName SCANNER = new ComponentName("jp.co.velralio.advop.scanner",
			"jp.co.velralio.advop.scanner.ScanActivity");
	static final ComponentName LAUNCHER = new ComponentName("com.android.launcher",
			"com.android.launcher2.Launcher");

	@Before
	public void resetSharedState() {
		LegacyAppManagerService.mJobStopBackIntent = null;
		LegacyAppManagerService.mIsInterruptCopy = false;
		LegacyAppManagerService.isStateInfoShow = false;
		DialogCreator dc = DialogCreator.getInstance();
		dc.setPanelOff(false);
		dc.setSuppress(false);
		dc.setBlockStartActivity(false);
		dc.setPowerModeAsking(false);
		dc.setPowerMode(-1);
		dc.setPriorityPakcageName("");
		dc.setIgnoreControllerReset(false);
		JobStopKeyAcceptResultReceiver.getInstance().setRequestJobStopAsk(false);
		JobStopKeyAcceptResultReceiver.getInstance().setCanSaveIntent(true);
	}

	@After
	public void removeOverlay() {
		DialogCreator.getInstance().removeDialog(1);
	}

	/** Puts the activity's task in front, where the app looks for the current app. */
	static void front(ComponentName activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = activity;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(Collections.singletonList(task));
	}

	/** A notice as the panel's apps send it: the action, then extra names and values. */
	static Intent notice(String action, Object... extras) {
		Intent intent = new Intent(action);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Integer) {
				intent.putExtra((String) extras[i], (int) (Integer) v);
			} else if (v instanceof Boolean) {
				intent.putExtra((String) extras[i], (boolean) (Boolean) v);
			} else if (v instanceof String) {
				intent.putExtra((String) extras[i], (String) v);
			} else if (v instanceof Intent) {
				intent.putExtra((String) extras[i], (Intent) v);
			} else {
				intent.putExtra((String) extras[i], (Serializable) v);
			}
		}
		return intent;
	}

	/** The broadcasts with the action that the app has sent, oldest first. */
	List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	/** What the app's ACTION_START_ACTIVITY requests asked to start, oldest first. */
	List<Intent> startRequests() {
		List<Intent> found = new ArrayList<>();
		for (Intent request : sent(LAM + "ACTION_START_ACTIVITY")) {
			found.add(request.getParcelableExtra(LAM + "START_APP_INTENT"));
		}
		return found;
	}

	/** Waits up to 5 s for the app's background timers to send the nth start request. */
	Intent awaitStartRequest(int n) throws InterruptedException {
		for (int i = 0; i < 100 && startRequests().size() < n; i++) {
			Thread.sleep(50);
			idle();
		}
		return startRequests().size() < n ? null : startRequests().get(n - 1);
	}
}
