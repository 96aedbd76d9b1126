package jp.co.velralio.advop.flairclient.event;

/**
 * Receives what FlairEventReceiver reads, on its reading thread.
 */
public interface FlairEventListener {

	/** The stream is open. */
	void connected();

	/** One event, in the order of the stream. */
	void onReceiveEvent(Event e);

	/**
	 * The reading ended: OK at the end of the stream, SELF after stop(), ERROR on a failure. t is
	 * the exception, null when none.
	 */
	void disconnected(DisconnectReason reason, Throwable t);
}
