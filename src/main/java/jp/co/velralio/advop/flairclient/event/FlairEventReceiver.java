/*
 * Runs a background thread that reads a resource path through a FlairClient with a
 * continuous-notify query, parses the UTF-8 body into events and hands each one to a listener.
 * start launches the reading thread only when none is running. stop marks the disconnect as
 * self-initiated and closes the live stream so the read ends. mLock guards the thread, stream and
 * reason fields, which both callers and the reading thread touch. The listener sees connected,
 * then one onReceiveEvent per event, then disconnected with the reason and any IOException.
 */
package jp.co.velralio.advop.flairclient.event;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.velralio.advop.flairclient.FlairClient;
import jp.co.velralio.advop.flairclient.utils.Log;

public class FlairEventReceiver {

	private static final String TAG =
			"[flairclient:" + FlairEventReceiver.class.getSimpleName() + "]";

	private final Object mLock = new Object();

	private static final String QUERY_NOTIFY_CONTINUOUSLY = "notify=continuously";

	private final FlairEventListener mListener;

	private DisconnectReason reason;

	private ReadingThread thread;

	private InputStream stream;

	private final FlairClient mFlairClient;

	/**
	 * コンストラクタ
	 *
	 * @param listener イベントリスナー
	 * @param host 接続先ホスト
	 * @param port 接続先ポート
	 * @param connectionTimeout 接続のタイムアウト値
	 * @param socketTimeout 読み込みのタイムアウト値
	 */
	public FlairEventReceiver(FlairEventListener listener, String host, int port,
			int connectionTimeout, int socketTimeout) {

		if(listener == null) {
			throw new NullPointerException("listener is null.");
		}

		if(host == null) {
			throw new NullPointerException("host is null.");
		}

		mListener = listener;

		mFlairClient = new FlairClient(host, port, connectionTimeout, socketTimeout);
	}

	/**
	 * コンストラクタ
	 *
	 * @param listener イベントリスナー
	 * @param flairClient FlairClientのインスタンス
	 */
	public FlairEventReceiver(FlairEventListener listener,
			FlairClient flairClient) {

		if (listener == null) {
			throw new NullPointerException("listener is null.");
		}

		if (flairClient == null) {
			throw new NullPointerException("flairClient is null.");
		}

		mListener = listener;

		mFlairClient = flairClient;
	}

	public void start(String urlPattern) {
		synchronized (mLock) {
			Log.d(TAG, "start() " + thread);

			// Cleared so the coming run records its own outcome; a second start while a thread
			// runs creates no new thread.
			reason = null;

			if (thread == null) {
				thread = new ReadingThread(urlPattern);
				thread.start();
			}
		}
	}

	public void stop() {
		synchronized (mLock) {
			Log.d(TAG, "stop()");

			// Set before closing so the reading thread, which only fills in a reason that is still
			// null, reports SELF rather than ERROR or OK.
			reason = DisconnectReason.SELF;

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Log.e(TAG, "stream close error.", e);
				}
			}
		}
	}

	private class ReadingThread extends Thread {

		private final String path;

		public ReadingThread(String path) {
			this.path = path;
		}

		@Override
		public void run() {
			readEventResource();
		}

		private void readEventResource() {
			Throwable t = null;

			try {
				mFlairClient.readResource(
						this.path + "?" + QUERY_NOTIFY_CONTINUOUSLY,
						new FlairClient.ResponseReadable() {
							@Override
							public void read(BufferedInputStream response) throws IOException {
								synchronized (mLock) {
									// Published under the lock so stop, running on another thread,
									// can close this stream.
									stream = response;
								}

								EventStream es =
										new EventStream(new BufferedReader(
												new InputStreamReader(response, "UTF-8")));

								mListener.connected();

								try {
									for (;;) {
										Event e = es.nextEvent();

										// A null event marks the end of the stream and finishes
										// the read normally.
										if (e == null) {
											break;
										}

										mListener.onReceiveEvent(e);
									}
								} catch (IOException e) {
									Log.d(TAG, "data read failed", e);
									// Rethrown so the outer handler records ERROR, unless stop has
									// already set SELF.
									throw e;
								}
							}
						}, mLock);

				synchronized (mLock) {
					if (reason == null)
						reason = DisconnectReason.OK;
				}

			} catch (IOException e) {
				Log.d(TAG, "readResource() cause exception", e);

				t = e;

				synchronized (mLock) {
					if (reason == null)
						reason = DisconnectReason.ERROR;
				}
			}

			DisconnectReason ended;
			synchronized (mLock) {
				// Cleared before the listener is notified, so a start call made from disconnected
				// gets a fresh thread.
				thread = null;
				ended = reason;
			}

			mListener.disconnected(ended, t);
		}
	}
}
