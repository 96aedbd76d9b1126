/*
 * Shared by the panel-notice tests: it holds the action prefixes and components that notices and
 * start requests name. notice() builds a notice the way its sender does, and startRequests() reads
 * back what the app asked the launcher to start.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.ComponentName;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the panel's other apps (all-job-stop, power and panel states, remote and home-screen
 * changes, the legacy UI's notices): the notice as its sender builds it, and the start requests that
 * the app sends back.
 */
abstract class PanelTestBase extends AppTestBase {

	static final String MONITOR = "jp.co.velralio.advop.monitorservice.";
	/**
	 * The app's own action and extra prefix, e.g. LAM + "START_APP_INTENT".
	 */
	static final String LAM = PKG + ".";
	/** The legacy UI's screen; it is not installed here, so the app names the system package's one. */
	static final ComponentName LUI = new ComponentName("jp.co.velralio.advop.systemlegacy", LCD);
	static final ComponentName LEGACY = new ComponentName("jp.co.velralio.advop.legacy", LCD);
	static final ComponentName SCANNER = new ComponentName("jp.co.velralio.advop.scanner",
			"jp.co.velralio.advop.scanner.ScanActivity");

	/** A notice as the panel's apps send it: the action, then extra names and values. */
	static Intent notice(String action, Object... extras) {
		Intent intent = new Intent(action);
		// Arguments come in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		// notice(a, "PANEL_STATE", 2) gives one int extra.
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Integer) {
				// Unboxing picks putExtra(String, int) rather than the Serializable overload, so
				// getIntExtra on the receiving side finds the value.
				intent.putExtra((String) extras[i], (int) (Integer) v);
			} else if (v instanceof Boolean) {
				intent.putExtra((String) extras[i], (boolean) (Boolean) v);
			} else if (v instanceof String) {
				intent.putExtra((String) extras[i], (String) v);
			} else if (v instanceof Intent) {
				intent.putExtra((String) extras[i], (Intent) v);
			} else {
				// Any other value must be Serializable, or the cast throws ClassCastException.
				intent.putExtra((String) extras[i], (Serializable) v);
			}
		}
		return intent;
	}

	/** What the app's ACTION_START_ACTIVITY requests asked to start, oldest first. */
	List<Intent> startRequests() {
		List<Intent> found = new ArrayList<>();
		for (Intent request : sent(START_ACTIVITY)) {
			// A request without START_APP_INTENT adds null to the list.
			found.add(request.getParcelableExtra(LAM + "START_APP_INTENT"));
		}
		return found;
	}
}
