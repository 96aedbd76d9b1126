/*
 * Checks the home display path. A launcher broadcast makes the app ask the gateway for home, then
 * answer through FINISH and a ready broadcast. Depending on the gateway's answer, the app then
 * retries, shows a failure or wait overlay, or broadcasts SUPPRESS. Delays are driven by
 * later(ms), so the 100, 500 and 700 ms retries are checked by moving the clock by those amounts.
 * The last two tests check DialogCreator's response ids, which run from 1 to 1000 and are each
 * accepted at most once.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import stubs.GatewayStub;

/** A6: home display, the launcher's ACTION_HOME_DISPLAY (and COMMIT_LAUNCHER_ICON) to HomeDisplayReceiver. */
public class HomeDisplayTest extends AppTestBase {

	private static final String READY = PKG + ".action.FUNCTION_APP_READY_INFO";
	private static final String LINK_READY = PKG + ".action.LINK_ACTIVITY_READY_INFO";
	private static final String SUPPRESS = PKG + ".SUPPRESS_CLT_DISP_CHANGE";

	@Before
	public void bootService() {
		boot();
	}

	@Test
	public void homeDisplayAsksGatewayForHomeAndReportsReady() throws Exception {
		answerDisplayApp(0, 0);

		// LINK_START_ACTIVITY is answered through LINK_ACTIVITY_READY_INFO with an int result,
		// while PUSH_FUNCTION_KEY below is answered through FUNCTION_APP_READY_INFO with a
		// boolean.
		broadcast(homeIntent("LINK_START_ACTIVITY").putExtra("START_ALLOCATED_HOMEKEY_APP", 1));

		GatewayStub.Request put = awaitRequest("system/displayapp_response");
		Intent finish = awaitSent(FINISH, 1);
		assertEquals(0, finish.getIntExtra("result", -1));
		assertEquals(1, finish.getIntExtra("START_ALLOCATED_HOMEKEY_APP", 0));
		// The expected body is built from the id DialogCreator holds after the request, so it must
		// match the exact request sent.
		int id = DialogCreator.getInstance().getDispAppResponseId();
		assertEquals(params("apli_type=1&code=-1&index=-1&req_id=" + id + "&req_kind=1&type=1"), params(put.body));
		assertEquals(0, awaitSent(LINK_READY, 1).getIntExtra("result", -1));
		assertEquals("on", awaitSent(DialogCreator.ACTION_DISPLAY_HOME, 1).getStringExtra("disp"));
		assertTrue(DialogCreator.getInstance().isDispHome());
	}

	/** An older gateway without displayapp_response (404) is asked through displayapp. */
	@Test
	public void olderGatewayIsAskedThroughDisplayApp() throws Exception {
		answer("system/displayapp", "{\"display_app_result\":{\"result\":0}}");

		homeDisplay("PUSH_FUNCTION_KEY");

		assertEquals(params("code=-1&index=-1&type=1"), params(awaitRequest("system/displayapp").body));
		assertEquals(0, awaitSent(FINISH, 1).getIntExtra("result", -1));
		assertTrue(awaitSent(READY, 1).getBooleanExtra("result", false));
		assertTrue(DialogCreator.getInstance().isDispHome());
	}

	@Test
	public void suppressedHomeDisplayAsksNoGatewayAndReportsNotReady() throws Exception {
		DialogCreator.getInstance().setSuppress(true);

		homeDisplay("LINK_START_ACTIVITY");

		assertEquals(-1, awaitSent(FINISH, 1).getIntExtra("result", 0));
		assertEquals(2, awaitSent(LINK_READY, 1).getIntExtra("result", -1));
		// Suppression ends the request before any gateway call, so the stub has seen nothing.
		assertTrue(gateway.requests().isEmpty());
	}

	@Test
	public void notReadyIsRetriedEvery100msUntilHomeShows() throws Exception {
		broadcast(new Intent("jp.co.velralio.advop.monitorservice.POWER_MODE_RESULT").putExtra("POWER_MODE", 0).putExtra("RESULT", true));
		// Result 11 with detail 0x400 is the not-ready answer: FINISH carries 11, and SUPPRESS is
		// sent true while retrying and false once home shows.
		answerDisplayApp(11, 0x400);

		homeDisplay("PUSH_FUNCTION_KEY");

		assertEquals(11, awaitSent(FINISH, 1).getIntExtra("result", -1));
		assertTrue(awaitSent(SUPPRESS, 1).getBooleanExtra("SUPPRESS", false));
		assertTrue(awaitSent(READY, 1).getBooleanExtra("result", false));
		// during the retries another request is answered NOT_READY without the gateway
		homeDisplay("PUSH_FUNCTION_KEY");
		assertEquals(11, awaitSent(FINISH, 2).getIntExtra("result", -1));
		// The second request was answered from the running retry, so the gateway still holds only
		// one request.
		assertEquals(1, requests("system/displayapp_response").size());

		// Each 100 ms step makes one more request: the first retry is still not ready, the second
		// gets success, three in all, and a further second adds none.
		later(100);
		assertEquals(11, awaitSent(FINISH, 3).getIntExtra("result", -1));
		answerDisplayApp(0, 0);
		later(100);
		assertEquals(0, awaitSent(FINISH, 4).getIntExtra("result", -1));
		assertFalse(awaitSent(SUPPRESS, 2).getBooleanExtra("SUPPRESS", true));
		assertEquals(3, requests("system/displayapp_response").size());
		later(1000);
		assertEquals(3, requests("system/displayapp_response").size());
	}

