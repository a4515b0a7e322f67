/*
 * Runs requests off the caller's thread on a shared fixed pool and reports each outcome through a
 * RequestListener. Each task may wrap the parameters' avatar bytes as an upload stream and then
 * calls HttpManager.openUrl. It passes the returned text, with the caller's tag, to onComplete, or
 * passes the exception text to onException.
 */
package com.dradarix.network;

import com.dradarix.listeners.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义异步类
 * 
 */
public class AsyncRunner {

	// One pool of ten worker threads for all requests.
	private static final ExecutorService es = Executors.newFixedThreadPool(10);

	/**
	 * Returns at once. The listener is later called on a pool thread, not the caller's. When ten
	 * requests are already running, further ones wait in the pool's queue.
	 */
	public static void request(final int tag, final String url, final Parameters params,
			final String method, final RequestListener listener) {

		es.submit(new Runnable() {
			@Override
            public void run() {
				InputStream input = null;  
				try {
                    if (params != null) {
                        String avatars = params.getStringValue("pic");
                        // A non-empty "pic" value sends these parameters' avatar bytes, the last
                        // byte[] given to them.
                        if (avatars != null && !"".equals(avatars)) {
                            input = new ByteArrayInputStream(
                                    params.avatar);
                        }
                    }
					// input stays null when there are no parameters or no non-empty pic value.
					String json = HttpManager.openUrl(url, method, params,
							input);
					listener.onComplete(tag, json);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception ends here, including one thrown inside onComplete or a
					// ClassCastException from a non-string pic value.
					listener.onException(e.toString());
				}
			}
		});
	}

}
