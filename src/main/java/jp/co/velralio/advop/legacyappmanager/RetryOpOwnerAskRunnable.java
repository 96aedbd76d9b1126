/*
 * Timer callback for the ask retry: it builds a new GwHomeShiftTask, since an AsyncTask runs only
 * once, and flags it as an op-owner-ask retry so that a cancel raised meanwhile stops it. It
 * carries over the home-display reason and executes the task with false.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.util.Log;

class RetryOpOwnerAskRunnable implements Runnable {
    private static final String TAG = "LegacyAppManagerService";

    final GwHomeShiftTask task;
    final boolean dispSettingsInfo;

    RetryOpOwnerAskRunnable(GwHomeShiftTask task, boolean dispSettingsInfo) {
        this.task = task;
        this.dispSettingsInfo = dispSettingsInfo;
    }

    @Override
    public void run() {
        Log.i(TAG, "ACTION_HOME_DISPLAY FAIL_OP_OWNER_ASK retry start(500 msec past)");
        GwHomeShiftTask retryTask = new GwHomeShiftTask(task.receiver, dispSettingsInfo);
        retryTask.mIsRetryOpOwnerFailAsk = true;
        retryTask.mHomeDisplayReason = task.mHomeDisplayReason;
        retryTask.execute(false);
    }
}
