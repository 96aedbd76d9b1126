/*
 * Holds the helpers the display-change tests share on top of AppTestBase. They start the
 * shortcut's activity, read the req_id the app sent, compare request bodies without that id, wait
 * for serial AsyncTask work and fake the monitor service's end report. A typical test launches,
 * passes the awaited request body to reqId and hands that id to endResult.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import jp.co.velralio.advop.cats.resources.ShortcutDetail;

/**
 * What the tests of the display-change jobs (A4, A5, A7, A8, A15) share: the launcher's shortcut of a
 * legacy function, the display change's request id and the monitor service's end of it.
 */
public abstract class DisplayTestBase extends AppTestBase {

	static final String RESULT = PKG + ".action.START_LEGACY_APP_RESULT";
	static final int COPY = ShortcutDetail.Icon.COPY.ordinal();

	/**
	 * Starts LegacyAppActivity with the intent that the launcher's shortcut of a legacy function (A2)
	 * holds, as the launcher starts it with a request id.
	 */
	LegacyAppActivity launch(int icon, String requestId) {
		// createShortcut returns the install broadcast; the intent the launcher starts sits inside
		// it under EXTRA_SHORTCUT_INTENT.
		Intent install = ShortcutCreator.createShortcut(app, ShortcutDetail.Type.APL.ordinal(), icon);
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		shortcut.putExtra("REQUEST_ID", requestId);
		LegacyAppActivity activity = Robolectric.buildActivity(LegacyAppActivity.class, shortcut).create().get();
		// Only create() is run, and idle follows so the caller sees what onCreate set going.
		idle();
		return activity;
	}

	/** Waits until the tasks that the app gave AsyncTask's serial executor so far have run, then idles. */
	void awaitSerialTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs its tasks one at a time in order, so this marker runs only
		// after every earlier task; if it does not run within 5 s, the test fails.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		idle();
	}

	/** The req_id that the app sent with a display change. */
	static int reqId(String body) {
		for (String p : body.split("&")) {
			if (p.startsWith("req_id=")) {
				// substring(7) skips "req_id=", so "req_id=42" gives 42; a value that is not a
				// number throws NumberFormatException.
				return Integer.parseInt(p.substring(7));
			}
		}
		throw new AssertionError("no req_id in " + body);
	}

	/** The request's parameters but its id, which DialogCreator counts for the whole run. */
	static Set<String> paramsButId(String body) {
		Set<String> params = params(body);
		params.removeIf(p -> p.startsWith("req_id="));
		return params;
	}

	/** The monitor service's DID_CHANGE_RESOURCE.DisplayAppEndResult: the gateway's map, numbers as Double. */
	void endResult(int reqId, int result) {
		HashMap<String, Object> map = new HashMap<>();
		// Stored as double, so req_id 3 travels as 3.0 and the app's reading of a Double is
		// exercised.
		map.put("req_id", (double) reqId);
		map.put("result", (double) result);
		broadcast(new Intent("jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.DisplayAppEndResult")
				.putExtra("RESOURCE_OBJECT", map));
	}
}
