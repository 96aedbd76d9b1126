/*
 * Models banner content as a tree of nested lists. A BannerInfo holds an item list; each item
 * holds a line list; each line holds an ID list and a message list; and each message pairs a
 * charcode with a list of raw bytes. A separate item-count list sits beside the item list. The
 * list wrappers print their elements in order, but this class never decodes the message bytes. All
 * the nested classes are inner (non-static) classes, so each instance is tied to a BannerInfo
 * object.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.List;

public class BannerInfo extends Resource {

	/**
	 * item_num is primitive and reads 0 until set, while max_line_num is boxed and can be null.
	 */
	private int item_num;
	private Integer max_line_num;
	private BannerInfoItemCountList item_count_list;
	private BannerInfoItemList item_list;

	/**
	 * Being an inner class, it can be created only through an existing BannerInfo instance.
	 */
	public class BannerInfoItemList extends Resource {
		List<BannerInfoItem> array;

		public List<BannerInfoItem> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoItem> array) {
			this.array = array;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// The array must be set, or iterating null throws NullPointerException. Each element
			// is followed by ", ", including the last, so two items give "BannerInfoItemList[a, b,
			// ]".
			for (BannerInfoItem i : array) {
				sb.append(i.toString() + ", ");
			}
			return "BannerInfoItemList" + "[" + sb.toString() + "]";
		}
	}

	public class BannerInfoItem extends Resource {
		BannerInfoLineList line_list;

		public BannerInfoLineList getLine_list() {
			return line_list;
		}

		public void setLineList(BannerInfoLineList line_list) {
			this.line_list = line_list;
		}

		@Override
		public String toString() {
			return "BannerInfoItem" + "[line_list=" + line_list + "]";
		}
	}

	public class BannerInfoLineList extends Resource {
		private List<BannerInfoLine> array;

		public List<BannerInfoLine> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoLine> array) {
			this.array = array;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Same separator pattern as the item list; a null array fails here as well.
			for (BannerInfoLine i : array) {
				sb.append(i.toString() + ", ");
			}
			return "BannerInfoLineList" + "[" + sb.toString() + "]";
		}
	}

	public class BannerInfoLine extends Resource {
		private BannerInfoIdList id_list;
		private BannerInfoMsgList msg_list;

		public BannerInfoIdList getId_list() {
			return id_list;
		}

		public void setId_list(BannerInfoIdList id_list) {
			this.id_list = id_list;
		}

		public BannerInfoMsgList getMsg_list() {
			return msg_list;
		}

		public void setMsg_list(BannerInfoMsgList msg_list) {
			this.msg_list = msg_list;
		}

		@Override
		public String toString() {
			return "BannerInfoLine" + "[id_list=" + id_list + ", msg_list=" + msg_list + "]";
		}
	}

	public class BannerInfoIdList extends Resource {
		private List<BannerInfoId> array;

		public List<BannerInfoId> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoId> array) {
			this.array = array;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (BannerInfoId i : array) {
				sb.append(i.toString() + ", ");
			}
			return "BannerInfoIdList" + "[" + sb.toString() + "]";
		}
	}

	public class BannerInfoId extends Resource {
		/**
		 * Package-private, so other code in this package can assign it directly as well as through
		 * setId.
		 */
		int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return "BannerInfoId" + "[id=" + id + "]";
		}
	}

	public class BannerInfoMsgList extends Resource {
		private List<BannerInfoMsg> array;

		public List<BannerInfoMsg> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoMsg> array) {
			this.array = array;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (BannerInfoMsg i : array) {
				sb.append(i.toString() + ", ");
			}
			return "BannerInfoMsgList" + "[" + sb.toString() + "]";
		}
	}

	public class BannerInfoMsg extends Resource {
		/**
		 * Kept beside the byte list; the message stays as raw bytes and toString prints only
		 * numbers.
		 */
		int charcode;
		private BannerInfoMsgByteList msg;

		public int getCharcode() {
			return charcode;
		}

		public void setCharcode(int charcode) {
			this.charcode = charcode;
		}

		public BannerInfoMsgByteList getMsg() {
			return msg;
		}

		public void setMsg(BannerInfoMsgByteList msg) {
			this.msg = msg;
		}

		@Override
		public String toString() {
			return "BannerInfoMsg" + "[charcode=" + charcode + ", msg=" + msg + "]";
		}
	}

	public class BannerInfoMsgByteList extends Resource {
		private List<BannerInfoMsgByte> array;

		public List<BannerInfoMsgByte> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoMsgByte> array) {
			this.array = array;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (BannerInfoMsgByte i : array) {
				sb.append(i.toString() + ", ");
			}
			return "BannerInfoMsgByteList" + "[" + sb.toString() + "]";
		}
	}

	public class BannerInfoMsgByte extends Resource {
		/**
		 * Java bytes are signed, so a raw value of 200 is held and printed as -56.
		 */
		byte char_byte;

		public byte getByte() {
			return char_byte;
		}

		public void setByte(byte char_byte) {
			this.char_byte = char_byte;
		}

		@Override
		public String toString() {
			return "BannerInfoMsgByte" + "[char_byte=" + char_byte + "]";
		}

	}

	/**
	 * Unlike the other list wrappers, this one does not override toString.
	 */
	public class BannerInfoItemCountList extends Resource {
		private List<BannerInfoItemCount> array;

		public List<BannerInfoItemCount> getArray() {
			return array;
		}

		public void setArray(List<BannerInfoItemCount> array) {
			this.array = array;
		}
	}

	public class BannerInfoItemCount extends Resource {
		/**
		 * This class has no setter, so item_count changes only by direct field access within this
		 * package; otherwise it reads 0.
		 */
		int item_count;

		public int getItemCount() {
			return item_count;
		}
	}

	public int getItemNum() {
		return item_num;
	}

	public void setItemNum(int item_num) {
		this.item_num = item_num;
	}

	public Integer getMaxLineNum() {
		return max_line_num;
	}

	public void setMaxLineNum(Integer max_line_num) {
		this.max_line_num = max_line_num;
	}

	/**
	 * Neither item_count_list nor item_list has a setter in this class, so both stay null unless
	 * assigned by direct field access.
	 */
	public BannerInfoItemCountList getItem_count_list() {
		return item_count_list;
	}

	public BannerInfoItemList getItem_list() {
		return item_list;
	}

	@Override
	public String toString() {
		// Prints only item_list; item_num, max_line_num and item_count_list are left out. A null
		// item_list prints as "null", because string concatenation does not call toString on null.
		return "BannerInfo" + "[item_list=" + item_list + "]";
	}

	public static String getResourceName() {
		return BannerInfo.class.getSimpleName();
	}

	@Override
	public boolean isSticky() {
		return true;
	}
}
