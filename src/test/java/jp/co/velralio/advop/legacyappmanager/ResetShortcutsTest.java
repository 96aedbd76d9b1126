/*
 * Tests the RESET_SHORTCUT_INFO broadcast and the controller-reboot notice. The reset clears the
 * shortcut preferences and PUTs system/shortcutlist, and the first list after it sends no
 * BOOT_SHORTCUT; if the PUT fails, the reset state clears and the next list sends one. Start
 * counts are taken before each step so only new broadcasts are compared.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** A16: reset the shortcuts, through the manifest's ResetShortcutInfoReceiver. */
public class ResetShortcutsTest extends ShortcutTestBase {

	static final String RESET = PKG + ".RESET_SHORTCUT_INFO";
	static final String REBOOT = "jp.co.velralio.advop.monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO";

	@Test
	public void resetClearsPreferencesRequestsTheListAndTheNextListSendsNoBootShortcut() throws Exception {
		// An empty JSON answer lets the reset's list request succeed.
		answer("system/shortcutlist", "{}");
		boot();
		shortcuts(sc(APL, 1, 0, null), sc(SDKJ, 14, 7, "Sdk"));
		// The counts so far, after the first list, are the base for the checks below.
		int boots = sent(BOOT_SHORTCUT).size();
		int installs = sent(INSTALL).size();

		broadcast(new Intent(RESET));

		// The reset empties both the default and the SDK preferences.
		assertTrue(prefs("DefSharedPref").isEmpty());
		assertTrue(prefs("SdkSharedPref").isEmpty());
		assertEquals("PUT", awaitRequest("system/shortcutlist").method);
		shortcuts(sc(APL, 1, 0, null), sc(SDKJ, 14, 7, "Sdk"));
		// Empty preferences make both shortcuts new, so both are installed again.
		assertEquals(installs + 2, sent(INSTALL).size()); // installed again
		assertEquals(boots, sent(BOOT_SHORTCUT).size());
		shortcuts(sc(APL, 1, 0, null), sc(SDKJ, 14, 7, "Sdk"));
		assertEquals(boots + 1, sent(BOOT_SHORTCUT).size()); // only the first list after the reset
	}

	@Test
	public void resetWhoseListRequestFailsLeavesTheNextBootShortcut() throws Exception {
		boot(); // the gateway has no shortcutlist: 404
		broadcast(new Intent(RESET));
		awaitRequest("system/shortcutlist");
		// The test polls because the reset state is cleared only after the failed request.
		await("the reset state cleared", () -> !ResetShortcutInfoReceiver.getResetState());
		shortcuts(sc(APL, 1, 0, null));
		// With the reset state cleared, the next list sends BOOT_SHORTCUT as usual.
		assertEquals(1, sent(BOOT_SHORTCUT).size());
	}

	@Test
	public void controllerRebootingForgetsTheAnnouncedShortcuts() {
		boot();
		shortcuts(sc(APL, 1, 0, null));
		// These counts after the first list are the base for both halves of the test.
		int booted = sent(BOOTED).size();
		int installs = sent(INSTALL).size();

		// While the controller reboots (ready true), a list of known shortcuts announces and
		// installs nothing.
		broadcast(new Intent(REBOOT).putExtra("ready", true));
		shortcuts(sc(APL, 1, 0, null));
		assertEquals(booted, sent(BOOTED).size()); // all known, the user tools included
		assertEquals(installs, sent(INSTALL).size());

		broadcast(new Intent(REBOOT).putExtra("ready", false));
		// The reboot's end (ready false) drops the copy's preference key.
		assertFalse(prefs("DefSharedPref").containsKey("1")); // the launcher never wrote it
		shortcuts(sc(APL, 1, 0, null));
		// The same list now counts as new: two BOOTED notices and one install.
		assertEquals(booted + 2, sent(BOOTED).size()); // copy and the user tools, new again
		assertEquals(installs + 1, sent(INSTALL).size());
	}
}
