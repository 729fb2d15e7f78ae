/*
 * Base sign-in form. It inflates the shared layout, wires up the phone, password, eye toggle,
 * submit and license views, and reports user actions to a SignFormListener. A three-state submit
 * button is recomputed from the phone number whenever the number or the password changes.
 * initViews must run before the other methods, because the constructor only stores the listener
 * and every view field stays null until then.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.ResourceHelper;
import app.util2.ViewUtils;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.PublicSettings;
import com.fendavia.meetin.ui.item.SubPageInfoItem;
import com.fendavia.meetin.ui.widget.OnNumberChangedListener;
import com.fendavia.meetin.ui.widget.PhoneNumberEditText;
import com.fendavia.meetin.utils.DialogHelper;

public class SignFormView extends LinearLayout implements View.OnClickListener, OnNumberChangedListener
{
  protected SpaTextView  topTipsView;

  protected SubPageInfoItem  countryNameItem;
  protected SpaTextView  countryCodeView;
  protected PhoneNumberEditText  phoneNumberEdit;
  protected SpaTextView  sendVerifySmsView;
  protected SignVerifyCodeEditItem  verifyCodeItem;
  protected EditText  passwordEdit;
  protected ImageView  passwordEyeView;
  protected SpaTextView  resetPasswordTipsView;
  protected View  submitBtnWrapper;
  protected SpaTextView  submitBtnView;
  protected ProgressBar  submitLoadingIcon;
  protected SpaTextView  licenseView;
  
  private CustomDialog  loadingDialog;
  /**
   * Submit state: 0 is dimmed and not clickable, 1 is clickable, and 2 is dimmed with the loading
   * spinner. isSubmitting tests for 2.
   */
  private int  submitBtnStatus = 0;
  private boolean  passwordVisible = false;
  
  /**
   * releaseDialog sets this to null, so each call through it is null-checked.
   */
  protected SignFormListener  listener = null;
  
  public SignFormView(Context context, SignFormListener listener)
  {
    super(context);
    this.listener = listener;
  }
  
  protected void initViews()
  {
    inflate(getContext(), R.layout.sign_layout, this);
    setOrientation(VERTICAL);
    setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
  
    topTipsView = (SpaTextView)findViewById(R.id.sign_top_tips);  
  
    countryNameItem = (SubPageInfoItem)findViewById(R.id.sign_country_name);
    countryCodeView = (SpaTextView)findViewById(R.id.sign_country_code);
    // The country row, code and divider start hidden, but setCountry still fills them, so
    // getAreaCode returns the chosen code.
    countryNameItem.setVisibility(View.GONE);
    countryCodeView.setVisibility(View.GONE);
    findViewById(R.id.sign_country_code_line).setVisibility(View.GONE);
    
    phoneNumberEdit = (PhoneNumberEditText)findViewById(R.id.sign_phone_number_edit);
    phoneNumberEdit.setPhoneNumberChangedListener(this);
    
    sendVerifySmsView = (SpaTextView)findViewById(R.id.sign_send_verify_sms);
    sendVerifySmsView.setOnClickListener(this);
    
    verifyCodeItem = (SignVerifyCodeEditItem)findViewById(R.id.sign_verify_code_item);
    verifyCodeItem.initViews();
    
    passwordEdit = (EditText)findViewById(R.id.sign_passward_edit);
    passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    passwordEdit.setOnEditorActionListener(new SubmitEditorActionListener(this));
    // Limits the password to 20 characters; the LengthFilter truncates longer input, including
    // pastes.
    limitLength(passwordEdit, 20);
    
    passwordEyeView = (ImageView)findViewById(R.id.sign_password_eye);
    passwordEyeView.setOnClickListener(this);

    resetPasswordTipsView = (SpaTextView)findViewById(R.id.sign_reset_password_tips);

    submitBtnWrapper = findViewById(R.id.sign_submit_btn_wrapper);
    submitBtnWrapper.setOnClickListener(this);
    submitBtnView = (SpaTextView)findViewById(R.id.sign_submit_btn);
    submitLoadingIcon = (ProgressBar)findViewById(R.id.sign_submit_loading_icon);
    
    licenseView = (SpaTextView)findViewById(R.id.sign_license);
    ViewUtils.setClickableText(licenseView, 
        ResourceHelper.getString(R.string.sign_submit_tips), 
        ResourceHelper.getString(R.string.sign_submit_tips_hightlight), 
        ResourceHelper.getColor(R.color.sign_info_item_license_text_color), 
        false, true, new LicenseLinkCallback(this));
  }
  
  protected void setSubmitBtnStatus(int status)
  {
    submitBtnStatus = status;
    
    switch (submitBtnStatus)
    {
    case 0:
      // States 0 and 2 drop the click listener and clear clickable, so taps do nothing. State 1
      // sets this view as the listener again, which also makes the wrapper clickable.
      submitBtnWrapper.setOnClickListener(null);
      submitBtnWrapper.setClickable(false);
      submitBtnWrapper.setAlpha(0.4f);
      submitLoadingIcon.setVisibility(View.INVISIBLE);
      break;
      
    case 1:
      submitBtnWrapper.setOnClickListener(this);
      submitBtnWrapper.setAlpha(1f);
      submitLoadingIcon.setVisibility(View.INVISIBLE);
      break;
      
    case 2:
      submitBtnWrapper.setOnClickListener(null);
      submitBtnWrapper.setClickable(false);
      submitBtnWrapper.setAlpha(0.4f);
      submitLoadingIcon.setVisibility(View.VISIBLE);
      break;
      
    }
  }
  
  public void refreshSubmitBtn()
  {
    setSubmitBtnStatus(computeSubmitBtnStatus());
  }
  
  /**
   * Only the phone number decides the result: empty gives 0 and any text gives 1. Password edits
   * trigger a refresh but do not change the outcome.
   */
  protected int computeSubmitBtnStatus()
  {
    return TextUtils.isEmpty(getPhoneNumber())? 0: 1;
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.sign_password_eye:
      passwordVisible = !passwordVisible;
      if (passwordVisible)
      {
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEyeView.getDrawable().setColorFilter(ResourceHelper.getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
      }
      else
      {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEyeView.getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
      }
      // Puts the cursor back at the end of the text after the transformation changes.
      passwordEdit.setSelection(passwordEdit.getText().length());
      break;
      
    case R.id.sign_submit_btn_wrapper:
      ViewUtils.hideKeyboard(this);
      // The phone number is saved as the last username on every submit tap, even when the tap is
      // ignored because a submit is already running.
      PublicSettings.getInstance().setLastUsername(getPhoneNumber());
      if (listener != null && !isSubmitting())
        listener.onSubmitClicked();
      break;
    
    case R.id.sign_country_name:
      if (listener != null)
        listener.onCountryNameClicked();
      break;
    }
  }
  
  public void setSubmitting(boolean isSubmitting)
  {
    // Leaving the submitting state recomputes the status rather than forcing 1, so an empty phone
    // number keeps the button disabled.
    if (isSubmitting)
      setSubmitBtnStatus(2);
    else
      refreshSubmitBtn();
  }
  
  protected boolean isSubmitting()
  {
    return submitBtnStatus == 2;
  }
  
  public void setPhoneNumber(String number)
  {
    phoneNumberEdit.setText(number);
  }
  
  public String getPhoneNumber()
  {
    return phoneNumberEdit.getPhoneNumber();
  }
  
  public void setCountry(String code, String name)
  {
    // If either value is empty, the call is ignored and the previous country stays.
    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name))
    {
      countryCodeView.setText(code);
      countryNameItem.setLabelText(name);
    }
  }
  
  public String getAreaCode()
  {
    // Returns the displayed code text, for example "+44" after a pick, because
    // CountrySelectedCallback adds the "+".
    return countryCodeView.getText().toString();
  }
  
  public String getCountryName()
  {
    return countryNameItem.getLabelText();
  }
  
  public String getVerifyCode()
  {
    return verifyCodeItem.getText();
  }
  
  public String getPassword()
  {
    return passwordEdit.getText().toString();
  }
  
  @Override
  public void onNumberChanged(String currentText)
  {
    refreshSubmitBtn();
  }
  
  protected void onPasswordChanged(Editable editable)
  {
    refreshSubmitBtn();
  }
  
  protected void limitLength(TextView v, int length)
  {
    v.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
  }
  
  /**
   * With both a title and a message, shows an OK dialog; otherwise falls back to the
   * connection-error dialog. In both cases the dialog is kept in loadingDialog so releaseDialog
   * can dismiss it.
   */
  public void showLoading(String title, String message)
  {
    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))
    {
      loadingDialog = DialogHelper.buildOkDialogText(getContext(), title, message, null);
      loadingDialog.show();
    }
    else
    {
      loadingDialog = DialogHelper.showConnectionErrorDialog(getContext());
    }
  }
  
  public void focusEmptyInput()
  {
    // Focus order: an empty phone field when its row is visible, then a visible password field,
    // then the verify-code field only when the phone row is hidden.
    boolean hasPhoneNumber = findViewById(R.id.sign_phone_number_item).getVisibility() == View.VISIBLE;
    EditText target = null;
    
    if (hasPhoneNumber && phoneNumberEdit.getPhoneNumber().length() == 0)
      target = phoneNumberEdit;
    else if (findViewById(R.id.sign_passward_item).getVisibility() == View.VISIBLE)
      target = passwordEdit;
    else if (verifyCodeItem.getVisibility() == View.VISIBLE && !hasPhoneNumber)
      target = verifyCodeItem.getEditText();
    if (target != null)
    {
      ViewUtils.showKeyboard(target);
      // Selecting all of the text lets the user type over an existing value.
      target.setSelection(0, target.getText().length());
    }
  }
  
  public void releaseDialog()
  {
    if (loadingDialog != null)
      loadingDialog.dismiss();
    // Clearing the listener detaches the form from its page, so later callbacks are dropped.
    listener = null;
  }
}
