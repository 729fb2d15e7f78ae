package com.fendavia.meetin.recommend;

import java.util.List;

import app.socket.ErrorCode;
import com.fendavia.meetin.db.generated.Recommend;

/**
 * 会议的推荐人列表加载回调
 * 
 */
public interface RecommendLoadListener {
	/**
	 * 读取推荐人成功回调
	 * 
	 * @param v
	 * @param reclist
	 *            本次拉取到的推荐人列表。
	 */
	void onCardsLoaded(long v, List<Recommend> reclist);

	/**
	 * 读取推荐人失败回调。
	 * 
	 * @param v
	 * @param code
	 */
	void onCardsFailed(long v, ErrorCode code);
}
