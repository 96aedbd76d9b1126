/*
 * Checks the broadcast that hands the controller back to home. It must send a home request (type
 * 1, code and index -1, req_kind 1) and leave home marked as shown. When the hand-back fails while
 * a shortcut's display change is still open, it must be sent again once that change ends.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.nio.file.Files;

import org.junit.Test;

/** A8: hand the controller back to home. */
public class CtlOwnerToHomeTest extends DisplayTestBase {

	static final String REQUEST = PKG + ".REQUEST_CHANGE_CTL_OWNER_TO_HOME";

	@Test
	public void homeIsAskedForAndShownOnSuccessAndTheOldGatewayGetsHomeToo() throws Exception {
		answerDisplayApp(0, 0);
		boot();

		broadcast(new Intent(REQUEST));

		assertEquals(paramsButId("type=1&code=-1&index=-1&req_kind=1&apli_type=1"),
				paramsButId(awaitRequest("system/displayapp_response").body));
		awaitSerialTasks();
		assertTrue(DialogCreator.getInstance().isDispHome());

		// With the displayapp_response answer removed, the second hand-back has to take the older
		// displayapp path.
		Files.delete(gwFolder.getRoot().toPath().resolve("system/displayapp_response.json"));
		answer("system/displayapp", "{\"display_app_result\":{\"result\":0}}");
		broadcast(new Intent(REQUEST));
		assertEquals("code=-1&index=-1&type=1", awaitRequest("system/displayapp").body);
	}

	@Test
	public void failedHandBackWhileAShortcutWaitsIsMadeAgainAtItsEnd() throws Exception {
		answerDisplayApp(0, 0);
		boot();
		launch(COPY, "r1");
		int reqId = reqId(awaitRequest("system/displayapp_response").body);
		awaitSerialTasks();
		// The hand-back is refused while r1's change is open; the third gateway request, after
		// endResult, is its retry.
		answerDisplayApp(1, 0x40); // FAIL_JOB
		broadcast(new Intent(REQUEST));
		awaitRequest("system/displayapp_response", 2);
		awaitSerialTasks();
		answerDisplayApp(5, 0x10); // FAIL_UP: compared as given, unmapped

		endResult(reqId, 1);

		assertEquals(paramsButId("type=1&code=-1&index=-1&req_kind=1&apli_type=1"),
				paramsButId(awaitRequest("system/displayapp_response", 3).body));
		awaitSerialTasks();
		// r1's own end succeeded, yet the retried hand-back's FAIL_UP answer means no legacy UI
		// start, START_RESULT 1 and the failure overlay.
		assertEquals("no legacy UI", 0, sent(START_ACTIVITY).size());
		assertEquals(1, awaitSent(RESULT, 1).getIntExtra("START_RESULT", -1));
		assertTrue("FAIL_UP: the failure overlay", DialogCreator.getInstance().isDialogDisp());
	}
}
