/*
 * Handles the reply to one page request from SpeakerManager. It clears the manager's pending
 * request and stores the entries through RealStuffHelper. It then reports the saved rows, sorted
 * by count descending, and asks for another page when needDownPage is set.
 */
package com.fendavia.meetin.speaker;

import com.lorlerex.network.ContentCallback;
import com.fendavia.meetin.db.generated.RealStuff;

import app.dao.RealStuffHelper;
import app.model.EntryBatch;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

import java.util.Collections;
import java.util.List;

class SpeakerLoadCallback extends ContentCallback<EntryBatch> {
  final SpeakerManager manager;
  private final  int requestPage;
  private final  boolean refresh;
  private final SpeakerResultCallback callback;
  /**
   * The anchor chosen by loadStuff; it is -1 only when that request carried a key.
   */
  private final int source;

  SpeakerLoadCallback(SpeakerManager manager, int requestPage, boolean refresh,int source,SpeakerResultCallback callback){
    super(new EntryBatch());
    this.manager=manager;
    this.requestPage=requestPage;
    this.refresh=refresh;
    this.callback=callback;
    this.source=source;
  }
  @Override
  public void onResponse(Packet<?> request, Settings2 settings, String traceId, EntryBatch response, boolean needDownPage, int coachMark) {
    // Cleared first so a follow-up loadStuff made from this method does not finish an already
    // answered request.
    manager.request = null;

    List download = response.getEntries();
    List<RealStuff> saved=null;

    // 刷新时先清空数据库中已缓存的干货
    if (refresh) {
      // The cache is cleared before the empty check, so an empty refresh reply still leaves no
      // cached rows.
      RealStuffHelper.getInstance().clearAll();
    }
    if (download == null || download.isEmpty()) {
      Logger.log("没有新的干货信息了");
      if (callback != null) {
        callback.onLoadFailed(-1, null);
      }
    } else {
      Collections.sort(download, new OrderComparator(this));
      // With a key, entries are upserted with flag true and only the first entry's user info is
      // saved; the list is non-empty here.
      if (source != -1){
        saved= RealStuffHelper.getInstance().upsertStuffs(download, false);
      }else{
        saved = RealStuffHelper.getInstance().upsertStuffs(download, true);
        // 只保留第一条
        download=download.subList(0,1);

      }
      RealStuffHelper.getInstance().saveUserInfos(download);


      if (saved != null) {
        Collections.sort(saved,new DescendingSeqComparator());
        }

      if (needDownPage) {
        Logger.debug("服务器需要继续拉取干货数据");
        manager.loadStuff(requestPage,false,null,callback);
      }
      // Example: with needDownPage true and nothing saved, this report is skipped and left to the
      // follow-up request.
      if (callback != null&&(!needDownPage||saved!=null&&!saved.isEmpty())) {
        callback.onLoadSucceeded(requestPage,refresh,saved);
      }

    }

  }

  @Override
  public void onFinalFailure(Packet<?> request, ErrorCode reason) {
    Logger.logWithTag("SpeakerManager", "拉取推荐列表失败:" + reason);
    manager.request = null;
    if (callback != null) {
      callback.onLoadFailed(requestPage, reason);
    }
  }
}
