/*
 * Turns each client request into a MessagePacket and decodes the account replies. Most builders
 * fill a model message and pass it to build, which asks PacketHelper for the packet; withCallback
 * then attaches the callback, or reports PACKET_ERROR if no packet was made. Sync requests go
 * through buildSync, which sends the locally stored key for the command's key id. Account requests
 * go through buildAccount with a phone header. Requests that wait for an acknowledgment also
 * record a CachedItem in SyncQueue under the packet id, and several of them rebuild the body from
 * the item's stored bytes when the new argument is null.
 */
package app.packet;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.base.BaseEngine;
import app.model.Batch;
import app.model.Blob;
import app.model.Bundle2;
import app.model.DeviceInfo;
import app.model.Envelope2;
import app.model.Event;
import app.model.FileResult;
import app.model.Header;
import app.model.Item2;
import app.model.LabelMessage;
import app.model.LinkList;
import app.model.LoginRequest;
import app.model.MessageId;
import app.model.NameMessage;
import app.model.NamedBlob;
import app.model.NamedValue;
import app.model.NestedRecord;
import app.model.PayloadHolder;
import app.model.Rating;
import app.model.Record;
import app.model.RecordList;
import app.model.RecordMessage2;
import app.model.Setting;
import app.model.TimestampedRecord;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.socket.PacketCallback;
import app.storage.SyncQueue;
import app.storage.UserSettings;
import app.util2.CryptoUtil;
import app.util2.Logger;
import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.db.generated.Conversation;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.PacketHelper;
import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;
import proto.ByteString;
import user.UserManager;

/**
 * 功能请求包的制作与解析（PacketBuilder）。命令号表：代码中没有的命令号只在这里定义，替身服务器也用这张表
 */
public class PacketBuilder {

    public static final int CMD_SEND_VERIFY_CODE = 101;
    public static final int CMD_CHECK_VERIFY_CODE = 102;
    public static final int CMD_RESET_PASSWORD = 103;
    public static final int CMD_UPDATE_CHECK = 104;
    public static final int CMD_SYNC_ALL = 105;
    public static final int CMD_SYNC_FRIEND_LIST = 106;
    public static final int CMD_LIKE = 107;
    public static final int CMD_SYNC_OFFLINE_MSG = 108;
    public static final int CMD_SYNC_PROFILE = 109;
    public static final int CMD_EDIT_PROFILE = 110;
    public static final int CMD_EDIT_SETTINGS = 111;
    public static final int CMD_GET_PROFILE = 112;
    public static final int CMD_SEND_MESSAGE = 113;
    public static final int CMD_READ_MESSAGE = 114;
    public static final int CMD_BLOCK = 115;
    public static final int CMD_REPORT = 116;
    public static final int CMD_SHARE_URL = 117;
    public static final int CMD_GET_PAGES = 118;
    public static final int CMD_MEETING_JOIN = 119;
    public static final int CMD_LOCATION_REPORT = 120;
    public static final int CMD_DEVICE_REPORT = 121;
    public static final int CMD_UPLOAD_LOCAL_DATA = 122;
    public static final int CMD_UPLOAD_CONTACTS = 123;
    public static final int CMD_DELETE_ACCOUNT = 124;

    /** 同步key的id（回包Segment.item带回新的key） */
    public static final int SYNC_KEY_OFFLINE_MSG = 1;
    /**
     * Profile sync, profile edit and settings edit all send key 2, while friend list sync and
     * likes send key 4, so the requests of each group carry the same stored key.
     */
    public static final int SYNC_KEY_PROFILE = 2;
    public static final int SYNC_KEY_FRIEND_LIST = 4;

    /**
     * 用当前登录信息制作包，失败时通知callback
     */
    private static MessagePacket build(al.f_2 body, int cmd, int entityType, PacketCallback callback) {
        // A null from PacketHelper is passed to withCallback, which turns it into an onFailure
        // call.
        return withCallback(PacketHelper.buildPacket(body, cmd, entityType), callback);
    }

    /**
     * 包制作失败（null）时通知callback，否则把callback挂到包上
     */
    private static MessagePacket withCallback(MessagePacket packet, PacketCallback callback) {
        // On failure the callback, if any, gets a null packet and PACKET_ERROR, and null is
        // returned; addPending then skips it, so nothing is queued for a packet that was never
        // built.
        if (packet == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            return null;
        }
        packet.callback = callback;
        return packet;
    }

