/*
 * Sends a verification code request by SMS or voice for a non-empty phone number; an empty number
 * is ignored. onSendStart fires only when a packet was built, just before it is sent. The reply
 * reaches the listener through VerifyCodeRequestCallback.
 */
package com.fendavia.meetin.login;

import android.text.TextUtils;

import app.packet.PacketBuilder;
import app.util2.Logger;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;

public class VerifyCodeSender
{

  public static void sendVerifyCode(String phoneNumber, String areaCode, boolean isVoice, VerifyCodeListener listener)
  {
    if (TextUtils.isEmpty(phoneNumber)) 
      return;

    Logger.log("向" + phoneNumber + "发送验证码");
    MessagePacket packet = PacketBuilder.buildSendVerifyCodePacket(phoneNumber, areaCode, isVoice, new VerifyCodeRequestCallback(null, listener));
    if (packet != null)
    {
      if (listener != null)
        listener.onSendStart();
      NetworkManager.getInstance().sendPacket(packet);
    }
  }

}
