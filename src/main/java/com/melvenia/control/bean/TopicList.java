/*
 * Maps topicList. Each topic child becomes a Topic holding an id and a name, and all of them are
 * gathered into topics.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 话题频道列表
 */
@XStreamAlias("topicList")
public class TopicList {

	@XStreamImplicit(itemFieldName = "topic")
	public ArrayList<Topic> topics;

	/**
	 * 话题频道
	 */
	public static class Topic {
		public String id;
		public String name;
	}
}
