/*
 * Immutable event value that only this package can create. Either part may be null: data is null
 * when the event had no data line.
 */
package jp.co.velralio.advop.flairclient.event;

/**
 * One event of the stream: its name (the "event:" field, null when it has none) and its data (the
 * "data:" lines joined by newlines).
 */
public class Event {

	private final String name;

	private final String data;

	Event(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		return "Event [name=" + name + ", data=" + data + "]";
	}
}