	@Test
	public void failUpTimeShowsOverlayAndRetriesOnceThenShowsOk() throws Exception {
		// Result 5 with detail 0x12 keeps the overlay's OK button hidden until the single retry at
		// 700 ms; after that no third request follows.
		answerDisplayApp(5, 0x12);

		homeDisplay(null);

		assertEquals(5, awaitSent(FINISH, 1).getIntExtra("result", -1));
		assertTrue(awaitSent(FAIL_DIALOG, 1).getBooleanExtra("disp", false));
		View overlay = overlays().get(0);
		assertEquals(View.INVISIBLE, overlay.findViewById(R.id.bt_fail_ok).getVisibility());
		later(700);
		awaitSent(FINISH, 2);
		assertEquals(View.VISIBLE, overlay.findViewById(R.id.bt_fail_ok).getVisibility());
		later(1000);
		assertEquals(2, requests("system/displayapp_response").size());
	}

	@Test
	public void failUpAskKeepsOverlayUntilLegacyUiReportsHome() throws Exception {
		// With the launcher in front and detail 0x11, the OK button appears only after 5 s and no
		// retry is made; the overlay stays until the legacy UI reports home on.
		front(LAUNCHER);
		answerDisplayApp(5, 0x11);

		homeDisplay(null);

		awaitSent(FINISH, 1);
		View ok = overlays().get(0).findViewById(R.id.bt_fail_ok);
		assertEquals(View.INVISIBLE, ok.getVisibility());
		later(5000);
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals(1, requests("system/displayapp_response").size());
		broadcast(new Intent("jp.co.velralio.advop.legacy.DISP_HOME_INFO").putExtra("disp", "on"));
		assertFalse(DialogCreator.getInstance().isDialogDisp());
		assertTrue(overlays().isEmpty());
		assertFalse(awaitSent(FAIL_DIALOG, 2).getBooleanExtra("disp", true));
		assertEquals("on", awaitSent(DialogCreator.ACTION_DISPLAY_HOME, 1).getStringExtra("disp"));
	}

	@Test
	public void ownerAskShowsWaitOverlayAndRetriesAfter500ms() throws Exception {
		// Result 8 with detail 0x80 shows the wait text and retries after 500 ms; the success
		// answered then removes the overlay.
		answerDisplayApp(8, 0x80);

		homeDisplay(null);

		assertEquals(8, awaitSent(FINISH, 1).getIntExtra("result", -1));
		assertEquals(app.getString(R.string.leg_no_change_no_boot_finish_2), text(overlays().get(0), R.id.text_exp1));
		answerDisplayApp(0, 0);
		later(500);
		assertEquals(0, awaitSent(FINISH, 2).getIntExtra("result", -1));
		later(1000);
		assertTrue(overlays().isEmpty());
		assertTrue(DialogCreator.getInstance().isDispHome());
	}

	@Test
	public void ownerAskRetryGivesWayToANewerRequest() throws Exception {
		answerDisplayApp(8, 0x80);
		homeDisplay(null);
		awaitSent(FINISH, 1);
		answerDisplayApp(0, 0);

		// A newer request succeeds before the older one's 500 ms retry, so that retry reports -1
		// without calling the gateway, leaving two requests.
		homeDisplay(null);

		assertEquals(0, awaitSent(FINISH, 2).getIntExtra("result", -1));
		later(500);
		assertEquals(-1, awaitSent(FINISH, 3).getIntExtra("result", 0));
		assertEquals(2, requests("system/displayapp_response").size());
		later(1000);
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void committedLauncherIconIsWrittenToLauncherWritePref() {
		broadcast(new Intent("com.android.launcher").putExtra("COMMIT_LAUNCHER_ICON", "COMMIT_LAUNCHER_ICON")
				.putExtra("COMMIT_ICON_CODE", "7"));

		// The icon code string "7" becomes a preference key set to true.
		assertTrue(app.getSharedPreferences("LauncherWritePref", 0).getBoolean("7", false));
	}

	/** The response-id queue: an id is accepted once, only if handed out, and takes the older ids with it. */
	@Test
	public void responseIdIsAcceptedOnlyOnceAndDropsOlderIds() {
		DialogCreator dc = DialogCreator.getInstance();
		// Three ids in a row; accepting one drops every id handed out before it.
		int a = dc.getNextDispAppResponseId();
		int b = dc.getNextDispAppResponseId();
		int c = dc.getNextDispAppResponseId();

		// Accepting b stores the four values with it; afterwards b again, the dropped a and 1001,
		// which lies past the 1000 wrap and was never handed out, are all refused.
		assertTrue(dc.setDispAppResponseId(b, 1, 2, 3, 4));
		assertEquals(b, dc.getDispAppResponseId());
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(dc.getRequestType(), dc.getRequestIconCode(), dc.getRequestInfo0(), dc.getDisplayType()));
		assertFalse(dc.setDispAppResponseId(b));
		assertFalse(dc.setDispAppResponseId(a));
		assertFalse(dc.setDispAppResponseId(1001));
		assertEquals(b, dc.getDispAppResponseId());
		// c came after b and is not yet accepted, so it is still taken.
		assertTrue(dc.setDispAppResponseId(c));
	}

	@Test
	public void responseIdsRunTo1000ThenWrapTo1() {
		DialogCreator dc = DialogCreator.getInstance();
		// Ids are drawn until 1000; the next one wraps to 1.
		while (dc.getNextDispAppResponseId() != 1000) {
		}
		assertEquals(1, dc.getNextDispAppResponseId());
		assertTrue(dc.setDispAppResponseId(1));
		assertEquals(2, dc.getNextDispAppResponseId());
		// Id 1 was already accepted, so it is refused now, while 2, handed out after it, is still
		// taken.
		assertFalse(dc.setDispAppResponseId(1));
		assertTrue(dc.setDispAppResponseId(2));
	}
}
