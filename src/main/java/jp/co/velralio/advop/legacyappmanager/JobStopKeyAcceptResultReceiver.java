/*
 * Singleton broadcast receiver that, when a key-accept result asks for all jobs to stop, asks the
 * front task's package through an ordered broadcast whether it will take the all-job-stop screen,
 * and keeps the answer for callers. An accept result leads to sendAllJobStopScreenAsk, which
 * stores the front task's intent as the back intent, marks an ask as pending, broadcasts with this
 * receiver as the final result receiver, and starts a one-second timeout thread. The answer comes
 * back through onReceive, which stops the timer and clears mNeedStartLui on a true answer; the
 * timeout instead sets it back to true. Both paths clear the pending flag under the same monitor,
 * so whichever runs first decides.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class JobStopKeyAcceptResultReceiver extends BroadcastReceiver {
    /**
     * The constructor is private, so this one instance holds the state behind the getters and
     * setters and is also the result receiver of the ask broadcast.
     */
    private static final JobStopKeyAcceptResultReceiver INSTANCE = new JobStopKeyAcceptResultReceiver();

    /**
     * Milliseconds the timeout thread sleeps before giving up on an answer.
     */
    public static final int TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK = 1000;

    public final static String ENABLE_SCREEN_PACKAGE_NAME = "enable_screen_package_name";
    private static final String TAG = "JobStopAskReceiver";

    private final String KEY_JOB_STOP_TARGET = "JOB_STOP_TARGET";
    private final String KEY_ACCEPT_RESULT = "RESULT";
    private final int VALUE_ALL_JOB_STOP = 1;
    private final int VALUE_JOB_STOP = 0;

    public static final String ACTION_JOB_STOP_KEY_ACCEPT_RESULT =
            "jp.co.velralio.advop.monitorservice.JOB_STOP_KEY_ACCEPT_RESULT";
    public final static String INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK =
            "jp.co.velralio.advop.legacyappmanager.ALL_JOB_STOP_SCREEN_ASK";

    public final static String ALL_JOB_STOP_SCREEN_ASK_RESULT = "result";

    private Intent mBackIntent = null;
    private JobStopResponcethread jobstopthread = null;
    private boolean mRequestJobStopAsk = false;
    private boolean mNeedStartLui = true;
    private boolean mCanSaveIntent = true;

    public static JobStopKeyAcceptResultReceiver getInstance(){
        return INSTANCE;
    }


    private JobStopKeyAcceptResultReceiver(){

    }

    public boolean getRequestJobStopAsk(){
        Log.i(TAG, "getRequestJobStopAsk:" + mRequestJobStopAsk);
        return mRequestJobStopAsk;
    }

    public void setRequestJobStopAsk(boolean isRequest){
        Log.i(TAG, "setRequestJobStopAsk:" + isRequest);
        mRequestJobStopAsk = isRequest;
    }

    public boolean getNeedStartLui(){
        Log.i(TAG, "getNeedStartLui:" + mNeedStartLui);
        return mNeedStartLui;
    }

    public Intent getBackIntentForJobStop(){
        Log.i(TAG, "getBackIntentForJobStop:" + mBackIntent);
        return mBackIntent;
    }

    /**
     * set CanSaveIntent
     */
    public void setCanSaveIntent(boolean canSave){
        Log.i(TAG, "setCanSaveIntent:" + canSave);
        mCanSaveIntent = canSave;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "JobStopKeyAcceptResultReceiver Action:" + action);
        if(ACTION_JOB_STOP_KEY_ACCEPT_RESULT.equals(action)){
            // A missing target extra reads as 0, a single-job stop, so only an explicit 1 together
            // with a true RESULT goes on.
            int JobStopTarget = intent.getIntExtra(KEY_JOB_STOP_TARGET, VALUE_JOB_STOP);
            boolean result = intent.getBooleanExtra(KEY_ACCEPT_RESULT, false);
            Log.i(TAG, "JobStopTarget:" + JobStopTarget + ", result:" + result);
            if((JobStopTarget == VALUE_ALL_JOB_STOP) && (result == true)){
                // Once a back intent is stored and setCanSaveIntent(false) has been called,
                // further accept results leave it untouched.
                if((mCanSaveIntent == true) || (mBackIntent == null)){
                    // While an ask is pending, a second accept result sends nothing new.
                    if(!getRequestJobStopAsk()) {
                        sendAllJobStopScreenAsk(context);
                    }
                }
            }
        }else if(INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK.equals(action)){
            // The answer arrived, so the timer is stopped; an interrupt during its sleep ends the
            // thread without touching state.
            if(jobstopthread != null){
                jobstopthread.interrupt();
            }
            // With false no empty bundle is created, so this is null when the broadcast carries no
            // result extras.
            Bundle result = getResultExtras(false);
            if(result != null) {
                boolean all_job_stop_screen_result = result.getBoolean(ALL_JOB_STOP_SCREEN_ASK_RESULT);
                Log.i(TAG, "all_job_stop_screen_result=" + all_job_stop_screen_result
                        + ", requestJobStopAsk:" + mRequestJobStopAsk);
                // A true answer that arrives after the timeout already cleared the pending flag is
                // ignored, leaving mNeedStartLui true.
                if((true == all_job_stop_screen_result) && (getRequestJobStopAsk())) {
                    mNeedStartLui = false;
                }
            }else{
                Log.i(TAG, "all_job_stop_screen_result result=null");
            }
            // Cleared on every answer, even one with null extras, so a later accept result can ask
            // again.
            setRequestJobStopAsk(false);
        }
    }

    /**
     * Send the all job stop screen ask broadcast for the running task's package
     */
    private void sendAllJobStopScreenAsk(Context context) {
        // Reset before each attempt so a false value from an earlier answer does not carry over.
        mNeedStartLui = true;
        // Stored even without a component, so after any attempt the back intent is non-null.
        mBackIntent = getRunningTaskIntent(context);
        Log.i(TAG, "sendAllJobStopScreenAsk() backIntent:" + mBackIntent);
        if (mBackIntent != null && mBackIntent.getComponent() != null) {
            String pn = mBackIntent.getComponent().getPackageName();
            setRequestJobStopAsk(true);
            Intent job_stop_ask_intent = new Intent();
            job_stop_ask_intent.setAction(JobStopKeyAcceptResultReceiver.INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK);
            job_stop_ask_intent.putExtra(ENABLE_SCREEN_PACKAGE_NAME, pn);
            Log.i(TAG, "INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK:" + pn);
            // Passing this as result receiver makes the system deliver the final intent, with the
            // result extras set along the way, back to onReceive under the ask action.
            context.sendOrderedBroadcast(job_stop_ask_intent, null, this, null, 0, null, null);
            jobstopthread = new JobStopResponcethread();
            jobstopthread.start();
        }
    }

    /**
     * get Intent of execution activity
     */
    private Intent getRunningTaskIntent(Context context) {
        Intent ri = new Intent();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String launchActPkg = null;
        // At most one task, the front one, is returned, so the loop takes its base activity and
        // package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null) {
            for (Iterator<ActivityManager.RunningTaskInfo> i = taskInfo.iterator(); i.hasNext();) {
                ActivityManager.RunningTaskInfo task = i.next();
                ri.setComponent(task.baseActivity);
                launchActPkg = task.baseActivity.getPackageName();
            }
        }
        Log.i(TAG, "getRunningTaskIntent ri=" + ri.getComponent());
        // The package's launch intent is preferred; if it has none, the base activity component is
        // kept.
        if (launchActPkg != null) {
            PackageManager pm = context.getPackageManager();
            Intent li = pm.getLaunchIntentForPackage(launchActPkg);
            if (li != null) {
                ri = li;
                Log.i(TAG, "getRunningTaskIntent, getLaunchIntentForPackage ri=" + ri.getComponent());
            }
        }
        // With no running tasks this is an empty intent with no component, which
        // sendAllJobStopScreenAsk treats as nothing to ask.
        return ri;
    }

    // Resets the ask state if no answer arrives before the timeout
    private class JobStopResponcethread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK);
                Log.i(TAG, "jobstopthread TimeOut !!");
                // Under the lock of onReceive, so an answer handled just before is not overwritten.
                synchronized (JobStopKeyAcceptResultReceiver.this) {
                    // Still pending means no answer came in time, so the caller is told to start
                    // the screen itself.
                    if (getRequestJobStopAsk()) {
                        mNeedStartLui = true;
                        setRequestJobStopAsk(false);
                    }
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "jobstopthread InterruptedException", e);
            }
        }
    }
}
