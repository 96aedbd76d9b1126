/*
 * Tests the failure and boot overlays by driving the booted service with faked recent tasks, a
 * faked front app and faked gateway answers. An overlay is brought up by a display answer, by a
 * direct createDialog call or by starting LegacyAppActivity. Each test then checks the overlay's
 * texts and what the app broadcasts once OK is pressed. pressOk holds the shared OK path: it waits
 * for the new start request, then for the FAIL_DIALOG hide notice and the overlay's removal. The
 * last two tests read the creators' worker threads by reflection and join them, so a stale
 * thread's late work is checked against a newer overlay.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;

/** A17: the overlays, reached through A6 (failure, wait) and A4 (boot). */
public class OverlaysTest extends AppTestBase {

	@Before
	public void bootService() {
		// Every test here starts from a booted service, since the overlays and their broadcasts go
		// through it.
		boot();
	}

	/** The recent tasks: the launcher now, the package's app before it; and the package's app in front. */
	private void previousApp(String pkg) {
		// The previous app's screen is the package plus ".MainActivity", e.g.
		// jp.co.velralio.advop.scanner.MainActivity for the scanner.
		ComponentName prev = new ComponentName(pkg, pkg + ".MainActivity");
		ActivityManager.RecentTaskInfo now = new ActivityManager.RecentTaskInfo();
		now.baseIntent = new Intent().setComponent(LAUNCHER);
		ActivityManager.RecentTaskInfo before = new ActivityManager.RecentTaskInfo();
		before.baseIntent = new Intent().setComponent(prev);
		// Order matters: index 0 is the current task, the launcher, and index 1 the one before it,
		// which is the package that the first test expects OK to start.
		shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(now, before));
		// The same app is also put in front, because the overlay is only hidden once an app other
		// than the launcher is in front; without this, pressOk's wait for the hide notice would
		// not end.
		front(prev);
	}

	/** Presses OK on the failure overlay; returns the start request that the app sent. */
	private Intent pressOk(View overlay) throws InterruptedException {
		// The count is taken before the click so the wait below is for the n+1th request and not
		// an older one; on the second pass of the loop test n is 1, so it waits for the 2nd.
		int n = sent(START_ACTIVITY).size();
		overlay.findViewById(R.id.bt_fail_ok).performClick();
		// The start request carries the intent to start as its START_APP_INTENT extra; that inner
		// intent is what the callers check.
		Intent start = awaitSent(START_ACTIVITY, n + 1).getParcelableExtra(DialogCreator.START_APP_INTENT);
		// the overlay goes once another app than the launcher is in front
		Intent hide = awaitSent(FAIL_DIALOG, sent(FAIL_DIALOG).size() + 1);
		// The default is true, so a hide notice that lacks "disp" fails here as well.
		assertFalse(hide.getBooleanExtra("disp", true));
		// -1 as default makes a missing hide_reason fail instead of matching.
		assertEquals(DialogCreator.HIDE_REASON_PUSH_CONFIRM_BUTTON, hide.getIntExtra("hide_reason", -1));
		// The view is removed after the notice, so the test polls instead of checking at once.
		await("no failure overlay", () -> overlays().isEmpty());
		return start;
	}

	@Test
	public void failureOverlayShowsItsTextsAndOkReturnsToThePreviousApp() throws Exception {
		previousApp("jp.co.velralio.advop.scanner");
		// The gateway's display answer is set to a failing result so that the home display below
		// brings up the failure overlay.
		answerDisplayApp(4, 0x08);

		homeDisplay(null);

		// The first FAIL_DIALOG notice must say disp=true; its default of false makes a missing
		// extra fail.
		assertTrue(awaitSent(FAIL_DIALOG, 1).getBooleanExtra("disp", false));
		View overlay = overlays().get(0);
		assertEquals(app.getString(R.string.leg_no_change_no_action_finish_1), text(overlay, R.id.text_exp1));
		assertEquals(app.getString(R.string.leg_no_change_no_action_finish_2), text(overlay, R.id.text_exp2));
		assertEquals(app.getString(R.string.leg_no_change_no_action_finish_confirm), text(overlay, R.id.bt_fail_ok_text));
		// The OK button must have both a background and the visible state; the text checks alone
		// would pass with the button hidden.
		assertNotNull(overlay.findViewById(R.id.bt_fail_ok).getBackground());
		assertEquals(View.VISIBLE, overlay.findViewById(R.id.bt_fail_ok).getVisibility());

		Intent start = pressOk(overlay);
		assertEquals("jp.co.velralio.advop.scanner", start.getComponent().getPackageName());
		// The start reason and the do-not-count-up flag mark the start as coming from the
		// overlay's OK.
		assertEquals("CLOSE_PREVIOUS_OPERATION_DIALOG", start.getStringExtra(DialogCreator.INTENT_KEY_START_REASON));
		assertTrue(start.getBooleanExtra(DialogCreator.INTENT_KEY_DO_NOT_COUNT_UP, false));
	}

	/** A previous app of another maker, or the state-info screen that is no longer shown: the legacy UI instead. */
	@Test
	public void okStartsLegacyUiInPlaceOfForeignOrStateInfoApp() throws Exception {
		// Both packages run in one test, one after the other, on the same booted service.
		for (String pkg : new String[] { "com.example.browser", "jp.co.velralio.advop.stateinfo" }) {
			previousApp(pkg);
			// The overlay is created directly here, not through a display answer.
			DialogCreator.getInstance().createDialog(app);

			// Neither package is started back: the start request names the legacy UI's screen
			// (LCD) instead.
			assertEquals(LCD, pressOk(overlays().get(0)).getComponent().getClassName());
			assertEquals(LCD, ((ComponentName) sent(DialogCreator.INTENT_ACTION_START_ACTIVTY_INFO).get(0)
					.getParcelableExtra("COMPONENT_NAME")).getClassName());
		}
	}

	@Test
	public void bootOverlayShowsItsTextsAndRetriesUntilTheFunctionStarts() throws Exception {
		answerDisplayApp(11, 0x400);

		// the last look that missed the 3rd request came before it and the look that saw the 4th after it:
		// between them lies the 500 ms that the retry sleeps, however late a look sees a request
		long[] before3rd = { System.nanoTime() };
		// The extras type 2, icon_code 1 and info_0 -1 are the ones that the result broadcast must
		// echo at the end.
		Robolectric.buildActivity(LegacyAppActivity.class,
				new Intent().putExtra("type", 2).putExtra("icon_code", 1).putExtra("info_0", -1)).setup();

		await("3 requests", () -> {
			long now = System.nanoTime();
			boolean arrived = requests("system/displayapp_response").size() >= 3;
			// Only looks that still miss the 3rd request move the timestamp; once it has arrived
			// the value freezes at the last miss.
			before3rd[0] = arrived ? before3rd[0] : now;
			return arrived;
		});
		View overlay = overlays().get(0);
		assertEquals(app.getString(R.string.leg_no_change_no_boot_finish_1), text(overlay, R.id.text_exp1));
		assertEquals(app.getString(R.string.leg_no_change_no_boot_finish_2), text(overlay, R.id.text_exp2));
		assertEquals(app.getString(R.string.leg_no_change_no_action_finish_confirm), text(overlay, R.id.bt_fail_ok_text));
		assertNotNull(overlay.findViewById(R.id.bt_fail_ok).getBackground());
		// The 4th request is sent at least 500 ms after the 3rd, and the 3rd after the last miss,
		// so now minus that miss is at least 500 ms even if the looks run late.
		await("4 requests", () -> requests("system/displayapp_response").size() >= 4);
		assertTrue("500 ms between attempts", System.nanoTime() - before3rd[0] >= 500_000_000L);
		// A success answer ends the retries; the function then reports its result and the overlay
		// goes.
		answerDisplayApp(0, 0);
		Intent result = awaitSent(PKG + ".LegacyAppActivity_RESULT", 1);
		assertEquals(2, result.getIntExtra("type", 0));
		assertEquals(1, result.getIntExtra("icon_code", 0));
		await("no boot overlay", () -> overlays().isEmpty());
		// After success the legacy UI's screen is the activity that was started.
		assertEquals(LCD, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** OK pressed while the boot overlay's request is out, a new overlay shown before it succeeds: the old thread leaves both be. */
	@Test
	public void staleBootRetryNeitherStartsTheFunctionNorRemovesTheNewOverlay() throws Exception {
		answerDisplayApp(11, 0x400);
		// asked tells the test that the slow client's request is out; answer holds that request
		// until the test lets it return.
		Semaphore asked = new Semaphore(0), answer = new Semaphore(0);
		CatsClient slow = new CatsClient(3000, 6000) {
			@Override
			public DisplayAppResponseResult setDisplayAppliResponse(int type, int icon, int index, int id, int kind, int apli) {
				asked.release();
				// The retry thread blocks here, so everything the test does until answer.release()
				// happens while its request is pending.
				answer.acquireUninterruptibly();
				DisplayAppResponseResult success = new DisplayAppResponseResult();
				success.setResult(0);
				success.setDetail(0);
				return success;
			}
		};
		BootDialogCreator boot = BootDialogCreator.getInstance();
		// This creates the boot overlay and its retry thread, which calls the slow client.
		boot.createDialog(app, slow, 2, 1, -1, null, false);
		// The field is read now, before the second createDialog below can replace it with the new
		// overlay's thread.
		Thread old = ReflectionHelpers.getField(boot, "retrythread");
		// Waits until the old thread is inside setDisplayAppliResponse, so the OK press below
		// really lands while the request is out.
		asked.acquire();
		overlays().get(0).findViewById(R.id.bt_fail_ok).performClick();
		// The new overlay gets a fresh client, so only the old thread sees the success answer.
		boot.createDialog(app, new CatsClient(3000, 6000), 2, 1, -1, null, false);
		// The old thread now gets success after its overlay is gone and a new one is shown.
		answer.release();
		// Joining makes the checks below see everything the old thread did with its success.
		old.join();

		// Exactly the new overlay is left, and no function start was sent.
		assertEquals(1, overlays().size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The failure overlay removed elsewhere while OK's wait for the front app runs, then shown again: the old wait leaves it. */
	@Test
	public void staleFrontAppCheckLeavesTheNewFailureOverlay() throws Exception {
		DialogCreator dc = DialogCreator.getInstance();
		// With the launcher in front, OK's wait for another front app cannot end yet, so its
		// thread stays alive.
		front(LAUNCHER);
		dc.createDialog(app);
		overlays().get(0).findViewById(R.id.bt_fail_ok).performClick();
		// The waiting thread is read right after the click, before the second createDialog.
		Thread old = ReflectionHelpers.getField(dc, "checkFrontAppthread");
		// Removing and showing the overlay again puts a new overlay in place while the old wait
		// still runs.
		dc.removeDialog(DialogCreator.HIDE_REASON_OTHER);
		dc.createDialog(app);
		// Another app in front ends the old wait, which then has its chance to act on the overlay.
		front(new ComponentName("jp.co.velralio.advop.scanner", "jp.co.velralio.advop.scanner.MainActivity"));
		old.join();

		// One overlay, the new one, is left after the old wait has finished.
		assertEquals(1, overlays().size());
	}
}
