package com.fendavia.meetin.chat;

/**
 * The image send callback calls this with 100 on success.
 */
public interface ChatProgressListener {


    /**
     * 上传进度回调
     *
     * @param progress 进度百分比(0-100)
     */
    void onProgress(int progress);

}
