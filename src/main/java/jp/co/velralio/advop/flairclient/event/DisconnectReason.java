package jp.co.velralio.advop.flairclient.event;

/**
 * Why FlairEventReceiver's reading ended.
 */
public enum DisconnectReason {
	/** stop() was called. */
	SELF,
	/** The stream ended. */
	OK,
	/** Connecting or reading failed. */
	ERROR
}