    /**
     * 同步类请求：带上本地的同步key，data是附带的数据
     */
    private static MessagePacket buildSync(int cmd, int syncKey, al.f_2 data, PacketCallback callback) {
        ArrayList<Item2> keys = new ArrayList<Item2>();
        // The list holds one entry, the stored config for syncKey. A null data argument sends no
        // payload; otherwise data is serialized with aH and copied.
        keys.add(UserSettings.getInstance().getConfig(syncKey));
        return BaseEngine.getNetworkConfig().createPacket(cmd, 0, keys,
                data == null ? null : ByteString.copyFrom(data.aH()), callback);
    }

    /**
     * 登录前的账号请求：RSA加密，body带随机key，回包用随机key解密
     */
    private static MessagePacket buildAccount(int cmd, String phone, String areaCode, LoginRequest body, PacketCallback callback) {
        // Number 5, the phone as title and the area code as bytes form the header, passed with
        // entity type 1; build's callers here pass 0 or 2 instead.
        Setting setting = new Setting();
        setting.setNumber(5);
        setting.setTitle(phone);
        setting.setMode(ByteString.fromString(areaCode));
        // The send time and the random key go into the body; parseWithRandomKey obtains the key
        // through the same getRandomKey(false) call to decode the reply.
        body.setTime(System.currentTimeMillis());
        body.setRandomKey(ByteString.copyFrom(UserManager.getInstance().getRandomKey(false)));
        return withCallback(PacketHelper.buildPacketWithHeader(body, cmd, 1, setting), callback);
    }

    /**
     * 记下等待回执的重传项（没有就新建），回调里removePending
     */
    private static void addPending(MessagePacket packet, CachedItem item, int type, boolean flag, al.f_2 body) {
        // A null packet means the build failed, and nothing is queued. Passing an existing item
        // re-registers it under the new packet id; otherwise a new CachedItem holds type, flag and
        // the serialized body. For example, a report uses type 0, settings 1, likes 2, blocks 3,
        // local data 4 and contacts 6.
        if (packet != null)
            SyncQueue.getInstance().addPending(packet.getId(), item != null ? item : new CachedItem(type, flag, body.aH()));
    }

    private static <T extends al.f_2> ParseResult<T> parseWithRandomKey(Packet<?> packet, T template) {
        // Used by the three account reply parsers, each of which passes a fresh template of the
        // expected reply type.
        return PacketHelper.parseResponseWithFlags(UserManager.getInstance().getRandomKey(false), true, false, packet, template);
    }

    public static MessagePacket buildSendVerifyCodePacket(String phone, String areaCode, boolean isVoice, PacketCallback callback) {
        Logger.log("制作发送验证码包");
        return buildAccount(CMD_SEND_VERIFY_CODE, phone, areaCode, new LoginRequest().setType(isVoice ? 1 : 0), callback);
    }

    public static ParseResult<Batch> parseSendVerifyCodeResponse(Packet<?> packet) {
        return parseWithRandomKey(packet, new Batch());
    }

    public static MessagePacket buildVerifyCodeCheckPacket(String phone, String areaCode, String code, boolean autoSubmit, PacketCallback callback) {
        Logger.log("制作校验验证码包");
        return buildAccount(CMD_CHECK_VERIFY_CODE, phone, areaCode,
                new LoginRequest().setType(autoSubmit ? 1 : 0).setPassword(ByteString.fromString(code)), callback);
    }

    public static ParseResult<Header> parseVerifyCodeCheckResponse(Packet<?> packet) {
        return parseWithRandomKey(packet, new Header());
    }

    public static MessagePacket buildResetPasswordPacket(String phone, String areaCode, String verifyCode, String password, PacketCallback callback) {
        Logger.log("制作重置密码包");
        LoginRequest request = new LoginRequest();
        // A null verifyCode leaves uin unset, so that field is left out; the password is sent as
        // its MD5 hex string, not as typed.
        if (verifyCode != null)
            request.setUin(verifyCode);
        request.setPassword(ByteString.fromString(CryptoUtil.md5Hex(password)));
        return buildAccount(CMD_RESET_PASSWORD, phone, areaCode, request, callback);
    }

    public static ParseResult<Rating> parseResetPasswordResponse(Packet<?> packet) {
        return parseWithRandomKey(packet, new Rating());
    }

