/*
 * Handles the reply to a pull-push request. A success resets the service's timeout counter and
 * saves the reply's page and total as the last notify time and sequence for the next pull. It then
 * hands the items to the service for posting. A failure only counts timeouts, and reports the
 * server as closed to the network manager once enough of them pile up.
 */
package com.lorlerex.network.push;

import app.model.PagedItems;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.ResponseHandler;
import user.UserSettings;
import app.util2.Logger;

class PullPushCallback extends ResponseHandler<PagedItems> {
  final PushReceiverService service;
  
  PullPushCallback(PushReceiverService service, PagedItems data) {
    super(data);
    this.service = service;
  }
  
  @Override
  public void onSuccess(Packet<?> packet, Settings2 setting, PagedItems data) {
    Logger.debug("拉取push回包:" + data);
    service.timeoutCount = 0;
    
    UserSettings.getInstance().setLastNotifyTime(data.getPage());
    UserSettings.getInstance().setLastNotifySeq(data.getTotal());
    
    service.sendPushMessages(data.getItems());
  }
  
  @Override
  public void onFinalFailure(Packet<?> packet, ErrorCode resultCode) {
    Logger.debug("拉取push失败:" + resultCode);
    
    // Errors other than a timeout neither add to nor reset the streak.
    if (resultCode == ErrorCode.TIME_OUT) {
      // The counter is reset on a connect result, after reporting, and on a successful pull, so
      // four consecutive timeouts report the server as closed.
      service.timeoutCount++;
      if (service.timeoutCount >= 4) {
        Logger.warn("拉取push包连续超时" + service.timeoutCount + "次，服务器可能已经断开连接了");
        service.timeoutCount = 0;
        NetworkManager.getInstance().notifyTransportState(ErrorCode.SERVER_CLOSED);
      }
    }
  }
}
