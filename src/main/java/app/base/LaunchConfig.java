/*
 * Plain holder of launch settings, handed to BaseEngine.setConfig before booting. productId is
 * what matchesType compares, keyBytes feeds the RSA boot step, and netConfig and pushConfig are
 * returned by the engine's static getters. Fields that are never set stay null or 0.
 */
package app.base;

import app.packet2.PacketGenerator;
import app.resources.ColorResources;
import com.lorlerex.network.PacketFactory;
import com.lorlerex.network.push.NotificationProvider;
import user.SessionTimeoutListener;

/**
 * 调用引擎类传入的配置信息
 */
public class LaunchConfig {
	public int productId = 0;
	public String appName = null; // 应用名
	public String appCode = null; // 项目名
	public Class<?> entryClass = null; // 入口Activity类
	public String title = null;
	public String version = null; // 版本名
	public String mainHost = null; // 调度服务器域名
	public String fallbackHost = null; // 直连服务器地址
	public PacketFactory netConfig = null;
	public int themeId = 0; // 主题id
	public int iconId = 0; // 图标id
	public String supportEmail = null; // 客服邮箱
	public String label = null; // 应用名字
	public byte[] keyBytes = null; // RSA公钥
	public SessionTimeoutListener loginConfig = null; // 登录配置
	public EmojiTextView userConfig = null; // 个人中心配置
	public PacketGenerator uiConfig = null;
	public NotificationProvider pushConfig = null; // 通知相关配置

	/**
	 * Reads a fixed color resource; no field of this object affects the result.
	 */
	public int getThemeColor() {
		return ResourceHelper.getColor(ColorResources.custom_dialog_theme_color);
	}
}
