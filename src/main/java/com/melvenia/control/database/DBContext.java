/*
 * Forwards delete, insert and filtered list reads to the DBStrategy given at construction, so the
 * caller picks the table by picking the strategy.
 */
package com.melvenia.control.database;

import java.util.ArrayList;

/**
 * 数据库操作入口，具体表由策略决定
 */
public class DBContext<T> {
	private DBStrategy<T> strategy;

	public DBContext(DBStrategy<T> strategy) {
		this.strategy = strategy;
	}

	public int delete(String where, String[] args) {
		return strategy.delete(where, args);
	}

	public boolean insert(T obj) throws Exception {
		return strategy.insert(obj);
	}

	public ArrayList<T> getListByFilter(String where, String[] args,
			String orderBy) throws Exception {
		return strategy.getListByFilter(where, args, orderBy);
	}
}
