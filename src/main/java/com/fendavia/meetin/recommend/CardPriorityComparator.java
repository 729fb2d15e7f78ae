/*
 * Orders Metric objects by getLimit() in ascending order, so a smaller value comes first.
 * CardsRequestCallback uses it to sort each fetched page before storing it.
 */
package com.fendavia.meetin.recommend;

import java.util.Comparator;

import app.model.Metric;

class CardPriorityComparator implements Comparator {
	final RecommendManager manager;

	CardPriorityComparator(RecommendManager recommendManager) {
		this.manager = recommendManager;
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Both arguments must be Metric objects; any other type throws ClassCastException here.
		return compareByPriority((Metric) object1, (Metric) object2);
	}

	/**
	 * 按照名片优先级排序，即数字越小，优先级越高。
	 * 
	 * @param contact1
	 * @param contact2
	 * @return 小于0时：contact1在contact2之上；大于0时：contact1在contact2之下。
	 */
	public int compareByPriority(Metric contact1, Metric contact2) {
		return contact1.getLimit() - contact2.getLimit();
	}

}
