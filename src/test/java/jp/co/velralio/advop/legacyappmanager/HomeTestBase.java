package jp.co.velralio.advop.legacyappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.GatewayStub;

/**
 * What the home-display and overlay tests share: the gateway's display answers, the broadcasts and
 * overlay windows of the app, and the overlays' and the service's static state reset.
 */
abstract class HomeTestBase extends AppTestBase {

	static final String PKG = "jp.co.velralio.advop.legacyappmanager";
	static final String FINISH = PKG + ".action.FINISH_CHANGE_CTL_HOME_REQUEST";
	static final String FAIL_DIALOG = PKG + ".action.DISP_FAIL_OWNER_CHANGE_DIALOG";

	@Before
	public void resetHomeState() {
		DialogCreator dc = DialogCreator.getInstance();
		dc.setSuppress(false);
		dc.setPanelOff(false);
		dc.setDispChangeFail(false);
		dc.setIsRequestingDispApp(false);
		dc.setIsDispHome(false);
		dc.setFailJob(false);
		dc.setEnableExternalAuth(false);
		dc.setIsAdminLogouted(false);
		LegacyAppManagerService.setIsCancelRetry(false);
		LegacyAppManagerService.setIsInitHomeDispChangeRetry(false);
		LegacyAppManagerService.setIsInitHomeDispChangePending(false);
		LegacyAppManagerService.setIsCancelHomeDispChangeRetry(false);
		LegacyAppManagerService.mIsInitHomeDispChangeEnable = false;
		LegacyAppManagerService.isStateInfoShow = false;
	}

	@After
	public void removeOverlays() {
		DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
		BootDialogCreator.getInstance().removeDialog();
		WaitDialogCreator.getInstance().removeDialog();
		later(1000);
		resetHomeState();
	}

	/** The gateway's display_app_response_result. */
	void answerDisplayApp(int result, int detail) throws IOException {
		Path file = gwFolder.getRoot().toPath().resolve("system/displayapp_response.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "{\"display_app_response_result\":{\"result\":" + result + ",\"result_detail\":" + detail + "}}");
	}

	/** The launcher's home-display broadcast. */
	static Intent homeIntent(String reason) {
		return new Intent("com.android.launcher").putExtra("ACTION_HOME", "ACTION_HOME_DISPLAY")
				.putExtra("HOME_DISPLAY_REASON", reason);
	}

	void homeDisplay(String reason) {
		broadcast(homeIntent(reason));
	}

	/** Lets the main looper's clock run on. */
	static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	List<Intent> sent(String action) {
		List<Intent> sent = new ArrayList<>();
		// a copy: the overlays' threads send broadcasts meanwhile
		for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
			if (action.equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		return sent;
	}

	/** Waits up to 5 s, letting the main looper run, until the condition holds. */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited in vain for " + what);
		}
	}

	/** Waits for the app to have sent the action count times; returns the count-th. */
	Intent awaitBroadcast(String action, int count) throws InterruptedException {
		await(action + " x" + count, () -> sent(action).size() >= count);
		return sent(action).get(count - 1);
	}

	/** The displayapp_response requests that the gateway received. */
	int displayAppRequests() {
		int n = 0;
		for (GatewayStub.Request r : gateway.requests()) {
			n += r.path.startsWith("/service/systeminfo/system/displayapp_response") ? 1 : 0;
		}
		return n;
	}

	/** The overlay windows (system error windows, unlike an activity's) that the app added. */
	List<View> overlays() {
		List<View> overlays = new ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
				overlays.add(v);
			}
		}
		return overlays;
	}

	static String text(View overlay, int id) {
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}
}
