/*
 * Shared by the shortcut and authentication tests. sc() writes one shortcut as JSON, shortcuts()
 * parses a list and sends it as the monitor service does, fromOtherApp() passes an intent through
 * a parcel, and cer() sends the auth app's two notices in order. launcherWithLegacyCopy() answers
 * GET_PRIORITY_APP, and assertPriorityApli() checks the gateway request that follows.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import jp.co.velralio.advop.cats.resources.ShortcutDetails;
import stubs.GatewayStub;

/**
 * What the tests of the shortcut and authentication jobs share: the monitor service's shortcut list,
 * the auth app's CER notices and the launcher naming a legacy priority app.
 */
public abstract class ShortcutTestBase extends AppTestBase {

	static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
	static final String BOOTED = "jp.co.velralio.isdk.sdkservice.launcher.NOTIFY_SHORTCUT_INFO_OF_BOOTED_APPLICATION";
	static final String REFRESH = "com.android.launcher.action.REFRESH_SHORTCUT";
	static final String UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";
	static final String BOOT_SHORTCUT = PKG + ".action.BOOT_SHORTCUT";
	/**
	 * Request bodies for the home screen and for the legacy copy as priority app.
	 */
	static final String HOME_BODY = "type=1&code=-1&index=-1&apli_type=1";
	static final String COPY_BODY = "type=2&code=1&index=0&apli_type=0";

	/** ShortcutDetail.Type ordinals */
	static final int APL = 2, PRG = 3, SDKJ = 5;

	/** One ShortcutDetail as the gateway gives it. */
	static String sc(int type, int icon, int info0, String name) {
		// apliid is always 1 and the name is left out when null; sc(PRG, 1, 4, "P4") gives
		// {"apliid":1,"type":3,"icon_code":1,"info_0":4,"name":"P4"}.
		return "{\"apliid\":1,\"type\":" + type + ",\"icon_code\":" + icon + ",\"info_0\":" + info0
				+ (name == null ? "" : ",\"name\":\"" + name + "\"") + "}";
	}

	/** The monitor service's DID_CHANGE_RESOURCE.ShortcutDetails with the list that the gateway gave it. */
	void shortcuts(String... details) {
		// The entries are joined into the "array" that Gson maps onto ShortcutDetails.
		ShortcutDetails list = new Gson().fromJson("{\"array\":[" + String.join(",", details) + "]}",
				ShortcutDetails.class);
		broadcast(fromOtherApp(new Intent("jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.ShortcutDetails")
				.putExtra("RESOURCE_OBJECT", list)));
	}

	/** The intent as another process hands it over: through a parcel, its resource serialized. */
	static Intent fromOtherApp(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The read position is set back to the start; without it, createFromParcel would read past
		// what was written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// The parcel is returned to the pool once the copy is built.
		parcel.recycle();
		return copy;
	}

	Map<String, ?> prefs(String name) {
		// getAll() is empty for a file that has nothing in it.
		return app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
	}

	/** The auth app's CER_SETTING (limit_func_sys) and CER_STATE (limit_func_sys, no disabled app unless given). */
	void cer(int setting, int state, Intent stateExtras) {
		// The setting is sent first, then the state.
		broadcast(new Intent("jp.co.velralio.advop.auth.CER_SETTING").putExtra("limit_func_sys", setting));
		Intent cerState = new Intent("jp.co.velralio.advop.auth.CER_STATE").putExtra("limit_func_sys", state)
				.putStringArrayListExtra("disable_app_list", new ArrayList<String>())
				.putExtra("limit_func_sdkj", new ArrayList<HashMap<String, Object>>());
		if (stateExtras != null) {
			// putExtras replaces keys that are already set, so given extras override the empty
			// defaults.
			cerState.putExtras(stateExtras);
		}
		broadcast(cerState);
	}

	/** The launcher: answers GET_PRIORITY_APP with a legacy app of this app, the copy shortcut. */
	void launcherWithLegacyCopy() throws IOException {
		answer("system/priority_apli", "{}");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getResultExtras(true) makes the bundle if there is none, so the app reads these
				// values back as the launcher's answer.
				Bundle answer = getResultExtras(true);
				answer.putString("PACKAGE_NAME", PKG);
				answer.putString("CLASS_NAME", LegacyAppActivity.class.getName());
				answer.putInt("type", APL);
				answer.putInt("icon_code", 1);
				answer.putInt("info_0", 0);
			}
		}, new IntentFilter("com.android.launcher.action.GET_PRIORITY_APP"));
	}

	/** Waits for the count-th priority_apli request and checks its parameters. */
	void assertPriorityApli(int count, String body) throws InterruptedException {
		awaitRequest("system/priority_apli", count);
		// The pause gives any extra request time to arrive before the count is checked.
		Thread.sleep(200); // none more
		idle();
		List<GatewayStub.Request> found = requests("system/priority_apli");
		// On failure the message lists every gateway request.
		assertEquals(gateway.requests().toString(), count, found.size());
		// The count-th request, the last one, is the one whose parameters are compared.
		assertEquals(params(body), params(found.get(count - 1).body));
	}
}
