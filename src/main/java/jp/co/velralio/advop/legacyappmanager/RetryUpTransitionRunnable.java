/*
 * Timer callback for the UP-transition retry: it runs a new GwHomeShiftTask with the same
 * home-display reason and flags it mIsRetry, so its onPostExecute reports not ready and schedules
 * nothing more. The task is executed with false.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.util.Log;

class RetryUpTransitionRunnable implements Runnable {
    private static final String TAG = "LegacyAppManagerService";

    final GwHomeShiftTask task;
    final boolean dispSettingsInfo;

    RetryUpTransitionRunnable(GwHomeShiftTask task, boolean dispSettingsInfo) {
        this.task = task;
        this.dispSettingsInfo = dispSettingsInfo;
    }

    @Override
    public void run() {
        Log.i(TAG, "ACTION_HOME_DISPLAY UP Transition retry start(700 msec past)");
        GwHomeShiftTask retryTask = new GwHomeShiftTask(task.receiver, dispSettingsInfo);
        retryTask.mHomeDisplayReason = task.mHomeDisplayReason;
        retryTask.mIsRetry = true;
        retryTask.execute(false);
    }
}
