/*
 * Shows a cover view in its own activity and returns the outcome to the activity that started it.
 * showDialog starts it for result with request code 3 and type 3. A static flag blocks a second
 * dialog until onRemoveCover finishes the activity and resets the flag. onCreate builds a
 * DialogCoverView only for type 3, using the extras. On removal, the type is returned with
 * RESULT_OK, plus the given bundle for types 1, 2, 4 and 5.
 */
package com.fendavia.meetin.cover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fendavia.meetin.main.MainActivityManager;

public class CoverActivity  extends Activity implements OnRemoveCoverViewListener{


	/**
	 * Static, so every instance shares it; showDialog sets it and onRemoveCover clears it.
	 */
	private static boolean dialogShowing = false;
	
	/**
	 * Stays Integer.MAX_VALUE when no extras arrive, which matches no case.
	 */
	private int coverType = Integer.MAX_VALUE;
	private BaseCoverView coverView = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			coverType = bundle.getInt("type");
			switch (coverType) {
			case 3:
				coverView = new DialogCoverView(this, bundle.getInt("dialog_type"),
						bundle.getString("title"),
						bundle.getString("msg"),
						bundle.getString("positive_text"),
						bundle.getString("negative_text"));
				break;
			}
		}
		
		if (coverView != null) {
			coverView.setOnRemoveCoverViewListener(this);
			setContentView(coverView);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back is ignored while the cover is showing, so the dialog itself must be dismissed
		// first.
		if (!coverView.isCoverShowing()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onRemoveCover(int type, Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		switch(type) {
		case 1:
		case 2:
		case 4:
		case 5:
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			break;

		default:
			break;
		}
		setResult(RESULT_OK, intent);
		finish();
		//解除屏蔽
		dialogShowing = false;
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	//显示Dialog
	public static boolean showDialog(int dialogType, String title, String msg, String okText, String cancelText) {
		Activity ac = MainActivityManager.getInstance().getCurrentActivity();
		// Returns false without launching when a dialog is already up or there is no current
		// activity.
		if(!dialogShowing && ac != null){
			//屏蔽掉重复mcover
			dialogShowing = true;
			Intent i = new Intent(MainActivityManager.getInstance().getContext(), CoverActivity.class);
			i.putExtra("type", 3);
			i.putExtra("dialog_type", dialogType);
			i.putExtra("title", title);
			i.putExtra("msg", msg);
			i.putExtra("positive_text", okText);
			i.putExtra("negative_text", cancelText);
			ac.startActivityForResult(i, 3);
			ac.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return true;
		}
		return false;
	}
	
	
}
