/*
 * Shows a full-screen translucent wait overlay as a system window through one shared instance. The
 * overlay is taken down one second after removeDialog, or after a 10-second timeout if
 * removeDialog never comes. A repeat createDialog while the overlay is shown adds nothing and only
 * cancels a pending removal. mWindowManager, mMainLayout and bDisp are set together when the view
 * is added and cleared together when it is removed. Both delayed tasks run through mHandler, which
 * is bound to the looper of the thread that initialised the class.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 説明：待機ダイアログを表示するクラス
 */
public class WaitDialogCreator {
	
	/*
	 * タグ定義
	 */
	final static String TAG = "WaitDialogCreator";

	/* ダイアログシングルトンインスタンス生成 */
	private static final WaitDialogCreator instance = new WaitDialogCreator();
	
	/** レガシーアプリのパッケージ名 */
	public static final String LEGACY_APP_PACKAGE = "jp.co.velralio.advop.legacyappmanager";
	/** レガシーアプリのクラス名 */
	public static final String LEGACY_APP_CLASS = "jp.co.velralio.advop.legacyappmanager.LegacyAppActivity";

	/** レガシーアプリ(MFP向け)のパッケージ名 */
	public static final String LEGACY_SERVICE_PACKAGE = "jp.co.velralio.advop.legacy";
	/** レガシーアプリのクラス名 */
	public static final String LEGACY_SERVICE_CLASS = "jp.co.velralio.advop.legacy.act.LCDActivity";

	/** レガシーアプリ(システム向け)のパッケージ名 */
	public static final String LEGACY_SERVICE_PACKAGE_SYS = "jp.co.velralio.advop.systemlegacy";
	
	private WindowManager mWindowManager = null;
	private View mMainLayout = null;
	/**
	 * True from a successful addView until the delayed removal task runs.
	 */
	private boolean bDisp = false;
	
	final Handler mHandler = new Handler();
	
	/**
	 * Holds the removal task last posted by removeDialog, so that createDialog or the next
	 * removeDialog can cancel it.
	 */
	Runnable mRunnableDeleteRemoveDialog = null;
	/**
	 * Null when no timeout is queued. The timer posts only while this is null, so at most one
	 * timeout is pending.
	 */
	private Runnable mForceRemoveWaitDialogTimeout;	//待機画面削除タイマー用
	
	/** 待機画面削除タイムアウト時間 */
	private final static int REMOVE_WAIT_DIALOG_TIMEOUT = 10000;
	
	public WaitDialogCreator(){
	}
	
	/**
	 *  シングルトンインスタンス取得
	 *  @return ダイアログインスタンス
	 */
	public static WaitDialogCreator getInstance() {
		return instance;
	}
	
	/**
	 * @return ダイアログを表示しているか
	 */
	public boolean isDialogDisp(){
		return bDisp;
	}
	
	/**
	 * 待機ダイアログを表示
	 * @param lContext コンテキスト
	 */
	public void createDialog(Context lContext){
		Log.i(TAG, "createDialog");
		// When the overlay is already shown, cancelling the pending removal keeps it up. The
		// timeout is not restarted, so it still fires 10 s after the first display.
		if(bDisp){
			if(mHandler != null && mRunnableDeleteRemoveDialog != null){
				Log.i(TAG, "cancel removeDialog");
				mHandler.removeCallbacks(mRunnableDeleteRemoveDialog);
			}
		}else{
			mWindowManager = (WindowManager) lContext.getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater layout_inflater = LayoutInflater.from(lContext);
			// A system-level window type lets the overlay draw above other apps.
			// FLAG_NOT_FOCUSABLE keeps key input from going to it.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			lp.format = PixelFormat.TRANSLUCENT;
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			
			mMainLayout = (RelativeLayout) layout_inflater.inflate(R.layout.wait_dialog, null);
			
			if(DialogCreator.getInstance() != null && !DialogCreator.getInstance().isPanelOff()){	//パネルOFF中は鳴らさない
				SoundGenerator.sountInvalidity();
			}
			mWindowManager.addView(mMainLayout, lp);
			// This is set only after addView returns, so if addView throws, the overlay still
			// counts as not shown.
			bDisp = true;

			startForceRemoveWaitDialogTimer();
		}
	}
	
	
	
	/**
	 * 待機画面をタイムアウトで削除するタイマースタート
	 */
	private void startForceRemoveWaitDialogTimer(){
		Log.i(TAG, "startRemoveWaitDialogTimer()");
		if(mForceRemoveWaitDialogTimeout == null){
			mForceRemoveWaitDialogTimeout =new Runnable() {
				public void run() {
					Log.i(TAG, "start waitDialogTimer:timeout");
					// The timeout clears itself before calling removeDialog, so the removal task
					// finds nothing to cancel. A forced removal therefore happens about 11 s after
					// display: 10 s of timeout plus the 1 s removal delay.
					mForceRemoveWaitDialogTimeout = null;
					removeDialog();
				}
			};
			mHandler.postDelayed(mForceRemoveWaitDialogTimeout, REMOVE_WAIT_DIALOG_TIMEOUT);
		}
	}
	
	/**
	 * ダイアログ削除 
	 */
	public void removeDialog(){
		Log.i(TAG, "removeDialog");
		// Removal always waits 1000 ms. Each call cancels the removal still pending from an earlier
		// call, so only one is queued and createDialog can cancel it.
		mHandler.removeCallbacks(mRunnableDeleteRemoveDialog);
		mRunnableDeleteRemoveDialog = new Runnable() {

			@Override
			public void run() {
				// This guard lets the task run safely when no overlay exists, for example when
				// removeDialog is called without a prior createDialog. Nulling the fields makes
				// the next createDialog build a new view from its own context.
				if(mWindowManager != null && mMainLayout != null){
					Log.i(TAG, "removeDialog, run");
					mWindowManager.removeView(mMainLayout);
					mWindowManager = null;
					mMainLayout = null;
					bDisp = false;
				}
				//既にタイムアウトタイマーが走っていた場合は削除する
				if(mForceRemoveWaitDialogTimeout != null ) {
					mHandler.removeCallbacks(mForceRemoveWaitDialogTimeout);
				}
				mForceRemoveWaitDialogTimeout = null;
			}
		};
		mHandler.postDelayed(mRunnableDeleteRemoveDialog, 1000);
	}
	
	/**
	 * メッセージ切替 待ってくださいメッセージ⇒終了前メッセージ
	 */
	public void refleshTextView(){
		// This acts only while an overlay exists. It replaces text_exp1's text, and the next
		// createDialog inflates a fresh layout, so the change lasts only for the current overlay.
		if(mMainLayout != null) {
			TextView txtView = (TextView)mMainLayout.findViewById(R.id.text_exp1);
			if(txtView != null) {
				txtView.setText(R.string.leg_no_change_no_boot_finish_2);
			}
			mMainLayout.invalidate();
		}
	}
}
