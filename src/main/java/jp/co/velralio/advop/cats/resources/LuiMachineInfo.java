/*
 * Plain mutable holder for one package entry's name, file name, part number, version, archive type
 * and update-execution flag, set and read through accessors with no validation or conversion.
 */
package jp.co.velralio.advop.cats.resources;

public class LuiMachineInfo {
    private String package_name;
    private String file_name;
    private String part_no;
    private String version;
    private String archive_type; // 圧縮/展開タイプ
    /**
     * Boxed Integer, so it is null until set; getUpdateExec then returns null, and unboxing that
     * into an int throws NullPointerException.
     */
    private Integer update_exec; // アップデート実行

    /**
     * Expected values for update_exec; setUpdateExec does not restrict its argument to these two.
     */
    public static final int UPDATE_EXEC_NG = 0;
    public static final int UPDATE_EXEC_OK = 1;

    public String getPackageName() {
        return package_name;
    }

    public String getFileName() {
        return file_name;
    }

    public String getPartNo() {
        return part_no;
    }

    public String getVersion() {
        return version;
    }

    public String getArchiveType() {
        return archive_type;
    }

    public Integer getUpdateExec() { return update_exec; }

    public void setPackageName(String package_name) {
        this.package_name=package_name;
    }

    public void setFileName(String file_name) {
        this.file_name=file_name;
    }

    public void setPartNo(String part_no) {
        this.part_no=part_no;
    }

    public void setVersion(String version) {
        this.version=version;
    }

    public void setArchiveType(String archive_type) {
        this.archive_type=archive_type;
    }

    public void setUpdateExec(Integer update_exec) { this.update_exec=update_exec; }
}
