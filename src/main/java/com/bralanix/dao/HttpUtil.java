/*
 * Runs a GET on a new thread for each call, reads the body as UTF-8 and passes it to the
 * listener's onFinish, or passes any exception to onError. Both callbacks run on that background
 * thread.
 */
package com.bralanix.dao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：在新线程中发送GET请求，结果交给回调
 */
public class HttpUtil {

	public static void sendHttpRequest(final String address, final HttpCallbackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
					StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine drops line breaks, so a multi-line body arrives joined into one
						// line.
						response.append(line);
					}
					reader.close();
					// An exception thrown by onFinish itself is caught and also reaches onError.
					listener.onFinish(response.toString());
				} catch (Exception e) {
					listener.onError(e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
