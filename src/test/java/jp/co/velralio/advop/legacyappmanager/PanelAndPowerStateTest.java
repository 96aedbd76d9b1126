/*
 * Tests how the monitor service's power-mode, panel-state, offline, shutdown, suppress and
 * controller-reboot notices set the state that the shortcut screen checks before going on.
 * shortcutOpens is the probe: it creates LegacyAppActivity from a shortcut and compares
 * CONTROLLER_STATE_REQUEST counts before and after. Each test boots, then alternates notices with
 * probes or with direct reads of DialogCreator's flags.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import jp.co.velralio.advop.cats.resources.ShortcutDetail;

/** A10: the monitor service's power and panel notices, and the state that the shortcut screen (A4) obeys. */
public class PanelAndPowerStateTest extends PanelTestBase {

	static final String CONTROLLER_STATE_REQUEST = MONITOR + "CONTROLLER_STATE_REQUEST";

	/**
	 * Opens a function from its shortcut (no icon, so no display change reaches the gateway); true when the
	 * screen went on to ask for the controller.
	 */
	boolean shortcutOpens() {
		// The count before the start lets the check tell this start's request from earlier ones.
		int before = sent(CONTROLLER_STATE_REQUEST).size();
		Intent shortcut = new Intent(app, LegacyAppActivity.class)
				.putExtra("type", ShortcutDetail.Type.APL.ordinal()).putExtra("icon_code", -1);
		LegacyAppActivity activity = Robolectric.buildActivity(LegacyAppActivity.class, shortcut).create().get();
		// idle() is called before counting so that work posted during onCreate has run.
		idle();
		boolean asked = sent(CONTROLLER_STATE_REQUEST).size() > before;
		// The two outcomes must agree: the screen asks for the controller exactly when it is not
		// finishing.
		assertEquals(asked, !activity.isFinishing());
		return asked;
	}

	@Test
	public void powerModeAskBlocksShortcutsUntilItsResult() {
		boot();
		// A result for mode 0 comes first, so the first probe starts from an unblocked state.
		broadcast(notice(MONITOR + "POWER_MODE_RESULT", "POWER_MODE", 0, "RESULT", true));
		assertTrue(shortcutOpens());

		// An ask for mode 1 blocks shortcuts until a result for it arrives.
		broadcast(notice(MONITOR + "POWER_MODE_ASK", "POWER_MODE", 1));
		assertFalse(shortcutOpens());

		broadcast(notice(MONITOR + "POWER_MODE_RESULT", "POWER_MODE", 1, "RESULT", true));
		assertTrue(shortcutOpens());
	}

	@Test
	public void powerModeAskBlocksOnlyOnLeavingModeZeroOrTwo() {
		boot();
		// Right after boot, an ask for mode 1 does not set the block.
		broadcast(notice(MONITOR + "POWER_MODE_ASK", "POWER_MODE", 1));
		assertFalse(DialogCreator.getInstance().isBlockStartActivity());
		broadcast(notice(MONITOR + "POWER_MODE_RESULT", "POWER_MODE", 2, "RESULT", true));
		// Once a result has set mode 2, an ask for 0 leaves start allowed.
		broadcast(notice(MONITOR + "POWER_MODE_ASK", "POWER_MODE", 0));
		assertFalse(DialogCreator.getInstance().isBlockStartActivity());
		// An ask for 3 from mode 2 blocks start and marks the power ask as running.
		broadcast(notice(MONITOR + "POWER_MODE_ASK", "POWER_MODE", 3));
		assertTrue(DialogCreator.getInstance().isBlockStartActivity());
		assertTrue(DialogCreator.getInstance().isPowerAsking());
	}

	@Test
	public void panelOffNoticesRemoveOverlayAndStopShortcutsUntilPanelOn() {
		boot();
		DialogCreator dc = DialogCreator.getInstance();
		// Three notices that each stop shortcuts; each round shows an overlay, sends one notice,
		// then lifts the block with panel state 0.
		Intent[] panelOff = {notice(MONITOR + "PANEL_STATE_RESULT", "PANEL_STATE", 2),
				notice(MONITOR + "APPLI_OFFLINE_RESULT", "MODE", 3),
				notice(MONITOR + "ADVOP_SHUTDOWN_READY", "ANS", true)};
		for (Intent notice : panelOff) {
			dc.createDialog(app);
			broadcast(notice);
			assertFalse(shortcutOpens());
			// Only the PANEL_STATE_RESULT notice also removes the overlay; after the other two it
			// is still shown.
			assertEquals(notice.getAction().endsWith("PANEL_STATE_RESULT"), !dc.isDialogDisp());
			broadcast(notice(MONITOR + "PANEL_STATE_RESULT", "PANEL_STATE", 0));
			assertTrue(shortcutOpens());
			// The overlay is removed so the next round's createDialog starts without one.
			dc.removeDialog(1);
		}
		// Offline mode 1 and a shutdown answer of false leave shortcuts allowed.
		broadcast(notice(MONITOR + "APPLI_OFFLINE_RESULT", "MODE", 1));
		broadcast(notice(MONITOR + "ADVOP_SHUTDOWN_READY", "ANS", false));
		assertTrue(shortcutOpens());
	}

	@Test
	public void suppressAskRemovesOverlayAndStopsShortcutsUntilPanelOn() {
		boot();
		DialogCreator.getInstance().createDialog(app);
		broadcast(notice(MONITOR + "SUPPRESS_ASK"));
		// The suppress ask removes the overlay as well as stopping shortcuts.
		assertFalse(DialogCreator.getInstance().isDialogDisp());
		assertFalse(shortcutOpens());
		broadcast(notice(MONITOR + "PANEL_STATE_RESULT", "PANEL_STATE", 0));
		assertTrue(shortcutOpens());
	}

	@Test
	public void controllerRebootEnablesHomeButtonOnlyWhileRebooting() {
		boot();
		broadcast(notice(MONITOR + "NOTIFY_CONTROLLER_REBOOT_INFO", "ready", true));
		// A reboot notice without "ready" does not count as the end of the reboot.
		broadcast(notice(MONITOR + "NOTIFY_CONTROLLER_REBOOT_INFO"));
		assertTrue(sent("android.intent.action.ENABLE_HOME_BUTTON").isEmpty());
		broadcast(notice(MONITOR + "NOTIFY_CONTROLLER_REBOOT_INFO", "ready", false));
		// Only ready=false sends ENABLE_HOME_BUTTON, once.
		assertEquals(1, sent("android.intent.action.ENABLE_HOME_BUTTON").size());
	}
}