    public static MessagePacket buildUpdateCheckPacket(PacketCallback callback) {
        // These requests have no body, so null goes to PacketHelper with entity type 0.
        return build(null, CMD_UPDATE_CHECK, 0, callback);
    }

    public static MessagePacket buildSyncAllPacket(PacketCallback callback) {
        return build(null, CMD_SYNC_ALL, 0, callback);
    }

    public static MessagePacket buildDeleteAccountPacket(PacketCallback callback) {
        return build(null, CMD_DELETE_ACCOUNT, 0, callback);
    }

    /**
     * 登出
     */
    public static MessagePacket dispatchPending(PacketCallback callback) {
        return BaseEngine.getNetworkConfig().createCommandPacket(callback);
    }

    public static MessagePacket buildContactListPacket(PacketCallback callback) {
        return buildSync(CMD_SYNC_FRIEND_LIST, SYNC_KEY_FRIEND_LIST, null, callback);
    }

    /**
     * 喜欢/好友请求，回包是新的好友列表
     */
    public static MessagePacket buildMessagePacket(long relatedId, String uin, int type, PacketCallback callback, CachedItem item) {
        // With a uin, a new body is built from relatedId, uin and type; with uin null, the body is
        // parsed back from item's stored data, so item must then be non-null. The same body is
        // both sent and stored by addPending.
        al.f_2 data = uin != null ? new TimestampedRecord().setTimestamp(relatedId).setName(uin).setId(type)
                : new TimestampedRecord().b(item.getData());
        MessagePacket packet = buildSync(CMD_LIKE, SYNC_KEY_FRIEND_LIST, data, callback);
        addPending(packet, item, 2, false, data);
        return packet;
    }

    public static MessagePacket buildOfflineMessagesPacket(PacketCallback callback) {
        return buildSync(CMD_SYNC_OFFLINE_MSG, SYNC_KEY_OFFLINE_MSG, null, callback);
    }

    public static MessagePacket buildProfileRequestPacket(PacketCallback callback) {
        return buildSync(CMD_SYNC_PROFILE, SYNC_KEY_PROFILE, null, callback);
    }

    public static MessagePacket buildEditProfilePacket(PacketCallback callback, Bundle2 profile) {
        return buildSync(CMD_EDIT_PROFILE, SYNC_KEY_PROFILE, profile, callback);
    }

    public static MessagePacket buildEditSettingsPacket(PacketCallback callback, LinkList settings, CachedItem item) {
        MessagePacket packet = buildSync(CMD_EDIT_SETTINGS, SYNC_KEY_PROFILE, settings, callback);
        addPending(packet, item, 1, true, settings);
        return packet;
    }

    /**
     * 查询一个人的资料，attributes为要查询的属性（可为null）
     */
    public static MessagePacket buildProfilePacket(PacketCallback callback, String uin, ByteString attributes) {
        ArrayList<Item2> users = new ArrayList<Item2>();
        // The uin string is turned into a numeric id by UserManager.parseUin and sent as the
        // single list entry.
        users.add(new Item2().setId(UserManager.parseUin(uin)));
        return BaseEngine.getNetworkConfig().createPacket(CMD_GET_PROFILE, 0, users, attributes, callback);
    }

    /**
     * 聊天消息，与离线消息的Envelope2同样的格式
     */
    public static MessagePacket buildSendMessagePacket(Conversation message, PacketCallback callback) {
        Record record = new Record();
        record.setMessage(new MessageId().setId(message.getSenderUin()));
        record.setPeerUin(UserManager.parseUin(message.getPeerUin()));
        record.setContent(message.getContent());
        record.setExtra(message.getExtra());
        record.setType(message.getReadState());
        // msgTime is in milliseconds and the record takes whole seconds as an int, so 12345678 ms
        // becomes 12345.
        record.setTimestamp((int) (message.getMsgTime() / 1000));
        al.f_2 content;
        // A read state of 2 sends a structured Event with type, subtype and text inside a
        // PayloadHolder; any other value sends only the text as a LabelMessage. Either one is
        // serialized and wrapped in a Blob next to the record.
        if (message.getReadState() == 2) {
            content = new PayloadHolder().setPayload(new Event().setMsgType(message.getMsgType())
                    .setSubType(message.getSubType()).setText(message.getContentText()));
        } else {
            content = new LabelMessage().setLabel(message.getContentText());
        }
        Envelope2 body = new Envelope2().setPrimary(record)
                .setSecondary(new Blob().setData(ByteString.copyFrom(content.aH())));
        return build(body, CMD_SEND_MESSAGE, 2, callback);
    }

