/*
 * Plays fixed system tones. Each public method passes one tone type to soundTone, which starts it
 * on a single ToneGenerator shared by all callers and logs whether it started. The generator is
 * created when the class loads, on STREAM_SYSTEM at volume 100, the top of ToneGenerator's 0 to
 * 100 range.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * アプリまとめマネージャー
 * 説明：サウンド発生クラス
 *
 */
public class SoundGenerator {
	
	//タグ定義
	final static String TAG = "LegacyAppManager";
	
	//サウンドタイプ定義
	public static final int INPUT_CONFIRM = 107;		//入力確定音
	/**
	 * Each value is a tone type handed unchanged to ToneGenerator.startTone, so its sound is
	 * defined by that API rather than by this class.
	 */
	public static final int INVALIDITY = 108;			//無効時（入力エラー）
	public static final int ORIGINATION = 109;			//原稿セット音
	public static final int NORMAL_FINISH = 110;		//正常完了音(1コール)
	public static final int PREPARE_FINISH = 111;		//処理準備完了（スタート準備完了）
	public static final int SICKLY_WARNING1 = 112;		//病的警告（処理の実行継続）:1コール
	public static final int SICKLY_WARNING2 = 113;		//病的警告（処理の実行中断）:2コール
	public static final int SICKLY_WARNING3 = 114;		//病的警告（スタートできない）
	public static final int HARD_WARNING = 115;			//重故障警告（継続不可能）

	//サウンドタイプ管理
	static ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
	
	/**
	 * 入力確定音発生
	 */
	public static void soundInput() {
		soundTone(INPUT_CONFIRM);
	}
	
	/**
	 * 無効時（入力エラー）音発生
	 */
	public static void sountInvalidity() {
		soundTone(INVALIDITY);
	}
	
	/**
	 * 原稿セット音発生
	 */
	public static void soundOrigination() {
		soundTone(ORIGINATION);
	}
	
	/**
	 * 正常完了音(1コール)発生
	 */
	public static void soundNormalFinish() {
		soundTone(NORMAL_FINISH);
	}
	
	/**
	 * 処理準備完了（スタート準備完了）音発生
	 */
	public static void soundPrepareFinish() {
		soundTone(PREPARE_FINISH);
	}
	
	/**
	 * 病的警告（処理の実行継続）音発生
	 */
	public static void soundSicklyWarning1() {
		soundTone(SICKLY_WARNING1);
	}
	
	/**
	 * 病的警告（処理の実行中断）音発生
	 */
	public static void soundSicklyWarning2() {
		soundTone(SICKLY_WARNING2);
	}
	
	/**
	 * 病的警告（スタートできない）音発生
	 */
	public static void soundSicklyWarning3() {
		soundTone(SICKLY_WARNING3);
	}
	
	/**
	 * 重故障警告（継続不可能）音発生
	 */
	public static void soundHardWarning3() {
		soundTone(HARD_WARNING);
	}

	/**
	 * サウンド発生
	 * @param type サウンドタイプ
	 */
	private static void soundTone(int type){
		// startTone returns false when the tone could not be started. That result is only logged,
		// so a caller never learns that no sound played.
		boolean ret = toneGenerator.startTone(type);
		Log.i(TAG, "Tone Type " + type + "  = " + ret);
	}
}
