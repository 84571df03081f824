/*
 * Maps topicVideoResult. Each content child element is parsed into a Content and added to
 * contents.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 视频专题下的内容
 */
@XStreamAlias("topicVideoResult")
public class TopicVideoResult {

	@XStreamImplicit(itemFieldName = "content")
	public ArrayList<Content> contents;
}
