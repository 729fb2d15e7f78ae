/*
 * Input row for an SMS verification code that checks the code with the server once it reaches the
 * configured length. Text changes, the valid length, the phone and the area code all lead to
 * verifyInput. verifyInput either reuses a known result, keeps a matching request in flight, or
 * cancels the old request and sends a new one through NetworkManager with a VerifyCodeCallback.
 * setVerifyResult shows the progress bar or a right or wrong icon for the status, then notifies
 * the VerifyListener. A registered SmsCodeObserver can fill an empty field with a received code
 * and is unregistered on detach.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.PublicSettings;
import app.base.ResourceHelper;
import app.packet.PacketBuilder;
import app.resources.ErrorReporter;
import app.socket.Packet;
import app.util2.CodeListener;
import app.util2.Logger;
import app.util2.SmsCodeObserver;

public class SignVerifyCodeEditItem extends LinearLayout implements CodeListener {
	protected EditText codeInput;
	protected ProgressBar loadingBar;
	protected ImageView resultIcon;
	
	private SmsCodeObserver smsObserver;

	VerifyListener verifyListener;		// 信息更改监听器
	
	/**
	 * 校验进度状态，取值范围如下：
	 *   0 - 暂不校验（例如：phone 字段为空）
	 *   1 - 正在校验
	 *   2 - 已校验（尚无有效的校验码）
	 *   3 - 已校验并取到校验码
	 */
	private int verifyStatus = 0;
	String verifiedCode = null;		// 已经校验过的校验码（包含校验结果）
	
	/**
	 * The request in flight; finishRequest is called on it before a new one is sent and on reset.
	 */
	Packet<?> verifyRequest = null;
	/**
	 * Holds the phone, area code and code being checked; verifyInput compares against it so it
	 * does not resend the same check.
	 */
	VerifyCodeCallback verifyCallback = null;	// 正在尝试校验的校验码

	private boolean autoSubmit = false;

	/** 验证码有效长度。 */
	private int validLength = 0;

	String phone = null;
	String areaCode = null;
	
	private SignVerifyCodeEditItem self = null;
	
	public SignVerifyCodeEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		self = this;
	}
	
	public SignVerifyCodeEditItem(Context context) {
		super(context);
		self = this;
	}

	/**
	 * Must run before any other method touches the input, since codeInput is null until it is
	 * found here.
	 */
	protected void initViews() {
		codeInput = (EditText) findViewById(R.id.sign_verify_code_edit);
		codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
		
		loadingBar = (ProgressBar) findViewById(R.id.sign_verify_code_loading);
		loadingBar.setIndeterminateDrawable(ResourceHelper.getDefaultTintedDrawable(R.drawable.normal_loading_anim));
		
		resultIcon = (ImageView) findViewById(R.id.sign_verify_code_result);

		setVerifyCodeValidLength(PublicSettings.getInstance().getVerifyCodeValidLength());
	}

	public void setup(String areaCode, boolean autoSubmit, VerifyListener listener) {
		this.areaCode = areaCode;
		if (this.areaCode == null) {
			ErrorReporter.getInstance().report("no area code init()");
		}

		this.autoSubmit = autoSubmit;
		
		this.verifyListener = listener;
	}

	/**
	 * Zero means no length is set, and isLengthValid then always fails. Going from 0 to a real
	 * length re-runs verifyInput, so a code typed before the length was known gets checked.
	 */
	public void setVerifyCodeValidLength(int verifyLength) {
		if (validLength == verifyLength) {
			return;
		}

		// 更新验证码有效长度设置
		int prevLength = validLength;
		validLength = verifyLength;

		// 设置输入框的最大长度
		codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(validLength)});
		
		// 如果原为“未设置”，需要触发一次校验
		if (prevLength == 0) {
			verifyInput();
		}
	}
	
	public String getText() {
		return codeInput.getText().toString();
	}
	
	public EditText getEditText() {
		return codeInput;
	}
	
	public boolean isVerified() {
		return verifyStatus == 3;
	}
	
	private void verifyInput() {
		String inputCode = getText();
		Logger.log("校验验证码: " + areaCode + " " + phone);

		// Branch order matters: a cached or in-flight match wins before the length test, and only
		// a full-length code that matches neither sends a request. With validLength 6, typing
		// "1234" gives status 0 and no request, while "123456" sets status 1 and sends a check.
		if (inputCode.equals(verifiedCode)) {
			// 已经校验过这个验证码，直接取缓存
			Logger.log("已验证过的验证码");
			setVerifyResult(3);
		} else if ((verifyCallback != null) && phone.equals(verifyCallback.phone) && areaCode.equals(verifyCallback.areaCode) && inputCode.equals(verifyCallback.code)) {
			// 正在验证这个验证码
			Logger.log("正在验证的验证码");
			setVerifyResult(1);
		} else if (!isLengthValid()) {
			// 不完整，暂不检验
			Logger.log("验证码长度不正确:" + inputCode.length());
			setVerifyResult(0);
		} else {
			// 开始验证
			setVerifyResult(1);

			// 取消已经被发起的验证
			if (verifyRequest != null) {
				NetworkManager.getInstance().finishRequest(verifyRequest);
			}
			verifyCallback = new VerifyCodeCallback(this, phone, areaCode, inputCode);
			verifyRequest = PacketBuilder.buildVerifyCodeCheckPacket(phone, areaCode, inputCode, autoSubmit, verifyCallback);

			if (verifyRequest != null) NetworkManager.getInstance().sendPacket(verifyRequest);
		}
	}
	
	/**
	 * 设置校验结果
	 */
	protected void setVerifyResult(int newStatus) {
		// Returns early on an unchanged status, so the listener hears only real changes.
		if(verifyStatus == newStatus) {
			return;
		}
		
		verifyStatus = newStatus;
        Logger.log("mVerifyStatus: " + verifyStatus);
		
		switch (verifyStatus) {
		default:
			loadingBar.setVisibility(View.GONE);
			resultIcon.setVisibility(View.GONE);
			break;
		case 1:
			loadingBar.setVisibility(View.VISIBLE);
			resultIcon.setVisibility(View.GONE);
			break;
		case 2:
			loadingBar.setVisibility(View.GONE);
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_wrong));
			break;
		case 3:
			loadingBar.setVisibility(View.GONE);
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_right));
			break;
		}
		
		// 触发验证状态变化事件
		if (verifyListener != null) {
			verifyListener.onVerifyStateChanged();
		}
	}
	
	/**
	 * 重置控件的状态
	 * @param clearText 是否同时清除输入框并重置校验码
	 */
	public void reset(boolean clearText) {
		Logger.log("");
		if (verifyRequest != null) {
			NetworkManager.getInstance().finishRequest(verifyRequest);
		}
		verifyRequest = null;
		
		// With clearText false, the text and the cached results are kept; only the in-flight
		// request is dropped and the status goes to 0.
		if (clearText) {
			verifyCallback = null;
			verifiedCode = null;
			if (areaCode == null) {
				ErrorReporter.getInstance().report("no area code");
			}
			codeInput.setText("");	// 触发输入框变更事件，会把 verifyStatus 重置为默认值。
		}
		
		// 重置验证状态
		setVerifyResult(0);
	}
	
	protected boolean isLengthValid() {
		// Requires an exact length match: with validLength 6, a five-character input is not
		// checked.
		return validLength != 0 && getText().length() == validLength;
	}
	
	/**
	 * 根据验证码输入框的改变刷新页面显示
	 */
	protected void onTextChanged(Editable editable) {

		// verifyInput checks whether this code was already verified or is being verified, and
		// starts a new check only for a complete code that is neither.
		verifyInput();
	}

	/**
	 * 更新号码
	 */
	public void setPhone(String phone) {
		this.phone = phone;
		
		// Only a check that has already started can be stale. The reset is posted through
		// ClearVerifyRunnable, so it runs on the view's queue after this call returns.
		if (verifyCallback != null) {
			if (!this.phone.equals(verifyCallback.phone) ||
					!areaCode.equals(verifyCallback.areaCode)) {
				// 如果号码本身已经变了，先检查一下各个状态，并清除验证码
				post(new ClearVerifyRunnable(this));
				
			}
		}
	}
	
	/**
	 * 更新国家码
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
		if (this.areaCode == null) {
			ErrorReporter.getInstance().report("no area code onAreaCodeChanged()");
		}
		
		if (verifyCallback != null) {
			// Unlike setPhone, an area-code change resets at once and clears the text.
			if (!verifyCallback.areaCode.equals(this.areaCode)) {
				// 国家发生变化后，重置进度状态，并清除已输入的验证码。
				reset(true);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (smsObserver != null) {
			smsObserver.unregister();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onCodeReceived(String verifyCode) {
		if (TextUtils.isEmpty(verifyCode)) {
			return;
		}

		// A received code is written in only when the field is empty and no check is running or
		// has succeeded, so it never replaces text the user typed.
		if (TextUtils.isEmpty(codeInput.getText())										// 输入区为空
				&& (verifyStatus != 3)													// 非“验证成功”状态
				&& (verifyStatus != 1)) {													// 非“正在校验”状态
			if (areaCode == null) {
				ErrorReporter.getInstance().report("no area code");
			}
			codeInput.setText(verifyCode);
		}
	}
	
	public void registerSmsObserver() {
		// Created at most once; new Handler() binds to the looper of the calling thread.
		if (smsObserver == null) {
			smsObserver = new SmsCodeObserver(new Handler(), self);
		}
	}
}
