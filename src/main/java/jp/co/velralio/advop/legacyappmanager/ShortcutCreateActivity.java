/*
 * Shows a wait spinner, asks the CatsClient service for the shortcut list in the background, and
 * builds the shortcut picker dialog only once a write to "RenewSharedPref" notifies this activity.
 * The chosen entry is turned into a shortcut-install Intent by ShortcutCreator and returned with
 * RESULT_OK before the activity finishes. A failed connection, a cancelled dialog, or any pause
 * also finishes the activity. finish() clears both dialogs, and the null waitDialog it leaves
 * behind stops a late preference change from opening the picker.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.ShortcutDetail;

public class ShortcutCreateActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final static String TAG = "ShortcutCreateActivity";
    public final static String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private Dialog mDialog = null;
    private ProgressDialog waitDialog = null;
    private SharedPreferences mRenewSharedPref = null;

    /**
     * Builds the picker and handles its callbacks; the adapter it creates decides which entries
     * exist, and clicks read data back from it by position.
     */
    private class CreateShortcut implements DialogInterface.OnClickListener,
                                            DialogInterface.OnCancelListener,
                                            DialogInterface.OnDismissListener,
                                            DialogInterface.OnShowListener
    {

        private ShortcutAddAdapter mAdapter;

        Dialog createDialog()
        {
            // The adapter reads the three shortcut stores now, so the dialog shows their state at
            // the moment the preference change arrived.
            mAdapter = new ShortcutAddAdapter(ShortcutCreateActivity.this);

            AlertDialog.Builder builder = new AlertDialog.Builder(ShortcutCreateActivity.this);
            builder.setTitle(ShortcutCreateActivity.this.getString(R.string.menu_item_add_classic_item));
            builder.setAdapter(mAdapter, this);
            builder.setInverseBackgroundForced(true);

            AlertDialog dialog = builder.create();
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnShowListener(this);
            return dialog;
        }

        public void onShow(DialogInterface dialog)
        {
        }


        public void onCancel(DialogInterface dialog)
        {
            Log.i(TAG, "onCancel");
            // Cancelling (back key or outside touch) ends the whole activity with no result set.
            cleanup();
        }


        public void onDismiss(DialogInterface dialog)
        {
            Log.i(TAG, "onDismiss");
        }

        private void cleanup()
        {
            Log.i(TAG, "cleanup");
            finish();
        }

        /**
         * which is the clicked position in mAdapter. APL entries are rebuilt from resources by
         * icon code, and every other listed type passes its name, number and already-rendered icon
         * along. setResult comes before cleanup so the caller receives the Intent when the
         * activity finishes.
         */
        public void onClick(DialogInterface dialog, int which)
        {
            Log.i(TAG, "onClick which:" + which);
            Context context = getApplicationContext();
            int type = mAdapter.getTypeOrdinal(which);
            int icon_code = mAdapter.getIcon(which);
            if (type == ShortcutDetail.Type.APL.ordinal()) {
                setResult(RESULT_OK, ShortcutCreator.createShortcut(context, type, icon_code));
            } else if (type == ShortcutDetail.Type.PRG.ordinal() ||
                       type == ShortcutDetail.Type.BRW.ordinal() ||
                       type == ShortcutDetail.Type.SDKC.ordinal() ||
                       type == ShortcutDetail.Type.SDKJ.ordinal()) {
                String name = mAdapter.getText(which).toString();
                int info_0 = mAdapter.getInfo_0(which);
                Drawable image = mAdapter.getImage(which);
                setResult(RESULT_OK, ShortcutCreator.createShortcut(context, type, icon_code, name, info_0, image, true));
            } else {
                // An unknown type sets no result, but the activity still finishes below.
                Log.e(TAG, "Clicked Icon other than APL, PRG.");
            }
            cleanup();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
        Log.i(TAG, "onCreate");

        mRenewSharedPref = getSharedPreferences("RenewSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mRenewSharedPref.edit();
        // The flag is committed before the listener is registered, so this activity's own write
        // does not open the picker.
        editor.putBoolean("renew", true);
        editor.commit();
		mRenewSharedPref.registerOnSharedPreferenceChangeListener(this);
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.leg_no_change_no_boot_finish_2));
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
	
		waitDialog.show();


        // The outcome of the request is checked only for failure; success does nothing here
        // because the dialog waits for the preference change.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... arg0) {
                try {
                    final CatsClient client = new CatsClient(3000, 6000);
                    client.requestShortcutList();
                } catch (IOException e) {
                    Log.i(TAG, "GETSHORTCUTLIST CATS NOT CONNECTION!! IOException", e);
                    return false;
                }
                // cats ok
                return true;
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                if (!isSuccess) {
                    finish();
                }
            }
        }.execute();

	}

	/**
	 * Leaving the screen for any reason abandons the selection, since the activity finishes on
	 * every pause.
	 */
	protected void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
		finish();
	}
	
    /**
     * Dismisses both dialogs before the activity finishes so they do not outlive their window, and
     * clears the fields so the callbacks below see that the flow is over.
     */
    public void finish()
    {
        Log.i(TAG, "finish");
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    	if (waitDialog != null) {
    		waitDialog.dismiss();
    		waitDialog = null;
    	}
        super.finish();
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key){
		Log.i(TAG, "onSharedPreferenceChanged");
        
        // A null waitDialog means finish already ran, so a late change is ignored rather than
        // opening a dialog on a finishing activity.
        if (waitDialog != null) {
	        mDialog = (new CreateShortcut()).createDialog();
	        mDialog.show();
    		waitDialog.dismiss();
            // Unregistering right after the first change means the picker is built only once even
            // if the store is written again.
            sharedpreferences.unregisterOnSharedPreferenceChangeListener(this);
	    }
    }
	
		
}
