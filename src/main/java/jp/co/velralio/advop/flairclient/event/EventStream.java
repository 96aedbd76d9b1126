/*
 * Turns the reader's lines into events, one per nextEvent call; each call consumes lines up to the
 * blank line ending an event.
 */
package jp.co.velralio.advop.flairclient.event;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads event-stream text line by line: "event:" and "data:" fields, a blank line ends an event.
 * Other lines are skipped.
 */
class EventStream {

	private final BufferedReader reader;

	EventStream(BufferedReader reader) {
		this.reader = reader;
	}

	/**
	 * @return the next event, or null at the end of the stream (an event that no blank line ended
	 *         is dropped)
	 */
	Event nextEvent() throws IOException {
		String name = null;
		StringBuilder data = null;
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.isEmpty()) {
				// Blank lines with no field before them are skipped, so a run of blank lines never
				// yields an empty event.
				if (name != null || data != null) {
					return new Event(name, data == null ? null : data.toString());
				}
			} else if (line.startsWith("event:")) {
				// A second "event:" line before the blank line replaces the first name.
				name = value(line);
			} else if (line.startsWith("data:")) {
				// Each further data line adds a newline first: "data: a" then "data: b" gives
				// "a\nb".
				data = data == null ? new StringBuilder() : data.append('\n');
				data.append(value(line));
			}
		}
		return null;
	}

	/** The field's value: what follows the colon, less one leading space. */
	private static String value(String line) {
		// Cuts at the first colon only, so "data: x:y" gives "x:y".
		String v = line.substring(line.indexOf(':') + 1);
		return v.startsWith(" ") ? v.substring(1) : v;
	}
}
