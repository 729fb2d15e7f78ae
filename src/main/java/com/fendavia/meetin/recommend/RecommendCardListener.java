package com.fendavia.meetin.recommend;

/**
 * Called for every registered listener from onMatchRemoved; the adapter treats an empty uin like
 * null.
 */
public interface RecommendCardListener {
	/**
	 * 报告卡片更新。
	 * 
	 * @param uin
	 *            更新数据的uin，若为null则认为是数据库更新。
	 */
	void onCardUpdated(String uin);
}
