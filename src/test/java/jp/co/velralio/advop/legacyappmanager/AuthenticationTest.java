/*
 * Sends AuthReceiver's CER notices through cer with three parts: the setting bits (which roles
 * authentication covers), the state bits (which roles are restricted) and optional extras. It then
 * checks the effects. On logout the priority app sent to the gateway moves to home, and on login
 * it moves back to the legacy copy app; power save, an external login or turning authentication
 * off change that outcome. The add-shortcut list drops limited and disabled apps for a logged-in
 * user. canMachineManage and enableApp give their answers, and the launcher and LOGOUT_RESULT
 * notices act on the DialogCreator overlay.
 */
package jp.co.velralio.advop.legacyappmanager;

import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.C_SERVICE_MAN;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.DEVELOPER;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.LOGIN_USER;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.MACHINE_MANAGER;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.USER_MANAGER;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.canMachineManage;
import static jp.co.velralio.advop.legacyappmanager.AuthReceiver.enableApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A14: authentication notices from the auth app, the settings and the launcher. */
public class AuthenticationTest extends ShortcutTestBase {

	static final int ADMINS_AND_USERS = MACHINE_MANAGER | USER_MANAGER | LOGIN_USER; // authentication on
	static final int NOBODY = ADMINS_AND_USERS | C_SERVICE_MAN | DEVELOPER; // limit_func_sys: all restricted
	/**
	 * Every role restricted except the logged-in user, which is the state of a user who has logged
	 * in.
	 */
	static final int USER = NOBODY & ~LOGIN_USER;

	/** The service with the launcher's legacy copy app as the priority app, sent once A2 has filled the list. */
	void bootWithLegacyPriorityApp() throws Exception {
		launcherWithLegacyCopy();
		boot();
		shortcuts(sc(APL, 1, 0, null));
		assertPriorityApli(1, COPY_BODY);
		// The priority app is switched on a background task, so the test waits for the service to
		// report APL.
		await("the legacy priority app", () -> LegacyAppManagerService.getPriorityAppType() == APL);
	}

	/**
	 * extras(1, PKG + "/5") gives ticket_info_exist 1 and a disable_app_list of that one entry; no
	 * names gives an empty list.
	 */
	static Intent extras(int ticket, String... disabled) {
		return new Intent().putExtra("ticket_info_exist", ticket)
				.putStringArrayListExtra("disable_app_list", new ArrayList<>(Arrays.asList(disabled)));
	}

	@Test
	public void logoutMakesHomeThePriorityAppAndLoginRestoresTheLegacyApp() throws Exception {
		bootWithLegacyPriorityApp();

		// Authentication on with every role restricted counts as a logout: home becomes the
		// priority app.
		cer(ADMINS_AND_USERS, NOBODY, null);
		assertPriorityApli(2, HOME_BODY);
		assertFalse(AuthReceiver.getInstance().isUserLogin());

		cer(ADMINS_AND_USERS, USER, extras(1));
		assertPriorityApli(3, COPY_BODY);
		assertTrue(AuthReceiver.getInstance().isUserLogin());
	}

	@Test
	public void logoutInPowerSaveOrUnderAnExternalLoginKeepsThePriorityAppButALoginWithItDisabledMakesHome()
			throws Exception {
		bootWithLegacyPriorityApp();
		// No priority request is sent from here until the final check, which still expects the
		// second request; this holds through the power-save logout and the logout under an
		// external login.
		DialogCreator.getInstance().setPowerMode(4);
		cer(ADMINS_AND_USERS, NOBODY, null);
		DialogCreator.getInstance().setPowerMode(-1);
		cer(ADMINS_AND_USERS, USER, extras(1));
		broadcast(new Intent("jp.co.velralio.advop.auth.NOTIFY_CTL_EXTERNAL_AUTH_LOGIN"));
		cer(ADMINS_AND_USERS, NOBODY, null);

		broadcast(new Intent("jp.co.velralio.advop.auth.NOTIFY_CTL_EXTERNAL_AUTH_LOGOUT"));
		// The login's disable list names PKG + "/1", so home becomes the priority app even though
		// a user is logged in.
		cer(ADMINS_AND_USERS, USER, extras(1, PKG + "/1"));
		assertPriorityApli(2, HOME_BODY);
	}

	@Test
	public void authenticationTurnedOffRestoresThePriorityAppThatALogoutChanged() throws Exception {
		bootWithLegacyPriorityApp();
		cer(ADMINS_AND_USERS, NOBODY, null);
		assertPriorityApli(2, HOME_BODY);

		cer(MACHINE_MANAGER, NOBODY, null); // administrators only
		// The setting no longer covers users, so the legacy app that the logout replaced becomes
		// the priority app again.
		assertPriorityApli(3, COPY_BODY);
	}

