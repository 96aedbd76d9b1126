/*
 * Opens ShortcutCreateActivity the way ACTION_CREATE_SHORTCUT would, then follows the screen
 * through its flow. A progress dialog shows while the app PUTs a shortcutlist request to the
 * gateway. When the list arrives, the dialog closes and an AlertDialog opens with a
 * ShortcutAddAdapter. Picking a row finishes the screen with RESULT_OK and an install intent that
 * describes that shortcut. If the gateway has no shortcutlist resource, the screen finishes and
 * the dialog is closed.
 */
package jp.co.velralio.advop.legacyappmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A3: the launcher's add-shortcut screen. */
public class AddShortcutScreenTest extends ShortcutTestBase {

	static Activity openScreen() {
		// setup() runs the activity through create, start and resume, so the wait dialog already
		// exists when this returns.
		return Robolectric.buildActivity(ShortcutCreateActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT))
				.setup().get();
	}

	@Test
	public void screenWaitsForTheListAndAPickReturnsItsShortcut() throws Exception {
		answer("system/shortcutlist", "{}");
		boot();
		cer(AuthReceiver.MACHINE_MANAGER, AuthReceiver.C_SERVICE_MAN | AuthReceiver.DEVELOPER, null); // the machine administrator

		Activity screen = openScreen();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		// The request is sent from a background task, so the test waits for it instead of checking
		// at once.
		assertEquals("PUT", awaitRequest("system/shortcutlist").method);
		shortcuts(sc(APL, 1, 0, null), sc(PRG, 4, 2, "F2"));

		assertFalse(wait.isShowing());
		// With a null receiver, registerReceiver returns the last sticky BOOT_SHORTCUT broadcast,
		// so this reads that broadcast's showList extra.
		assertTrue(app.registerReceiver(null, new IntentFilter(BOOT_SHORTCUT)).getBooleanExtra("showList", false));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ShortcutAddAdapter items = (ShortcutAddAdapter) list.getListView().getAdapter();
		assertEquals(Arrays.asList(app.getString(R.string.legcopy), "F2"),
				Arrays.asList(items.getText(0).toString(), items.getText(1).toString()));
		assertEquals(2, items.getCount());
		// Picks the second row, the one shown as "F2".
		shadowOf(list).clickOnItem(1);

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(INSTALL, result.getAction());
		assertEquals("F2", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The target's data is the icon code and info_0 joined by a comma; here they are 4 and 2.
		assertEquals("4,2", target.getDataString());
		assertEquals(Arrays.asList(PRG, 4, 2), Arrays.asList(target.getIntExtra("type", -1),
				target.getIntExtra("icon_code", -1), target.getIntExtra("info_0", -1)));
	}

	@Test
	public void screenClosesWhenTheGatewayDoesNotTakeTheListRequest() throws Exception {
		Activity screen = openScreen(); // no shortcutlist at the gateway: 404
		awaitRequest("system/shortcutlist");
		// The screen finishes after the failed request on another thread, so the test polls
		// instead of asserting at once.
		await("the screen finishing", screen::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
