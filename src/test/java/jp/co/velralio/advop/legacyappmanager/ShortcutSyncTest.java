/*
 * Tests the shortcut sync: a ShortcutDetails list from the monitor service installs new shortcuts,
 * announces them as booted and stores them in three preference files by type. It also publishes
 * the BOOT_SHORTCUT state as a sticky broadcast. A later list refreshes renamed programs and
 * uninstalls what has gone. The first test also checks that the launcher's priority app is
 * reported once it is in a list.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** A2: shortcut sync, ShortcutDetails from the monitor service to the launcher's shortcuts. */
public class ShortcutSyncTest extends ShortcutTestBase {

	@Test
	public void shortcutListInstallsAnnouncesAndKeepsShortcutsThenThePriorityAppCounts() throws Exception {
		launcherWithLegacyCopy();
		boot();
		// No priority_apli request is sent while the launcher's legacy copy is not in any list.
		assertTrue(gateway.requests().isEmpty()); // the launcher's legacy app is not in a list yet

		// A copy (icon 1), an SDK app without an icon_code of its own, and a program (icon 1,
		// info_0 4).
		shortcuts(sc(APL, 1, 0, null), sc(SDKJ, 0, 7, "Sdk"), sc(PRG, 1, 4, "P4"));

		List<Intent> install = sent(INSTALL);
		// Only the copy and the SDK app are installed; the program gets no install broadcast.
		assertEquals(Arrays.asList(app.getString(R.string.legcopy), "Sdk"), names(install, Intent.EXTRA_SHORTCUT_NAME));
		Intent copy = install.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LegacyAppActivity.class.getName(), copy.getComponent().getClassName());
		assertEquals(Arrays.asList(APL, 1, 0), Arrays.asList(copy.getIntExtra("type", -1),
				copy.getIntExtra("icon_code", -1), copy.getIntExtra("info_0", -1)));
		Intent sdk = install.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("13,7", sdk.getDataString()); // no icon given: SDK_STD
		// every new shortcut announced as booted, the user tools too
		assertEquals(Arrays.asList(app.getString(R.string.legcopy), "Sdk", "P4", app.getString(R.string.up1)),
				names(sent(BOOTED), "NAME"));
		// Preference keys by type: APL "icon", SDK "type,icon,info_0", program "icon,info_0"; e.g.
		// "5,13,7" for the SDK app.
		assertEquals(Collections.singletonMap("1", true), prefs("DefSharedPref"));
		assertEquals(Collections.singletonMap("5,13,7", "Sdk"), prefs("SdkSharedPref"));
		assertEquals(Collections.singletonMap("1,4", "P4"), prefs("PrgSharedPref"));

		// Registering with a null receiver returns the last sticky BOOT_SHORTCUT broadcast.
		Intent boot = app.registerReceiver(null, new IntentFilter(BOOT_SHORTCUT));
		assertTrue(boot.getBooleanExtra("1", false));
		assertTrue(boot.getBooleanExtra("7", false));
		assertEquals(new HashMap<>(Collections.singletonMap("1,4", "P4")), boot.getSerializableExtra("program"));
		// The default of true makes a missing IsDataFix fail.
		assertFalse(boot.getBooleanExtra("IsDataFix", true));
		// the priority app asked again, now found in the list
		assertPriorityApli(1, COPY_BODY);
	}

	@Test
	public void nextListRefreshesRenamedProgramAndOnFullDataFixUninstallsWhatIsGone() {
		boot();
		shortcuts(sc(APL, 1, 0, null), sc(APL, 5, 0, null), sc(APL, 25, 0, null), sc(PRG, 1, 4, "P4"),
				sc(PRG, 4, 2, "F2"), sc(SDKJ, 14, 7, "Sdk"));
		int installs = sent(INSTALL).size();
		int booted = sent(BOOTED).size();

		// This list drops icons 5 and 25, the fax program and the SDK app, renames P4 to P5 and
		// adds an entry with apliid 255.
		shortcuts(sc(APL, 1, 0, null), sc(PRG, 1, 4, "P5"), "{\"apliid\":255,\"type\":0,\"icon_code\":0}");

		assertEquals(installs, sent(INSTALL).size()); // copy is there already
		assertEquals(booted, sent(BOOTED).size()); // nothing is new, the user tools included
		List<Intent> refresh = sent(REFRESH);
		assertEquals(1, refresh.size());
		assertEquals("P5", refresh.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("P4", refresh.get(0).getStringExtra("old_name"));
		// The refresh's data names the program as "icon,info_0".
		assertEquals("1,4", ((Intent) refresh.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
		// scanner and the fax program are gone; the EFI shortcut stays
		assertEquals(Arrays.asList(app.getString(R.string.legscan), "F2"), names(sent(UNINSTALL), Intent.EXTRA_SHORTCUT_NAME));
		// A TreeMap equals the preference map when they hold the same entries; "25" stays, stored
		// as false.
		Map<String, Object> def = new TreeMap<>();
		def.put("1", true);
		def.put("25", false);
		assertEquals(def, prefs("DefSharedPref"));
		assertEquals(Collections.singletonMap("1,4", "P5"), prefs("PrgSharedPref"));
		Intent boot = app.registerReceiver(null, new IntentFilter(BOOT_SHORTCUT));
		assertTrue(boot.getBooleanExtra("IsDataFix", false));
		assertTrue(boot.getBooleanExtra("SdkAppStop", false));
		// The SDK app is gone, so key "7" is false and SdkAppStop is set.
		assertFalse(boot.getBooleanExtra("7", true));
	}

	/**
	 * Reads one string extra per intent in the order given; an intent without it adds null.
	 */
	static List<String> names(List<Intent> intents, String key) {
		List<String> names = new ArrayList<>();
		for (Intent i : intents) {
			names.add(i.getStringExtra(key));
		}
		return names;
	}
}