	List<String> addList() {
		// A new adapter is built on each call, so it reflects the app's state at that moment.
		ShortcutAddAdapter adapter = new ShortcutAddAdapter(Robolectric.buildActivity(Activity.class).setup().get());
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(adapter.getText(i).toString());
		}
		return texts;
	}

	@Test
	public void customizedAddListShowsALoggedInUserTheAppsNeitherLimitedNorDisabled() {
		boot();
		shortcuts(sc(APL, 1, 0, null), sc(APL, 4, 0, null), sc(APL, 5, 0, null));
		cer(ADMINS_AND_USERS, USER, extras(1, PKG + "/5").putExtra("limit_func_fax", 1));
		assertEquals(Collections.emptyList(), addList()); // the settings' user customize is off

		broadcast(new Intent("jp.co.velralio.advop.settings2.NOTIFY_USER_CUSTOMIZE").putExtra("ENABLE", true));
		// With customize on, only the copy app shows; once the next notice drops the disable list,
		// the scan app comes back, so PKG + "/5" was the one hidden as disabled.
		assertEquals(Arrays.asList(app.getString(R.string.legcopy)), addList());

		// Sent directly instead of through cer, so that disable_app_list is absent, not empty.
		broadcast(new Intent("jp.co.velralio.advop.auth.CER_STATE").putExtra("limit_func_sys", USER)
				.putExtra("ticket_info_exist", 1).putExtra("limit_func_fax", 1)); // no disable_app_list: none disabled
		assertEquals(Arrays.asList(app.getString(R.string.legcopy), app.getString(R.string.legscan)), addList());
	}

	boolean manage(int setting, int state, int ticket, int manager) {
		// Sends the setting, state and ticket as one notice, then asks whether the given
		// administrator may manage the machine.
		cer(setting, state, extras(ticket));
		return canMachineManage(manager);
	}

	@Test
	public void canMachineManageWhenTheAskedAdministratorIsNotRestricted() {
		boot();
		assertFalse(canMachineManage(MACHINE_MANAGER)); // no CER notice yet
		assertTrue(manage(MACHINE_MANAGER, C_SERVICE_MAN | DEVELOPER, 0, MACHINE_MANAGER)); // logged in
		assertFalse(manage(MACHINE_MANAGER, MACHINE_MANAGER | C_SERVICE_MAN | DEVELOPER, 0, MACHINE_MANAGER));
		// a customer engineer or developer logged in: every other administrator restricted
		assertFalse(manage(MACHINE_MANAGER, DEVELOPER, 0, MACHINE_MANAGER));
		assertTrue(manage(MACHINE_MANAGER, DEVELOPER, 0, C_SERVICE_MAN));
		// a user logged in: only the administrators that authentication covers stay restricted
		assertTrue(manage(USER_MANAGER | LOGIN_USER, USER, 1, MACHINE_MANAGER));
		// The state is the same as the line before, but the setting now includes MACHINE_MANAGER,
		// so that administrator stays restricted.
		assertFalse(manage(ADMINS_AND_USERS, USER, 1, MACHINE_MANAGER));
	}

	@Test
	public void enableAppReadsTheLimitOfTheAppsFunctionOrSdkProduct() {
		boot();
		HashMap<String, Object> sdk7 = new HashMap<>();
		// The product id is stored as a Long, paired with an enable value of 0.
		sdk7.put("productid", 7L);
		sdk7.put("enable", 0);
		cer(ADMINS_AND_USERS, USER, extras(1).putExtra("limit_func_copy", 1).putExtra("limit_func_printer", 1)
				.putExtra("limit_func_sdk1", 1).putExtra("limit_func_sdkj", new ArrayList<>(Arrays.asList(sdk7))));

		// limit_func_copy is set, and the copy app (APL with code 1) is reported as not enabled.
		assertFalse(enableApp(APL, 1, -1));
		assertTrue(enableApp(APL, 3, -1)); // the printer is never limited
		assertTrue(enableApp(APL, 5, -1));
		assertTrue(enableApp(SDKJ, 14, 7)); // its product's own entry
		assertFalse(enableApp(4, 13, 8)); // no entry: limit_func_sdk1
	}

	@Test
	public void launcherNoticesCloseTheOverlayAndALogoutResultIsKept() {
		boot();
		DialogCreator overlay = DialogCreator.getInstance();
		// Set to false first, so a false LOGOUT_RESULT visibly leaves it false and only true
		// changes it.
		overlay.setIsAdminLogouted(false);
		overlay.createDialog(app);
		assertTrue(overlay.isDialogDisp());
		// START_LAUNCHER and the logout workspace notice each close an open overlay.
		broadcast(new Intent("com.android.launcher.action.START_LAUNCHER"));
		assertFalse(overlay.isDialogDisp());
		overlay.createDialog(app);
		broadcast(new Intent("com.android.launcher.action.NOTIFY_DISPLAY_WORKSPACE_REASON_LOGOUT"));
		assertFalse(overlay.isDialogDisp());

		broadcast(new Intent("jp.co.velralio.advop.auth.LOGOUT_RESULT").putExtra("result", false));
		assertFalse(overlay.isAdminLogouted());
		broadcast(new Intent("jp.co.velralio.advop.auth.LOGOUT_RESULT").putExtra("result", true));
		assertTrue(overlay.isAdminLogouted());
	}
}
