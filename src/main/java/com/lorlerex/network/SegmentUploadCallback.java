/*
 * Carries an upload forward after segment 0. A reply with a current segment of 0 or more names the
 * next segment to send, and a new packet with a new callback is built for it. A negative value
 * makes this callback stream the whole byte array to the path in the reply's upload info, then
 * report success to the delegate. Progress is rescaled to the whole file, and final failures are
 * forwarded and reported as stats event 19904.
 */
package com.lorlerex.network;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import app.model.FileResult;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.StatsReporter;
import app.util2.Logger;
import app.util2.ViewUtils;

class SegmentUploadCallback extends ResponseHandler<FileResult> {
    private ResponseHandler<FileResult> delegate;
    private byte[] data;
    /**
     * A segment index, not a byte offset. It is used only to scale progress.
     */
    private int offset;
    private File file;
    private int mode;

    public SegmentUploadCallback(ResponseHandler<FileResult> paramMessagePhotoReceiver,
                                 File paramFile, byte[] paramArrayOfByte, int paramInt1, int mode) {
        super(new FileResult());
        delegate = paramMessagePhotoReceiver;
        data = paramArrayOfByte;
        offset = paramInt1;
        file = paramFile;
        this.mode = mode;
    }

    @Override
    public boolean isValid(ParseResult<FileResult> result) {
        // A reply is accepted when it carries a segment index of 0 or more or a non-empty upload
        // key; otherwise the base class decides.
        return result.body.getCurSegment() >= 0 || !TextUtils.isEmpty(result.body.getUploadKey())
                || super.isValid(result);
    }

    @Override
    public void onSuccess(Packet<?> packet, Settings2 config, FileResult body) {
        Logger.info("UploadImageHelper", "onMsgRequestSuccess getCursegment :" +
                body.getSequence() + "    " + body.getCurSegment());
        if (body.getCurSegment() < 0) {
            try {
                ViewUtils.uploadStream(new ByteArrayInputStream(this.data), body.getUploadInfo()
                        .getPath());
            } catch (IOException e) {
                Logger.error(e);
            }
            if (delegate != null)
                delegate.onSuccess(packet, config, body);
        } else {
            // The server's index picks the segment, so it can repeat or skip segments. The new
            // callback records that index as its offset.
            MessagePacket p = ImageUploader.buildSegment(mode, file, data, body.getCurSegment());
            if (p != null) {
                p.callback = new SegmentUploadCallback(delegate, file, data, body.getCurSegment(), mode);
                NetworkManager.getInstance().sendPacket(p);
            } else {
                if (delegate != null)
                    delegate.onFailure(null, ErrorCode.PACKET_ERROR);
            }
        }
    }

    @Override
    public void onProgress(Packet<?> packet, int done, int total) {
        if (delegate != null)
            delegate.onProgress(packet, 32768 * offset + done, data.length);
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode code) {
        if (delegate != null)
            delegate.onFailure(packet, code);
        StatsReporter.reportEventWithPair(19904, "errorCode",
                code.toString());
    }
}
