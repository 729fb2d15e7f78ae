package app.base;

/**
 * Base模块状态
 */
public enum BaseState {
	/** 不在运行 */
	NOT_RUNNING,
	/** 正在启动 */
	BOOTING,
	/** 启动失败 */
	BOOT_FAILED,
	/** 启动成功 */
	BOOT_SUCCESS,
	/**
	 * LOGIN lasts while a login is under way, FINISH means logged in, and LOGOUT lasts only during
	 * logout.
	 */
	LOGIN,
	FINISH,
	LOGOUT,
	/** Push模式正在启动 */
	PUSH_BOOTING,
	PUSH_FINISH;

}
