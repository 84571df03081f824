/*
 * Holds the message text shown to the user when a request fails.
 */
package com.melvenia.control.bean;

/**
 * 出错时给用户看的文字
 */
public class ErrorXMLException {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
