/*
 * Callback that receives the supply and requires strings submitted from the cooperation editing
 * page.
 */
package com.fendavia.meetin.profile;

/**
 * 处理ProfileCooperationEditPage返回的业务协作信息
 * 
 */
public interface ProfileCooperationListener {

	public void onCooperationChanged(String supply,String requires);
}
