/*
 * Callbacks from a chat image item, each receiving the item and its current numeric state.
 */
package com.fendavia.meetin.chat;

public interface ChatImageActionListener {
	public void onStatusIconClick(ChatImageItemView imageView,int curState);
	public void onImageClick(ChatImageItemView imageView,int curState);
	public void onImageLongClick(ChatImageItemView imageView,int curState);
}
