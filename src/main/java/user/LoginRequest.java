/*
 * Handles the server's reply to the login packet built by UserManager.login. Status 1 counts as
 * success: the session is applied, persisted and broadcast through UserManager, and then the
 * callback learns whether the user is new. Any other status, or a failed send, becomes a client
 * error code that is reported to stats and passed to the callback.
 */
package user;

import app.base.BaseEngine;
import app.model.ResourceHelper;
import app.model.Settings2;
import app.model.UserInfo;
import app.resources.ErrorReporter;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.StatsReporter;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;

import app.util2.Logger;

class LoginRequest extends ResponseHandler<UserInfo>{

	final UserManager userManager;
	boolean checkUserSwitch = false;
	LoginCallback callback;
	public LoginRequest(UserManager userManager, LoginCallback cb, boolean checkUserSwitch) {
		super(new UserInfo());
		this.userManager = userManager;
		this.callback = cb;
		this.checkUserSwitch = checkUserSwitch;
	}

	@Override
	public ParseResult<UserInfo> parseMessage(Packet<?> packet) {
		return BaseEngine.getNetworkConfig().parseDataResponse(packet);
	}
	@Override
	public void onSuccess(Packet<?> packet, Settings2 head, UserInfo info) {
		boolean isNew = false;
		if (info.getStatus() != 1) {
			handleLoginStatus(info.getStatus());
			return;
		}
		Logger.log("登录成功~ isNew: " + info.getIsNew());
		// applyLoginResult must run first, because it sets the uin and session key that
		// handleLoginResult persists and broadcasts.
		userManager.applyLoginResult(head.getHeader(), info, checkUserSwitch);
		userManager.handleLoginResult(info);
		isNew = (info.getIsNew() > 0);
		if (callback != null) callback.onLoginResult(isNew);
		// The new-user event goes out only while the per-user report flag is still true, and the
		// flag is then cleared.
		if (isNew && UserSettings.getInstance().isReportNewUser()) {
			UserSettings.getInstance().setReportNewUser(false);
			StatsReporter.reportEvent(10003);
		}		
	}
	//状态码分析
	private void handleLoginStatus(int status) {
		Logger.error("登录出错,status: " + ErrorReporter.getInstance().describeCode(status, ResourceHelper.class));
		// Status 10, 20 or 21 maps to 3, status 30 maps to 4, and every other status except 1
		// stays 2.
		int codeToClient = 2;
		switch (status){			
		case 10:
		case 20:
		case 21:{
			codeToClient = 3;
		}
		break;
		case 30:{
			codeToClient = 4;
		}
		break;
		default:
			break;
		}
		userManager.reportLoginError(codeToClient);
		if (callback != null) callback.onLoginError(codeToClient);
	}
	@Override
	public void onFinalFailure(Packet<?> packet, ErrorCode error) {
		Logger.log("登录包发送失败:" + error);
		userManager.reportLoginError(5);
		if (callback != null) callback.onLoginError(5);
	}
}
