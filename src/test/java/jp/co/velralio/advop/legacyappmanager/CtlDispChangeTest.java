/*
 * Checks that a controller display-change request from another app is passed on to the gateway's
 * displayapp_response endpoint. It also checks that the request is answered with
 * CTL_DISP_CHANGE_RES, carrying the requester's component and a mapped result code. Each test sets
 * the stub's answer first and then waits for the n-th result broadcast, so n must grow by one with
 * every request in a test.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

/** A7: controller display change, as another app of the panel asks for it. */
public class CtlDispChangeTest extends DisplayTestBase {

	static final String RES = PKG + ".CTL_DISP_CHANGE_RES";

	@Test
	public void requestGoesToTheGatewayAndTheResultComesBack() throws Exception {
		answerDisplayApp(0, 0);
		boot();

		request(false);

		// pre_ctl_change false must arrive as req_kind=0; the FAIL_OP_OWNER_ASK case below shows
		// that true gives req_kind=2 and apli_type=0.
		assertEquals(paramsButId("type=2&code=1&index=0&req_kind=0&apli_type=1"),
				paramsButId(awaitRequest("system/displayapp_response").body));
		Intent res = awaitSent(RES, 1);
		assertEquals("cmp", res.getStringExtra("request_cmp"));
		assertEquals(0, res.getIntExtra("result_code", -2));
	}

	@Test
	public void resultCodesAreMapped() throws Exception {
		boot();
		int n = 0;
		answerDisplayApp(1, 0x40);
		assertEquals(7, code(++n, false)); // FAIL_JOB
		answerDisplayApp(1, 0x04);
		assertEquals(3, code(++n, false)); // FAIL_APL
		answerDisplayApp(1, 0x400);
		// Not-ready and owner-ask details both collapse to 1, while job and application failures
		// keep their own codes, 7 and 3.
		assertEquals("FAIL_NOT_READY as FAIL_ASK", 1, code(++n, false));
		answerDisplayApp(1, 0x80);
		assertEquals("FAIL_OP_OWNER_ASK as FAIL_ASK", 1, code(++n, true));
		assertEquals(paramsButId("type=2&code=1&index=0&req_kind=2&apli_type=0"),
				paramsButId(awaitRequest("system/displayapp_response", n).body));
		answerDisplayApp(13, 0);
		// The result code is -1, not the -2 default, so an answer was sent but it carries no
		// reason.
		assertEquals("SUCCESS_FROM_UP: none", -1, code(++n, false));
		DialogCreator.getInstance().setPanelOff(true);
		answerDisplayApp(1, 0x04);
		assertEquals("FAIL_APL with the panel off: none", -1, code(++n, false));
	}

	@Test
	public void oldGatewayAndUnreachableGateway() throws Exception {
		// Only displayapp has an answer, so the app falls back to it and passes its raw result 2
		// on.
		answer("system/displayapp", "{\"display_app_result\":{\"result\":2}}"); // no displayapp_response: 404
		boot();
		assertEquals(2, code(1, false)); // FAIL_TIME, as the old gateway gives it
		assertEquals("code=1&index=0&type=2", awaitRequest("system/displayapp").body);
		gateway.close();
		assertEquals(-1, code(2, false));
	}

	/** The n-th CTL_DISP_CHANGE_REQ for the copy function and its result code. */
	int code(int n, boolean preCtlChange) throws Exception {
		request(preCtlChange);
		return awaitSent(RES, n).getIntExtra("result_code", -2);
	}

	void request(boolean preCtlChange) {
		broadcast(new Intent(PKG + ".CTL_DISP_CHANGE_REQ").putExtra("request_cmp", "cmp")
				.putExtra("type", 2).putExtra("icon_code", COPY).putExtra("info_0", 0)
				.putExtra("pre_ctl_change", preCtlChange));
	}
}
