package com.fendavia.meetin.ui.page;

/**
 * 将页面动画包装成float值的接口
 * 
 */
interface IFloatValueHolder {

	/**
	 * 设置float值
	 * 
	 * @param floatValue
	 */
	void setFloatValue(float floatValue);
	
	/**
	 * 获取float值
	 */
	float getFloatValue();
}
