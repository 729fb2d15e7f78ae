package user;

/**
 * Receives the outcome of UserManager.login.
 */
public interface LoginCallback {
	void onLoginResult(boolean isNewUser);
	void onLoginError(int code);//2, 3, 4: error status in the login response; 5: send failure
}
