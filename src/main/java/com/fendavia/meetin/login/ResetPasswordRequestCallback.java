/*
 * Handles the server reply to a reset-password request sent by ResetPasswordWindow. A non-zero
 * level in the parsed Rating means failure, and its wording is shown through a ShowErrorTask
 * posted to the main thread. A level of zero means success, and the handler logs in again with the
 * phone number, area code and password still in the form. A final network failure posts the same
 * task with a null wording.
 */
package com.fendavia.meetin.login;

import app.model.Rating;
import app.packet.PacketBuilder;
import app.dao.UserProfileHelper;
import app.util2.Logger;
import app.util2.WeakHandler;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;
import com.fendavia.meetin.main.LifeCycleManager;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.model.Settings2;

class ResetPasswordRequestCallback extends ResponseHandler<Rating>
{
  final ResetPasswordWindow window;
  
  public ResetPasswordRequestCallback(ResetPasswordWindow window)
  {
    super(new Rating());
    this.window = window;
  }

  @Override
  public ParseResult<Rating> parseMessage(Packet<?> receivedPacket)
  {
    return PacketBuilder.parseResetPasswordResponse(receivedPacket);
  }

  @Override
  public void onSuccess(Packet<?> sendingPacket, Settings2 headerInfo, Rating response)
  {
    if (response.getLevel() != 0)
    {
      Logger.log("修改密码失败，status:" + response.getLevel() + ", wording:" + response.getMode().getStringValue());
      showWording(response.getMode().getStringValue());
    }
    else
    {
      // 登录
      Logger.log("修改密码成功，开始登录");
      // The two calls differ only in the last argument, which mirrors whether the local profile
      // flag is set.
      if (UserProfileHelper.getInstance().hasProfileFlag())
      {
        LifeCycleManager.getInstance().loginWithCredentials(
            window.formView.getPhoneNumber(), window.formView.getAreaCode(), 
            window.formView.getPassword(), false, true);
      }
      else
        LifeCycleManager.getInstance().loginWithCredentials(
            window.formView.getPhoneNumber(), window.formView.getAreaCode(), 
            window.formView.getPassword(), false, false);
    }
  }

  @Override
  public void onFinalFailure(Packet<?> sendingPacket, ErrorCode error)
  {
    showWording(null);
  }
  
  private void showWording(String wording)
  {
    // postToMain moves the error display onto the main thread.
    WeakHandler.postToMain(new ShowErrorTask(this, wording));
  }

}
