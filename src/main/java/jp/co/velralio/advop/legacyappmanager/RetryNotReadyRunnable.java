/*
 * Timer callback that starts the initial HOME retry by executing the task stored on the service
 * with true, which marks that task as the retry request.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.util.Log;

class RetryNotReadyRunnable implements Runnable {
    private static final String TAG = "LegacyAppManagerService";

    final GwHomeShiftTask task;

    RetryNotReadyRunnable(GwHomeShiftTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i(TAG, "ACTION_HOME_DISPLAY FAIL_NOT_READY. retry start(100 msec past)");
        task.receiver.service.mInitHomeDispChangeRetryTask.execute(true);
    }
}
