/*
 * Serializes a text string into a caiyinContent XML request with a fresh DOM-driver XStream per
 * call; processAnnotations applies the element alias, and a null text is left out.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * DIY建议的请求内容
 */
@XStreamAlias("caiyinContent")
public class CaiyinContent {

	public String text;

	public static String getRelevanceRequest(String text) {
		CaiyinContent content = new CaiyinContent();
		content.text = text;
		XStream xStream = new XStream(new DomDriver());
		xStream.processAnnotations(CaiyinContent.class);
		return xStream.toXML(content);
	}
}
