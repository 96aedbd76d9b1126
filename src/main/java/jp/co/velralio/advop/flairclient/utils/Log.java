/*
 * Static logger; every call prints one line prefixed with D or E and the tag.
 */
package jp.co.velralio.advop.flairclient.utils;

/**
 * The libraries' log: debug lines to standard output, errors to standard error.
 */
public class Log {

	public static void d(String tag, String msg) {
		System.out.println("D " + tag + " " + msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		// The throwable is appended through its toString, so a debug line shows no stack trace.
		System.out.println("D " + tag + " " + msg + ": " + tr);
	}

	public static void e(String tag, String msg) {
		System.err.println("E " + tag + " " + msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		System.err.println("E " + tag + " " + msg);
		// The trace follows the message on standard error; a null tr throws NullPointerException
		// here.
		tr.printStackTrace();
	}
}
