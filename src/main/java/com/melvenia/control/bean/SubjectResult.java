/*
 * Maps subjectResult. Each subject child becomes a Subject with id, type and name strings,
 * collected into subjects with no wrapper element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 专题列表
 */
@XStreamAlias("subjectResult")
public class SubjectResult {

	@XStreamImplicit(itemFieldName = "subject")
	public ArrayList<Subject> subjects;

	/**
	 * 专题, type 1 图片, 3 视频
	 */
	public static class Subject {
		public String id;
		public String type;
		public String name;
	}
}
