/*
 * Drives the all-job-stop handling by broadcasting AllJobStopStatus changes (status 0 starts a
 * stop and 1 ends it here) and JOB_STOP_KEY_ACCEPT_RESULT notices. On a stop, the app sends ASK to
 * the front app, which FrontApp either answers with a "result" extra or holds with goAsync. When
 * the answer is false or does not come in time, the app starts LUI and keeps the front app in
 * mJobStopBackIntent, so that the end of the stop returns to it. When the answer is true, nothing
 * is started unless the front app later requests LUI itself. The tests also check the home-button
 * and DISP_STOP_INFO broadcasts, and that an answer arriving after the timeout starts nothing
 * more.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;

import org.junit.Test;

import jp.co.velralio.advop.cats.resources.AllJobStopStatus;

/** A9: all-job-stop, and the ask to the front app whether it shows the stop screen itself. */
public class AllJobStopTest extends PanelTestBase {

	static final String ASK = LAM + "ALL_JOB_STOP_SCREEN_ASK";

	/** The front app: answers the ordered ask with its result, or (answer null) holds it until the test answers. */
	static class FrontApp extends BroadcastReceiver {
		/**
		 * Boolean rather than boolean, so that null can mean "hold the ask".
		 */
		Boolean answer;
		Intent asked;
		PendingResult held;

		FrontApp(Boolean answer) {
			this.answer = answer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			asked = intent;
			if (answer == null) {
				// goAsync keeps the ordered broadcast open; the sender gets no result until
				// held.finish() is called.
				held = goAsync();
			} else {
				// getResultExtras(true) creates the result bundle when there is none, so the
				// answer travels back with the ordered broadcast.
				getResultExtras(true).putBoolean("result", answer);
			}
		}
	}

	FrontApp frontApp(Boolean answer) {
		FrontApp receiver = new FrontApp(answer);
		app.registerReceiver(receiver, new IntentFilter(ASK));
		return receiver;
	}

	void jobStop(int status) {
		// Parses the status from JSON and sends the object as the RESOURCE_OBJECT extra of the
		// DID_CHANGE_RESOURCE notice.
		broadcast(notice(MONITOR + "DID_CHANGE_RESOURCE.AllJobStopStatus", "RESOURCE_OBJECT",
				new Gson().fromJson("{\"status\":" + status + "}", AllJobStopStatus.class)));
	}

	@Test
	public void stopShowsLegacyUiWhenFrontAppHasNoScreenAndEndReturnsToIt() {
		boot();
		front(SCANNER);
		FrontApp scanner = frontApp(false);

		jobStop(0);

		assertEquals(1, sent("android.intent.action.DISABLE_HOME_BUTTON").size());
		assertEquals(SCANNER.getPackageName(), scanner.asked.getStringExtra("enable_screen_package_name"));
		assertEquals("on", sent(LAM + "DISP_STOP_INFO").get(0).getStringExtra("disp"));
		assertEquals(LUI, startRequests().get(0).getComponent());

		jobStop(1);

		assertEquals(1, sent("android.intent.action.ENABLE_HOME_BUTTON").size());
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(SCANNER, back.getComponent());
		assertEquals("CLOSE_ALL_JOBSTOP_DIALOG", back.getStringExtra("START_REASON"));
		assertEquals("off", sent(LAM + "DISP_STOP_INFO").get(1).getStringExtra("disp"));
		// Once the scanner has been started again, the saved back intent is cleared.
		assertNull(LegacyAppManagerService.mJobStopBackIntent);
	}

