/*
 * Checks how the app reacts to the monitor service's DisplayAppEndResult, which reports whether
 * the display change with a given req_id finished. The req_id is read from the body the app sent
 * to displayapp_response and passed back through endResult, so only the matching change is ended.
 * A successful end of a shortcut's change starts the legacy UI and reports START_RESULT 0. A
 * failed one finishes the activity with the invalid tone. The end of a home change clears a
 * failure overlay and shows home.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

/** A5: end of a display change, as the monitor service reports it. */
public class DisplayAppEndTest extends DisplayTestBase {

	@Test
	public void successfulEndOfTheShortcutsChangeStartsTheLegacyUi() throws Exception {
		answerDisplayApp(0, 0);
		boot();
		launch(COPY, "r1");
		int reqId = reqId(awaitRequest("system/displayapp_response").body);

		endResult(reqId, 1);

		Intent start = awaitSent(START_ACTIVITY, 1);
		// The start goes out wrapped: the legacy UI's own intent rides under START_APP_INTENT,
		// with cancelling allowed.
		assertTrue(start.getBooleanExtra(DialogCreator.KEY_CAN_CANCEL_START_ACTIVITY, false));
		Intent lui = start.getParcelableExtra(DialogCreator.START_APP_INTENT);
		assertEquals(LCD, lui.getComponent().getClassName());
		Intent result = awaitSent(RESULT, 1);
		assertArrayEquals(new String[] { "r1" }, result.getStringArrayExtra("REQUEST_ID_LIST"));
		assertEquals(0, result.getIntExtra("START_RESULT", -1));
		Intent lam = sent(PKG + ".LegacyAppActivity_RESULT").get(0);
		assertEquals(COPY, lam.getIntExtra("icon_code", -1));
	}

	@Test
	public void failedEndFinishesTheActivityWithTheInvalidSoundAndReportsNoStart() throws Exception {
		answerDisplayApp(0, 0);
		boot();
		LegacyAppActivity activity = launch(COPY, "r1");
		int reqId = reqId(awaitRequest("system/displayapp_response").body);
		// Cleared before the end so that the first tone played is the one the failure causes.
		ShadowToneGenerator.reset();

		endResult(reqId + 1, 0); // another request's end: nothing
		endResult(reqId, 0);

		Intent result = awaitSent(RESULT, 1);
		idle();
		assertEquals(0, sent(START_ACTIVITY).size());
		assertEquals(1, sent(PKG + ".action.ACTIVITY_FINISH").size());
		assertTrue(activity.isFinishing());
		assertEquals(1, result.getIntExtra("START_RESULT", -1));
		assertEquals(SoundGenerator.INVALIDITY, ShadowToneGenerator.getPlayedTones().get(0).type());
	}

	@Test
	public void endOfAHomeChangeFromUpShowsHomeOverAFailedShortcut() throws Exception {
		// The shortcut is refused first, so the failure overlay is already up when the home change
		// begins.
		answerDisplayApp(1, 0x40); // FAIL_JOB: the failure overlay over the shortcut's activity
		boot();
		launch(COPY, "r1");
		awaitSent(RESULT, 1);
		answerDisplayApp(13, 0); // SUCCESS_FROM_UP
		homeDisplay("PUSH_FUNCTION_KEY");
		int reqId = reqId(awaitRequest("system/displayapp_response", 2).body);
		// FINISH for the home request arrives before its end, and the overlay stays until
		// endResult reports result 1.
		awaitSent(FINISH, 1);
		assertTrue(DialogCreator.getInstance().isDialogDisp());

		endResult(reqId, 1);
		awaitSerialTasks();

		Intent end = sent(PKG + ".DisplayHomeFromUpEndReslt").get(0);
		assertTrue(end.getBooleanExtra("result", false));
		// Exactly one ACTION_DISPLAY_HOME and a cleared overlay show that result 1 was taken as
		// success.
		assertEquals(1, sent(DialogCreator.ACTION_DISPLAY_HOME).size());
		assertFalse(DialogCreator.getInstance().isDialogDisp());
		// the function key's answer waited for this end
		assertTrue(sent(LegacyAppManagerService.FUNCTION_APP_READY_INFO).get(0).getBooleanExtra("result", false));
		assertEquals("no legacy UI over home", 0, sent(START_ACTIVITY).size());
	}
}
