package com.fendavia.meetin.profile;

import app.model.Record2;

/** 工作信息编辑结果回调 */
public interface WorkEditListener
{
	/** 工作信息编辑完成 */
	void onSubmit(Record2 data);
}
