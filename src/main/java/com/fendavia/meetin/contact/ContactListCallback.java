/*
 * Handles the response to a profile request for one uin. A response counts as usable only when
 * both its child and the child's profile are present. On success the profile is saved through
 * UserProfileHelper and delivery moves to the main thread via ContactLoadedTask. On success or
 * final failure the request packet is unregistered from RequestRegistry.
 */
package com.fendavia.meetin.contact;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;
import com.fendavia.meetin.main.RequestRegistry;

import app.dao.UserProfileHelper;
import app.model.ProfileEditRequest;
import app.model.Settings2;
import app.model.Wrapper;
import app.socket.ErrorCode;
import app.socket.Packet;
import user.UserManager;
import app.util2.Logger;
import app.util2.WeakHandler;

class ContactListCallback extends ResponseHandler<Wrapper>{
	
	final String uin;
	final ContactManager manager;
	final ContactResultListener listener;
	
	public ContactListCallback(ContactManager manager, String uin,
			ContactResultListener listener) {
		super(new Wrapper());
		this.manager = manager;
		this.uin = uin;
		this.listener = listener;
	}

	@Override
	public boolean isValid(
			ParseResult<Wrapper> result) {
		Wrapper wrapper = result.body;
		// Both checks are needed because onSuccess reads the child and its profile directly.
		return wrapper.getChild() != null && wrapper.getChild().getProfile() != null;
	}

	@Override
	public void onSuccess(Packet<?> requestPacket, Settings2 header,
			Wrapper response) {
		
		RequestRegistry.getInstance().unregister(requestPacket);

		ProfileEditRequest p = response.getChild();
		
		// The uin used for saving is parsed from the response, not taken from the uin field passed
		// to the constructor.
		String uin = UserManager.parseUin(p.getUin());
		UserProfileHelper.getInstance().saveProfile(uin, p.getProfile());
		
		// Listeners are called only after the profile has been saved.
		WeakHandler.postToMain(new ContactLoadedTask(this, p));
	}

	@Override
	public void onFinalFailure(Packet<?> requestPacket, ErrorCode errCode) {
		
		RequestRegistry.getInstance().unregister(requestPacket);
		
		Logger.log("拉取用户信息失败:" + errCode);
	}
}
