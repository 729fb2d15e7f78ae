/*
 * A single-callback interface whose implementers decide how guest mode is handled.
 */
package app.base;

/**
 * 游客模式的处理（LaunchConfig.userConfig，类型名沿用代码中的写法）；服务器回-1100时由NetworkManager调用
 */
public interface EmojiTextView {
	void onGuestMode();
}
