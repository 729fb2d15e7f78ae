/*
 * Callbacks for the unmatch, block and report actions, each given the uin.
 */
package com.fendavia.meetin.ui.dialog;

public  interface ProfileActionListener {

		public void onUnmatch(String uin);

		public void onBlock(String uin);

		public void onReport(String uin);

	
}
