package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import jp.co.velralio.advop.cats.resources.ShortcutDetail;
import stubs.GatewayStub;

/**
 * What the tests of the display-change jobs (A4, A5, A7, A8, A15) share: the gateway's answers, the
 * broadcasts that the app sent, and DialogCreator's and the service's static state reset.
 */
public abstract class DisplayTestBase extends AppTestBase {

	static final String RESULT = "jp.co.velralio.advop.legacyappmanager.action.START_LEGACY_APP_RESULT";
	static final String START_ACTIVITY = "jp.co.velralio.advop.legacyappmanager.ACTION_START_ACTIVITY";
	static final String LCD = "jp.co.velralio.advop.legacy.act.LCDActivity";
	static final int COPY = ShortcutDetail.Icon.COPY.ordinal();

	@Before
	public void resetDisplayState() {
		DialogCreator dc = DialogCreator.getInstance();
		dc.removeDialog(DialogCreator.HIDE_REASON_OTHER);
		BootDialogCreator.getInstance().removeDialog();
		dc.setBlockStartActivity(false);
		dc.setSuppress(false);
		dc.setPanelOff(false);
		dc.setIsDispHome(false);
		dc.setIsRequestingDispApp(false);
		dc.setIsDispHomeNgDuringReqDispApp(false);
		dc.setEnableExternalAuth(false);
		dc.setExternalAuthLogin(false);
		dc.setIsAdminLogouted(false);
		dc.setLatestSuccessFromUpId(-1);
		dc.setDispChangeFail(false);
		LegacyAppManagerService.mJobStopBackIntent = null;
		LegacyAppManagerService.setIsInitHomeDispChangeRetry(false);
		LegacyAppManagerService.setIsCancelRetry(false);
	}

	@After
	public void removeOverlays() {
		DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
		BootDialogCreator.getInstance().removeDialog();
	}

	/**
	 * Starts LegacyAppActivity with the intent that the launcher's shortcut of a legacy function (A2)
	 * holds, as the launcher starts it with a request id.
	 */
	LegacyAppActivity launch(int icon, String requestId) {
		Intent install = ShortcutCreator.createShortcut(app, ShortcutDetail.Type.APL.ordinal(), icon);
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		shortcut.putExtra("REQUEST_ID", requestId);
		LegacyAppActivity activity = Robolectric.buildActivity(LegacyAppActivity.class, shortcut).create().get();
		idle();
		return activity;
	}

	/** Writes the gateway's answer to a resource, e.g. "system/displayapp". */
	void answer(String resource, String json) throws IOException {
		Path file = gwFolder.getRoot().toPath().resolve(resource + ".json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, json);
	}

	/** The gateway's display_app_response_result. */
	void answerResponse(int result, int detail) throws IOException {
		answer("system/displayapp_response", "{\"display_app_response_result\":{\"result\":" + result
				+ ",\"result_detail\":" + detail + "}}");
	}

	/** The broadcasts with the action that the app sent so far, in order. */
	List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				found.add(i);
			}
		}
		return found;
	}

	/** Waits up to 5 s for the gateway's count-th request for the resource; returns its body. */
	String awaitRequest(String resource, int count) throws InterruptedException {
		String path = "/service/systeminfo/" + resource;
		for (int i = 0; i < 100; i++) {
			List<String> bodies = new ArrayList<>();
			for (GatewayStub.Request r : gateway.requests()) {
				if (r.path.equals(path)) {
					bodies.add(r.body);
				}
			}
			if (bodies.size() >= count) {
				return bodies.get(count - 1);
			}
			idle();
			Thread.sleep(50);
		}
		throw new AssertionError("fewer than " + count + " requests for " + resource + " in " + gateway.requests());
	}

	/** Waits until the tasks that the app gave AsyncTask's serial executor so far have run, then idles. */
	void awaitSerialTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		idle();
	}

	/** Waits up to 5 s for the app's count-th broadcast with the action. */
	Intent awaitSent(String action, int count) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			List<Intent> found = sent(action);
			if (found.size() >= count) {
				return found.get(count - 1);
			}
			idle();
			Thread.sleep(50);
		}
		throw new AssertionError("the app sent " + action + " fewer than " + count + " times");
	}

	/** The req_id that the app sent with a display change. */
	static int reqId(String body) {
		for (String p : body.split("&")) {
			if (p.startsWith("req_id=")) {
				return Integer.parseInt(p.substring(7));
			}
		}
		throw new AssertionError("no req_id in " + body);
	}

	/** The monitor service's DID_CHANGE_RESOURCE.DisplayAppEndResult: the gateway's map, numbers as Double. */
	void endResult(int reqId, int result) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("req_id", (double) reqId);
		map.put("result", (double) result);
		broadcast(new Intent("jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.DisplayAppEndResult")
				.putExtra("RESOURCE_OBJECT", map));
	}
}