    public static MessagePacket buildReadMessagePacket(String groupId, PacketCallback callback) {
        return build(new NameMessage().setName(groupId), CMD_READ_MESSAGE, 2, callback);
    }

    public static MessagePacket buildBlockListPacket(String uin, PacketCallback callback, CachedItem item) {
        // As with likes, a null uin means a resend whose body comes from item's data.
        al.f_2 body = uin != null ? new NameMessage().setName(uin) : new NameMessage().b(item.getData());
        MessagePacket packet = build(body, CMD_BLOCK, 2, callback);
        addPending(packet, item, 3, false, body);
        return packet;
    }

    public static MessagePacket buildReportMessagePacket(String uin, String summary, String code, int type,
                                                         int count, String message, CachedItem item, PacketCallback callback) {
        // A null uin rebuilds the report from item's bytes; the same body is then stored under
        // type 0.
        al.f_2 body = uin != null ? new RecordMessage2().setTitle(uin).setSubtitle(summary).setLabel(code)
                .setLevel(type).setCount(count).setDescription(message)
                : new RecordMessage2().b(item.getData());
        MessagePacket packet = build(body, CMD_REPORT, 2, callback);
        addPending(packet, item, 0, false, body);
        return packet;
    }

    public static MessagePacket buildUploadRecordPacket(RecordList records, CachedItem item, PacketCallback callback) {
        // records is sent and stored as given; a passed item is re-registered unchanged.
        MessagePacket packet = build(records, CMD_UPLOAD_CONTACTS, 2, callback);
        addPending(packet, item, 6, true, records);
        return packet;
    }

    /**
     * 上传本地数据，type为数据类型（2: 资料）
     */
    public static MessagePacket buildUploadLocalDataPacket(int type, byte[] data, CachedItem item, PacketCallback callback) {
        // A null data array means a resend: the NamedBlob is parsed from item's bytes, so item
        // must be set.
        al.f_2 body = data != null ? new NamedBlob().setId(type).setData(ByteString.copyFrom(data))
                : new NamedBlob().b(item.getData());
        MessagePacket packet = build(body, CMD_UPLOAD_LOCAL_DATA, 2, callback);
        addPending(packet, item, 4, true, body);
        return packet;
    }

    public static MessagePacket buildShareUrlPacket(PacketCallback callback, int contentType, String contentId, int receiverType) {
        return build(new NamedValue().setId(contentType).setName(contentId).setValue(receiverType), CMD_SHARE_URL, 2, callback);
    }

    /**
     * 拉取一页内容，type为内容类型，key为内容id（可为null），anchor为起始位置
     */
    public static MessagePacket buildGetPagesPacket(int type, String key, int anchor, PacketCallback callback) {
        NamedValue body = new NamedValue().setId(type).setValue(anchor);
        // A null key leaves the name field unset, so only type and anchor are sent.
        if (key != null)
            body.setName(key);
        return build(body, CMD_GET_PAGES, 2, callback);
    }

    public static MessagePacket buildMeetingReportPacket(long meetingId, PacketCallback callback) {
        return build(new NestedRecord().setNumber(meetingId), CMD_MEETING_JOIN, 2, callback);
    }

    public static MessagePacket buildLocationReportPacket(DeviceInfo location, PacketCallback callback) {
        return build(location, CMD_LOCATION_REPORT, 2, callback);
    }

    public static MessagePacket buildDeviceReportPacket(PacketCallback callback) {
        // The model, brand, release, SDK level and default locale of the running device are read
        // at call time.
        DeviceInfo device = new DeviceInfo().setModel(app.util2.DeviceInfo.deviceModel()).setBrand(Build.BRAND)
                .setRelease(Build.VERSION.RELEASE).setBuild(Build.VERSION.SDK_INT).setLocale(Locale.getDefault().toString());
        return build(device, CMD_DEVICE_REPORT, 2, callback);
    }

    /**
     * 分片上传图片
     */
    public static void downloadFile(File file, ResponseHandler<FileResult> callback, int mode) {
        // Returns nothing; PacketHelper.uploadFile does the work, and the result reaches callback.
        PacketHelper.uploadFile(file, callback, mode);
    }
}
