/*
 * Holds one shortcut entry in typed fields rather than a map: application ID, type, two info
 * values, name code, icon code and name, each with plain accessors. The nested Icon and Type enums
 * list named icon and screen kinds; nothing in this class converts between them and the integer
 * fields. toString prints every field and shows null for anything not yet set.
 */
package jp.co.velralio.advop.cats.resources;

public class ShortcutDetail extends Resource {

	/**
	 *  定義表示アイコン
	 */

	public enum Icon {
		/**
		 * Enum constants take ordinals in declaration order, so inserting or reordering entries
		 * changes ordinal() for every constant that follows.
		 */
		NONE,
		COPY,
		DOCBOX,
		PRINTER,
		FAX,
		SCANNER,
		MFPBROWSER,
		COPY_CONNECT,
		DOCBOX_CONNECT,
		PRINTER_CONNECT,
		FAX_CONNECT,
		SCANNER_CONNECT,
		MFPBROWSER_CONNECT,
		SDK_STD,
		SDK_SCN,
		SDK_PRT,
		SDK_KANBUN,
		SDK_KANMOJI,
		SDK_KANPRT,
		SDK_APP2ME,
		SDK_KAN4,
		SDK_GROBAL_SCN,
		SDK_ELP_NX,
		SDK_INTEGRATED_SOLUTION,
		SDK_GLORIA_P,
		EXT_CTRL,	
		EXT_CTRL_EFI,
		USER_TOOLS_ADDRESS,
		/*Cloud　アプリのOperationアイコン*/
		CLOUD_COPY,
		CLOUD_DOCBOX,
		CLOUD_PRINTER,
		CLOUD_FAX,
		CLOUD_SCANNER,
		CLOUD_MFPBROWSER,
		CONNECT_COPY,
		USER_TOOLS_MAINTENANCE,
	}	
	
	/**
	 *  BOP種別(ショートカット画面種別)
	 */

	public enum Type {
		/**
		 * As with Icon, ordinal() follows this declaration order.
		 */
		NONE  ,		
		HOME  ,		
		APL   ,			
		PRG   ,			
		SDKC  ,			
		SDKJ  ,			
		BRW   ,			
		USER_TOOLS,		
		PAPER_SETTINGS,	
		COUNTER ,		
		INQUIRY ,		
		MAINTENANCE 	
	}	
	
		/**
		 * The boxed Integer fields stay null until set, and the getters return them as they are.
		 */
		private Integer apliid;
	    private Integer type;      
	    private Integer info_0;     
	    private Integer info_1;     
	    private Integer name_code;     
	    private Integer icon_code;  
		private String  name;         /*!< アプリケーション名称			*/



		public Integer getApliid() {
			return apliid;
		}

		public void setApliid(Integer apliid) {
			this.apliid = apliid;
		}

		public Integer getType() {
			return type;
		}

		public void setType(Integer type) {
			this.type = type;
		}

		public Integer getName_code() {
			return name_code;
		}

		public void setName_code(Integer name_code) {
			this.name_code = name_code;
		}

		public Integer getIcon_code() {
			return icon_code;
		}

		public void setIcon_code(Integer icon_code) {
			this.icon_code = icon_code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getInfo_0() {
			return info_0;
		}

		public void setInfo_0(Integer info_0) {
			this.info_0 = info_0;
		}

		public Integer getInfo_1() {
			return info_1;
		}

		public void setInfo_1(Integer info_1) {
			this.info_1 = info_1;
		}

		@Override
		public String toString() {
			return "ShortcutDetail [apliid=" + apliid + ", type=" + type + ", info_0="
					+ info_0 + ", info_1=" + info_1 + ", name_code="
					+ name_code + ", icon_code=" + icon_code + ", name=" + name
					+ "]";
		}    

}
