/*
 * Network handler for a send-verify-code request. It parses the reply with the matching
 * PacketBuilder parser and posts the outcome to the main thread: a VerifyCodeSuccessTask on
 * success or a VerifyCodeErrorTask on final failure. The listener may be null, and both tasks
 * check it before calling.
 */
package com.fendavia.meetin.login;

import app.model.Batch;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.packet.PacketBuilder;
import app.util2.WeakHandler;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;

final class VerifyCodeRequestCallback extends ResponseHandler<Batch>
{
  final VerifyCodeListener listener;
  
  VerifyCodeRequestCallback(Batch response, VerifyCodeListener listener)
  {
    super(response);
    this.listener = listener;
  }

  @Override
  public ParseResult<Batch> parseMessage(Packet<?> packet)
  {
    return PacketBuilder.parseSendVerifyCodeResponse(packet);
  }

  @Override
  public void onSuccess(Packet<?> sendingPacket, Settings2 headerInfo, Batch response)
  {
    WeakHandler.postToMain(new VerifyCodeSuccessTask(this, response));
  }

  @Override
  public void onFinalFailure(Packet<?> sendingPacket, ErrorCode error)
  {
    WeakHandler.postToMain(new VerifyCodeErrorTask(this, error));
  }
}
