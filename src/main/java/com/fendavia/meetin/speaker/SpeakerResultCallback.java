/*
 * Receives a page load's outcome; for an empty reply, onLoadFailed gets -1 and a null reason.
 */
package com.fendavia.meetin.speaker;

import app.socket.ErrorCode;
import com.fendavia.meetin.db.generated.RealStuff;

import java.util.List;

/**
 * 干货数据请求结果回调
 */
public interface SpeakerResultCallback  {
	void onLoadSucceeded(int count, boolean refresh, List<RealStuff> entries);

	void onLoadFailed(int count, ErrorCode reason);
}
