/*
 * Builds the feedback request body: getSuggestion wraps the content in a Suggestion and serializes
 * it to XML.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 意见反馈请求：&lt;suggestion&gt;&lt;content/&gt;&lt;/suggestion&gt;
 */
@XStreamAlias("suggestion")
public class Suggestion {
	public String content;

	public static String getSuggestion(String content) {
		Suggestion suggestion = new Suggestion();
		suggestion.content = content;
		XStream xs = new XStream();
		// Without processing the annotations, XStream would write the full class name as the root
		// instead of suggestion.
		xs.processAnnotations(Suggestion.class);
		return xs.toXML(suggestion);
	}
}
