/*
 * Holds one registration entry: an application ID and its registration value. Both are boxed
 * Integers, so either can be null until set, and toString then prints "null".
 */
package jp.co.velralio.advop.cats.resources;

public class ApliRegistInfoDetail extends Resource {
	private Integer apli_id;
	private Integer regist;

	@Override
	public String toString() {
		return "[id=" + apli_id + " rgst=" + regist + "]";
	}

	public Integer getApliId() {
		return apli_id;
	}

	public void setApliId(Integer apli_id) {
		this.apli_id = apli_id;
	}

	public Integer getRegist() {
		return regist;
	}

	public void setRegist(Integer regist) {
		this.regist = regist;
	}

	public static String getResourceName() {
		return ApliRegistInfoDetail.class.getSimpleName();
	}
}
