/*
 * Page for resetting a password. It shows a PasswordResetView prefilled from the extras and opens
 * the country list when the country row is tapped. On submit it sends one reset packet whose reply
 * goes to ResetPasswordRequestCallback. Only one request is held in pendingRequest, and a new
 * submit or hiding the page finishes the previous one. The soft-input mode is pan while the page
 * is shown or regains focus, and resize when it loses focus or hides.
 */
package com.fendavia.meetin.login;

import android.os.Bundle;
import android.view.WindowManager;

import app.base.ResourceHelper;
import app.packet.PacketBuilder;
import app.util2.ViewUtils;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.register.RegisterListPage;

import java.util.HashMap;

/**
 * 重置密码页面
 */
public class ResetPasswordWindow extends BasePage implements SignFormListener
{
  SignFormView  formView = null;
  private MessagePacket   pendingRequest;
  
  public ResetPasswordWindow(int id, HashMap<String, Object> extras)
  {
    pageId.pageType = id;
    String title = ResourceHelper.getString(R.string.sign_reset_password_title);
    formView = new PasswordResetView(getContext(), this);
    pageConfig = PageParam.create(formView, 2 
        , title, 0, true);
    // Extras may be absent. Missing keys give null, and setCountry ignores the call unless both
    // the code and the name are non-empty.
    if (extras != null)
    {
      formView.setPhoneNumber((String)extras.get("BUNDLE_KEY_LAST_PHONE_NUMBER"));
      formView.setCountry((String)extras.get("BUNDLE_KEY_LAST_AREA_CODE"), 
          (String)extras.get("BUNDLE_KEY_LAST_COUNTRY_NAME"));
    }
  }

  @Override
  public void onShow()
  {
    setProgressState(true);
    formView.focusEmptyInput();
    super.onShow();
  }
  
  @Override
  public void onRegainFocus(BasePage page, Bundle args)
  {
    setProgressState(true);
    super.onRegainFocus(page, args);
  }
  
  @Override
  public void onLoseFocus(BasePage page)
  {
    setProgressState(false);
    super.onLoseFocus(page);
  }
  
  @Override
  public void onHide()
  {
    setProgressState(false);
    if (pendingRequest != null)
      NetworkManager.getInstance().finishRequest(pendingRequest);
    super.onHide();
  }

  protected void setProgressState(boolean running)
  {
    ViewUtils.setSoftInputMode(running? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
  
  @Override
  public void onDestroy()
  {
    // releaseDialog also clears the form's listener, so later taps no longer reach this page.
    if (formView != null)
      formView.releaseDialog();
    super.onDestroy();
  }

  @Override
  public void initView()
  {
    setGestureMode((byte) 2);
  }

  @Override
  public void onCountryNameClicked()
  {
    ((RegisterListPage)NotificationNavigator.createPage(25))
        .setListener(new CountrySelectedCallback(this));
  }

  @Override
  public void onBackRequested()
  {
  }

  @Override
  public void onPhoneInputEmpty()
  {
  }

  @Override
  public void onSubmitClicked()
  {
    // Status 2 dims and disables the submit button and shows the spinner, so repeated taps are
    // ignored.
    formView.setSubmitting(true);
    if (pendingRequest != null)
      NetworkManager.getInstance().finishRequest(pendingRequest);
    // The builder may return null, in which case nothing is sent.
    pendingRequest = PacketBuilder.buildResetPasswordPacket(
        formView.getPhoneNumber(), formView.getAreaCode(), null, formView.getPassword(), 
        new ResetPasswordRequestCallback(this));
    if (pendingRequest != null)
      NetworkManager.getInstance().sendPacket(pendingRequest);
  }

  @Override
  public void onResetRequested()
  {
  }

}
