/*
 * Immutable holder: FlairClient's text methods fill only body and getResourceInFile only file,
 * leaving the other null.
 */
package jp.co.velralio.advop.flairclient.event;

import java.io.File;

/**
 * An answer of the gateway: its body as text (null when empty), or the file it was written to.
 */
public class Response {

	private final String body;

	private final File file;

	public Response(String body, File file) {
		this.body = body;
		this.file = file;
	}

	public String getResponseBody() {
		return body;
	}

	public File getBinaryFileBody() {
		return file;
	}
}
