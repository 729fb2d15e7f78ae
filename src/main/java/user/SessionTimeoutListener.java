/*
 * Single callback with no arguments, so implementers receive no error code, only the call.
 */
package user;

/**
 * 登录会话过期的处理（LaunchConfig.loginConfig）；服务器回-994/-997时由NetworkManager调用
 */
public interface SessionTimeoutListener {
	void onSessionTimeout();
}
