package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class SystemResetInfo extends Resource {

	public static String getResourceName() {
		return SystemResetInfo.class.getSimpleName();
	}

	// 再起動要因
	private Integer mode;

	// 復帰タイミング
	private Integer interrupt;

	/**
	 * @return 再起動要因
	 */
	public Mode getMode() {
		// mode is unboxed to an int here, so this throws NullPointerException while mode is null;
		// an id with no matching constant returns null.
		return Mode.convIdToEnum(mode);
	}

	/**
	 * @return 再起動要因（生の値を返す）
	 */
    public Integer getModeRaw()
    {
    	return mode;
    }

    /**
     * @param mode 再起動要因（生の値を設定する）
     */
    public void setModeRaw(Integer mode)
    {
    	this.mode = mode;
    }

	/**
	 * @return 復帰タイミング
	 */
	public Interrupt getInterrupt()
	{
		// Same as getMode: a null interrupt throws NullPointerException on unboxing, and an
		// unmatched id returns null.
		return Interrupt.convIdToEnum(interrupt);
	}

	/**
	 * @return 復帰タイミング（生の値を返す）
	 */
	public Integer getInterruptRaw() {
		return interrupt;
	}

	/**
	 * @param interrupt 復帰タイミング（生の値を設定する）
	 */
	public void setInterrupt(Integer interrupt) {
		this.interrupt = interrupt;
	}

	/**
	 * @return String 情報文字列
	 */
	@Override
	public String toString()
	{
		// The raw null check must come before getMode(), which would throw on a null mode. Null or
		// unmatched ids print as Unknown, e.g. mode 7 gives "mode[Unknown=7]".
		return "SystemResetInfo[mode["
				+((getModeRaw()!=null && getMode()!=null)?getMode().toString():"Unknown")
				+ "="
				+ mode
				+ "] interrupt["
				+ getInterruptRaw()
				+ "]";
	}


	/**
	 * 再起動要因
	 *
	 */
	public enum Mode {
		TIME_UP(0),				// 起動時間になった
		SYSTEM_RESET(1),		// システムリセットが行なわれた
		SYSTEM_RESET_FAIL(2);	// リセットに失敗した

		/**
		 * コンストラクタ
		 *
		 * @param id 再起動要因
		 */
		private Mode(int id) { this.id = id; }

		/** 再起動要因 */
		private int id;

		/**
		 * 再起動要因を取得する
		 *
		 * @return 再起動要因
		 */
		public int getId() { return id; }

		/**
		 * 数値から Mode を取得する
		 * @param id 再起動要因の数値
		 * @return
		 * 再起動要因の数値に対応したModeを返す <br>
		 * 存在しない Mode の場合は null を返す。
		 */
		static Mode convIdToEnum(int id) {
			// Linear scan over the constants; the ids are distinct, so at most one matches.
			for (Mode mode : Mode.values()) {
				if (id == mode.getId()) { return mode; }
			}
			return null;
		}
	};

	/**
	 * 復帰タイミング
	 */
	public enum Interrupt {
		NOT_INTERRUPT(0),	// 本二重起動モードが行なわれることなく復帰
		INTERRUPT(1);		// 本二重起動モードが行なわれた

		/**
		 * コンストラクタ
		 *
		 * @param id 復帰タイミング
		 */
		private Interrupt(int id) { this.id = id; }

		/** 復帰タイミング */
		private int id;

		/**
		 * 復帰タイミングを取得する
		 *
		 * @return 復帰タイミング
		 */
		public int getId() { return id; }

		/**
		 * 数値から Interrupt を取得する
		 * @param id 復帰タイミングの数値
		 * @return
		 * 復帰タイミングの数値に対応したInterruptを返す <br>
		 * 存在しない Interrupt の場合は null を返す。
		 */
		static Interrupt convIdToEnum(int id) {
			for (Interrupt interrupt : Interrupt.values()) {
				if (id == interrupt.getId()) { return interrupt; }
			}
			return null;
		}
	};
}
