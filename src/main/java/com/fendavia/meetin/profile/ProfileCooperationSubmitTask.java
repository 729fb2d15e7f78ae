/*
 * Runnable queued until the keyboard is hidden; it hands the captured supply and requires to the
 * page's listener and does nothing when no listener is set.
 */
package com.fendavia.meetin.profile;

class ProfileCooperationSubmitTask implements Runnable{
	
	final String supply;
	final String requires;
	final ProfileCooperationEditPage page;
	ProfileCooperationSubmitTask(ProfileCooperationEditPage page,String supply,String requires){
		this.page=page;
		this.supply=supply;
		this.requires=requires;
	}
	
	@Override
	public void run(){
		if(page.listener!=null){
			page.listener.onCooperationChanged(supply, requires);
		}
	}
	
}
