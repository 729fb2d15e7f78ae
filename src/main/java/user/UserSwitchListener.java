/*
 * Callbacks that UserManager sends to registered listeners on login, logout and session refresh.
 */
package user;

import app.model.UserInfo;

public interface UserSwitchListener {
	void onUserSwitch(final String uin, final UserInfo info);
	void onUserLogout();
	void onSessionRefresh();
}
