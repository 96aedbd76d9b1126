/*
 * Tests the system/priority_apli requests that the app sends when the launcher's
 * CHANGE_PRIORITY_APP names a new priority app. change() builds that broadcast, and bodies are
 * compared as parameter sets, so the order of parameters does not matter.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.google.gson.Gson;

import jp.co.velralio.advop.cats.resources.ShortcutDetails;

/** A15: the launcher changes the priority app. */
public class PriorityAppChangeTest extends DisplayTestBase {

	@Test
	public void legacyFunctionWithAShortcutGoesToTheGatewayAndADisabledOneAsHome() throws Exception {
		// An empty JSON answer lets the gateway request succeed.
		answer("system/priority_apli", "{}");
		boot();
		// The list gives a shortcut of type 2, icon_code 1 and info_0 0, which the first body
		// below reports back as type=2&code=1&index=0.
		broadcast(new Intent("jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.ShortcutDetails")
				.putExtra("RESOURCE_OBJECT", new Gson().fromJson(
						"{\"array\":[{\"apliid\":1,\"type\":2,\"icon_code\":1,\"info_0\":0}]}", ShortcutDetails.class)));

		change(PKG, 2, COPY);
		assertEquals(params("type=2&code=1&index=0&apli_type=0"), params(awaitRequest("system/priority_apli").body));

		// Once "package/code" is in the disabled list, the same change is reported as the home
		// screen instead.
		AuthReceiver.getInstance().setDisableAppList(new ArrayList<>(Arrays.asList(PKG + "/" + COPY)));
		change(PKG, 2, COPY);
		// The 2nd priority_apli request is awaited, because the first is still in the list.
		assertEquals(params("type=1&code=-1&index=-1&apli_type=1"), params(awaitRequest("system/priority_apli", 2).body));
	}

	@Test
	public void functionWithoutAShortcutIsNotSent() throws Exception {
		answer("system/priority_apli", "{}");
		boot();
		// No shortcut has this code, so this change sends nothing.
		change(PKG, 2, 4); // fax: no shortcut of it
		change("com.android.launcher", 1, -1); // home
		// The home change's request is the first and only one; the fax change sent none before it.
		assertEquals(params("type=1&code=-1&index=-1&apli_type=1"), params(awaitRequest("system/priority_apli").body));
		// Pending serial work is awaited so that a late request from the fax change would show up
		// in the count.
		awaitSerialTasks();
		assertEquals(1, gateway.requests().size());
	}

	/** The launcher's CHANGE_PRIORITY_APP. */
	void change(String pkg, int type, int code) {
		broadcast(new Intent("com.android.launcher.action.CHANGE_PRIORITY_APP").putExtra("PACKAGE_NAME", pkg)
				.putExtra("CLASS_NAME", pkg + ".Main").putExtra("type", type).putExtra("icon_code", code)
				.putExtra("info_0", code == -1 ? -1 : 0));
	}
}
