package com.fendavia.meetin.profile;

/**
 * Receives name and url from the product edit page once the keyboard has hidden.
 */
public interface ProductChangeListener {
	/**
	 * 公司产品数据变更
	 * @param name 产品名称
	 * @param url 产品链接
	 */
	void onProductChanged(String name, String url);
}
