/*
 * Checks opening a legacy function from a launcher shortcut. The activity asks the gateway to
 * change the display, first through displayapp_response and otherwise through displayapp. It then
 * reports START_RESULT 0 or 1 for the request id in START_LEGACY_APP_RESULT. A refused change
 * either shows an overlay or finishes the activity with the invalid tone. getDispAppResponseReason
 * turns a gateway result and its detail bits into one Result ordinal, and the order in which the
 * bits are checked decides which reason wins when several are set.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToneGenerator;

import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult.Result;
import jp.co.velralio.advop.cats.resources.ShortcutDetail;

/** A4: open a legacy function from a shortcut. */
public class LegacyLaunchTest extends DisplayTestBase {

	@Test
	public void copyShortcutOnAnOldGatewayStartsTheLegacyUi() throws Exception {
		answer("system/displayapp", "{\"display_app_result\":{\"result\":0}}"); // no displayapp_response: 404
		boot();

		launch(COPY, "r1");

		assertEquals("code=1&index=0&type=2", awaitRequest("system/displayapp").body);
		// The unanswered displayapp_response request comes first; the displayapp request follows
		// it as the fallback.
		assertEquals("displayapp_response first", "/service/systeminfo/system/displayapp_response",
				gateway.requests().get(0).path);
		// CONTROLLER_STATE_REQUEST names the app's package as the requester.
		Intent state = sent("jp.co.velralio.advop.monitorservice.CONTROLLER_STATE_REQUEST").get(0);
		assertEquals(app.getPackageName(), state.getStringExtra("REQUEST_APPLI_NAME"));
		assertEquals(1, state.getIntExtra("STATE", -1)); // copy asks for state 1
		assertStartResult("r1", 0, awaitSent(RESULT, 1));
		assertEquals(LCD, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resultIsTheFirstDetailBitInOrderElseTheRawResult() {
		// A null answer gives -1; a zero detail returns the raw result, so 13 with detail 0 gives
		// 13.
		assertEquals(-1, LegacyAppActivity.getDispAppResponseReason(null));
		assertEquals(13, reason(13, 0));
		// Each case sets two bits, so together they fix the check order: 0x20, 0x10, 0x08, 0x04,
		// 0x800, 0x200, 0x400, 0x80, 0x100, 0x01, 0x02, with 0x40 ahead of 0x01.
		assertEquals(Result.FAIL_JOB.ordinal(), reason(1, 0x41)); // job before ask
		assertEquals(Result.FAIL_SP.ordinal(), reason(1, 0x30));
		assertEquals(Result.FAIL_UP.ordinal(), reason(1, 0x18));
		assertEquals(Result.FAIL_INT.ordinal(), reason(1, 0x0c));
		assertEquals(Result.FAIL_APL.ordinal(), reason(1, 0x804));
		assertEquals(Result.FAIL_SUPPRESS.ordinal(), reason(1, 0xa00));
		assertEquals(Result.FAIL_EVER_ASK.ordinal(), reason(1, 0x600));
		assertEquals(Result.FAIL_NOT_READY.ordinal(), reason(1, 0x480));
		assertEquals(Result.FAIL_OP_OWNER_ASK.ordinal(), reason(1, 0x180));
		assertEquals(Result.FAIL_STATE_ASK.ordinal(), reason(1, 0x101));
		// When a detail bit is set, the raw result is ignored, whether it is 2 here or 0 below.
		assertEquals(Result.FAIL_ASK.ordinal(), reason(2, 0x03)); // ask before time
		assertEquals(Result.FAIL_TIME.ordinal(), reason(0, 0x02));
	}

	@Test
	public void jobFailureShowsTheFailureOverlayAndSuppressOnlyTheInvalidSound() throws Exception {
		// FAIL_JOB keeps the activity open under the failure overlay, while FAIL_SUPPRESS finishes
		// it, plays the invalid tone and marks the display change as failed.
		answerDisplayApp(1, 0x40); // FAIL_JOB
		boot();
		Activity first = launch(COPY, "r1");
		assertStartResult("r1", 1, awaitSent(RESULT, 1));
		assertTrue(DialogCreator.getInstance().isDialogDisp());
		assertFalse(first.isFinishing());

		answerDisplayApp(1, 0x800); // FAIL_SUPPRESS
		ShadowToneGenerator.reset();
		Activity second = launch(COPY, "r2");
		assertStartResult("r2", 1, awaitSent(RESULT, 2));
		assertTrue(second.isFinishing());
		assertEquals(SoundGenerator.INVALIDITY, ShadowToneGenerator.getPlayedTones().get(0).type());
		assertTrue(DialogCreator.getInstance().isDispChangeFail());

		answerDisplayApp(1, 0x40); // FAIL_JOB on a forced change: the legacy UI, reported as started
		Intent force = ShortcutCreator.createShortcut(app, ShortcutDetail.Type.APL.ordinal(), COPY)
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// is_force_change on the same shortcut intent turns a FAIL_JOB refusal into a legacy UI
		// start with START_RESULT 0.
		Robolectric.buildActivity(LegacyAppActivity.class,
				force.putExtra("REQUEST_ID", "r3").putExtra("is_force_change", true)).create();
		assertStartResult("r3", 0, awaitSent(RESULT, 3));
	}

	@Test
	public void unreachableGatewayShowsTheBootOverlay() throws Exception {
		boot();
		// With the gateway closed, the request fails outright, which shows the boot overlay rather
		// than the failure overlay.
		gateway.close();

		launch(COPY, "r1");

		assertStartResult("r1", 1, awaitSent(RESULT, 1));
		assertTrue(BootDialogCreator.getInstance().isDialogDisp());
	}

	/**
	 * Builds a gateway answer from its two fields, so the mapping is tested without any gateway.
	 */
	private static int reason(int result, int detail) {
		DisplayAppResponseResult rlt = new DisplayAppResponseResult();
		rlt.setResult(result);
		rlt.setDetail(detail);
		return LegacyAppActivity.getDispAppResponseReason(rlt);
	}

	private static void assertStartResult(String requestId, int startResult, Intent sent) {
		assertArrayEquals(new String[] { requestId }, sent.getStringArrayExtra("REQUEST_ID_LIST"));
		assertEquals(startResult, sent.getIntExtra("START_RESULT", -1));
	}
}
