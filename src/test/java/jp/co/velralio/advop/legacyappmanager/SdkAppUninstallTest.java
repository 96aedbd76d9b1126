/*
 * Tests that an SdkjAppUninstallInfo resource from the monitor service is passed on as
 * SDKJ_UNINSTALL_INFO with int extras, and that the matching SDK shortcut is uninstalled and its
 * preference removed.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** A12: an SDK app uninstalled, as the monitor service reports it. */
public class SdkAppUninstallTest extends ShortcutTestBase {

	@Test
	public void uninstallInfoIsPassedOnAndTheSdkShortcutRemoved() {
		boot();
		shortcuts(sc(SDKJ, 14, 7, "Sdk"));
		HashMap<String, Object> info = new HashMap<>();
		// The values are doubles, the form that numbers take in a map parsed from JSON; the notice
		// checked below must carry them as the ints 3, 5, 7 and 1.
		info.put("apliid", 3.0);
		info.put("type", 5.0);
		info.put("info_0", 7.0);
		info.put("info_1", 1.0);

		// The resource is sent through a parcel, as it would arrive from another process.
		broadcast(fromOtherApp(new Intent("jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.SdkjAppUninstallInfo")
				.putExtra("RESOURCE_OBJECT", info)));

		List<Intent> notice = sent(PKG + ".action.SDKJ_UNINSTALL_INFO");
		assertEquals(1, notice.size());
		Intent n = notice.get(0);
		assertEquals(Arrays.asList(3, 5, 7, 1), Arrays.asList(n.getIntExtra("apliid", -1), n.getIntExtra("type", -1),
				n.getIntExtra("info_0", -1), n.getIntExtra("info_1", -1)));
		List<Intent> uninstall = sent(UNINSTALL);
		assertEquals(1, uninstall.size());
		assertEquals("Sdk", uninstall.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = uninstall.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The uninstalled shortcut's data is icon_code and info_0: "14,7" for the shortcut added
		// above.
		assertEquals("14,7", target.getDataString());
		assertEquals(LegacyAppActivity.class.getName(), target.getComponent().getClassName());
		// The SDK shortcut's preference entry is gone.
		assertTrue(prefs("SdkSharedPref").isEmpty());
	}
}
