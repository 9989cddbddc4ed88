/*
 * Receives either a finished call's response string or the exception it failed with.
 */
package com.bralanix.dao;

public interface HttpCallbackListener {
	/**
	 * @param response 返回的字符串
	 */
	void onFinish(String response);
	
	void onError(Exception e);
}
