/*
 * Serializes one vote value into the request XML with a fresh XStream per call; the value is
 * passed through unchecked.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 投票请求：&lt;crsVote&gt;&lt;vote&gt;support或oppose&lt;/vote&gt;&lt;/crsVote&gt;
 */
@XStreamAlias("crsVote")
public class CrsVote {
	public String vote;

	public static String getCrsVote(String vote) {
		CrsVote crsVote = new CrsVote();
		crsVote.vote = vote;
		XStream xs = new XStream();
		xs.processAnnotations(CrsVote.class);
		return xs.toXML(crsVote);
	}
}