	@Test
	public void frontAppWithItsOwnScreenGetsLegacyUiOnlyWhenItAsksAndIsReturnedTo() {
		boot();
		front(SCANNER);
		frontApp(true);

		jobStop(0);
		assertTrue(startRequests().isEmpty());

		// The grant flag is set on the request, so the check at the end can show that it is not
		// carried into the return intent.
		Intent scan = new Intent().setComponent(SCANNER).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		broadcast(notice(LAM + "REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN", "package", SCANNER.getPackageName(),
				"intent", scan));
		assertEquals(LUI, startRequests().get(0).getComponent());

		jobStop(1);
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(SCANNER, back.getComponent());
		assertEquals(0, back.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	@Test
	public void launcherNamesReturnAppOnlyDuringStopAndHomeIsReturnedToByStartRequest() {
		boot();
		front(LAUNCHER);
		frontApp(true);
		Intent setReturn = notice("com.android.launcher.action.SET_ALL_JOB_STOP_RETURN_APP", "client_name",
				"launcher", "package", LAUNCHER.getPackageName(), "class", LAUNCHER.getClassName());

		// Sent before the stop starts: the end of that stop starts nothing, so this early notice
		// has no effect.
		broadcast(setReturn);
		jobStop(0);
		jobStop(1);
		assertTrue(startRequests().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());

		jobStop(0);
		// Sent while the stop is on: the end of the stop now sends a start request for the
		// launcher, not a direct activity start.
		broadcast(setReturn);
		jobStop(1);
		assertEquals(LAUNCHER, startRequests().get(0).getComponent());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void unansweredAskTimesOutToLegacyUiOnceAndLateAnswerIsIgnored() throws Exception {
		boot();
		front(SCANNER);
		FrontApp scanner = frontApp(null);

		jobStop(0);
		assertTrue(startRequests().isEmpty());
		// Sleeps the whole ask timeout in real time; the await then lets the main looper run the
		// timeout handling.
		Thread.sleep(LegacyAppManagerService.TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK);

		await("a start request", () -> !startRequests().isEmpty());
		assertEquals(LUI, startRequests().get(0).getComponent());
		assertEquals(SCANNER, LegacyAppManagerService.mJobStopBackIntent.getComponent());
		// A false answer arriving after the timeout; the count check below shows it does not start
		// LUI a second time.
		scanner.held.getResultExtras(true).putBoolean("result", false);
		scanner.held.finish();
		idle();
		assertEquals(1, startRequests().size());
	}

	@Test
	public void stopKeyAcceptedAsksFrontAppAndTimeoutLeavesLegacyUiNeeded() throws Exception {
		boot();
		FrontApp scanner = frontApp(true);
		JobStopKeyAcceptResultReceiver receiver = JobStopKeyAcceptResultReceiver.getInstance();
		Intent keyAccepted = notice(MONITOR + "JOB_STOP_KEY_ACCEPT_RESULT", "JOB_STOP_TARGET", 1, "RESULT", true);
		broadcast(keyAccepted); // no running task: no one to ask
		assertNull(scanner.asked);
		// Even with no one to ask, the receiver records that LUI needs to be started.
		assertTrue(receiver.getNeedStartLui());
		front(SCANNER);

		// JOB_STOP_TARGET 0 asks no one, even with a front app in place; only the target-1 notice
		// below sends ASK.
		broadcast(notice(MONITOR + "JOB_STOP_KEY_ACCEPT_RESULT", "JOB_STOP_TARGET", 0, "RESULT", true));
		assertNull(scanner.asked);
		broadcast(keyAccepted);
		assertEquals(SCANNER.getPackageName(), scanner.asked.getStringExtra("enable_screen_package_name"));
		assertFalse(receiver.getNeedStartLui());
		assertEquals(SCANNER, receiver.getBackIntentForJobStop().getComponent());

		scanner.answer = null;
		// From here the front app holds each ask; two key accepts send two asks, both left
		// unanswered.
		broadcast(keyAccepted);
		broadcast(keyAccepted);
		assertEquals(2, sent(ASK).size());
		// Waits past the receiver's timeout with a 300 ms margin; the unanswered ask turns into
		// needing LUI and clears the pending-ask flag.
		Thread.sleep(JobStopKeyAcceptResultReceiver.TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK + 300);
		assertTrue(receiver.getNeedStartLui());
		assertFalse(receiver.getRequestJobStopAsk());
		// finish releases the held ordered broadcast, and idle lets its delivery complete before
		// the test ends.
		scanner.held.finish();
		idle();
	}
}
