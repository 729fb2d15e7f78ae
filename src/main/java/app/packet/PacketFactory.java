/*
 * Builds outgoing MessagePackets for server-list, login/register, heartbeat, sync, file upload,
 * logout and push-pull requests, and parses two kinds of reply. Each builder fills a request
 * model, hands it to PacketHelper with a command code, then attaches the callback and its own
 * timeout and retry settings. If PacketHelper yields null, or required input is missing, the
 * callback (when non-null) receives PACKET_ERROR and null is returned. createHeadPacket and
 * parseDataResponse both read UserManager's random key with the same argument, so the login
 * request and the parsing of its reply use the same key.
 */
package app.packet;

import android.text.TextUtils;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.PacketCode;
import com.lorlerex.network.PacketHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import proto.ByteString;
import app.model.Catalog;
import app.model.Item2;
import app.model.Label;
import app.model.LoginRequest;
import app.model.LogoutRequest;
import app.model.Playlist;
import app.model.RangeRecord;
import app.model.Setting;
import app.model.UploadRequest;
import app.model.UserInfo;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.socket.PacketCallback;
import user.UserManager;
import app.util2.CryptoUtil;
import app.util2.FileUtils;
import app.util2.Logger;

/**
 * 网络报文的制作与解析
 */
public class PacketFactory implements com.lorlerex.network.PacketFactory {
    /**
     * The label is fixed, with empty text and code 1. On success the packet gets an 8-second
     * timeout and keeps the default retry count.
     */
    @Override
    public MessagePacket send(PacketCallback callback) {
        MessagePacket packet = null;
        Logger.log("制作拉取服务器列表包");

        //标签，写死
        Label label = new Label();
        label.setText("");
        label.setCode(1);

        MessagePacket msgPacket = PacketHelper.buildPacketWithHeader(label,
                2, 0, null);

        if (msgPacket == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
        } else {
            msgPacket.callback = callback;
            msgPacket.timeoutMillis = 8000L;
            packet = msgPacket;
        }

        return packet;
    }

    /**
     * 解析服务器列表
     */
    @Override
    public com.lorlerex.network.ParseResult<Catalog> parse(Packet<?> packet) {
        Logger.log("解析拉取服务器列表包");

        // A non-success check result comes back as a result holding only that code. Only on
        // SUCCESS are the body's bytes parsed into a fresh Catalog.
        PacketCode code = PacketHelper.checkResponse(packet, true, false);

        if (code != PacketCode.SUCCESS)
            return new com.lorlerex.network.ParseResult<>(code);
        return PacketHelper.parseWithBody(packet,
                PacketHelper.getBody(packet).getBytes(), new Catalog());
    }

    /**
     * 创造一个注册/登录数据包
     *
     * @param setting    id信息
     * @param callback   回调
     * @param isRegister 是否为注册类型
     * @return 数据包
     */
    @Override
    public MessagePacket createHeadPacket(Setting setting, PacketCallback callback, String password, boolean isRegister, boolean isOK, boolean isReregister) {

        // A null setting is rejected before any request is built, because its number becomes the
        // uin and it is also passed as the packet header.
        Logger.log("制作" + (isRegister ? "注册" : "登录") + "包");

        if (setting == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            return null;
        }

        //创建一个登录request
        LoginRequest loginRequest = new LoginRequest();
        // The uin is the setting's number as a decimal string and the time is the current epoch in
        // milliseconds. The type is 1 for register and 0 for login.
        loginRequest.setUin(String.valueOf(setting.getNumber()));
        loginRequest.setTime(System.currentTimeMillis());
        loginRequest.setType(isRegister ? 1 : 0);

        // parseDataResponse reads this same key, with the same false argument, when decoding the
        // reply.
        loginRequest.setRandomKey(ByteString.copyFrom(UserManager.getInstance().getRandomKey(false)));

        // A null or empty password leaves the field unset. Otherwise the UTF-8 bytes of the
        // password's MD5 hex digest are sent, not the raw text. Every Java platform must support
        // UTF-8, so the catch is not expected to run; if it did, the packet would still be built
        // without a password.
        if (!TextUtils.isEmpty(password)) {
            try {
                loginRequest.setPassword(ByteString.copyFrom(CryptoUtil.md5Hex(password).getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        MessagePacket msgPacket = null;

        // isReregister wins regardless of the other flags and uses command 94. Otherwise isOK and
        // isRegister together use 95 and add the stored user setting when one exists. Every other
        // combination uses 10; for example, isRegister=true with isOK=false and isReregister=false
        // gives 10.
        if (isReregister) { // request reregister
            msgPacket = PacketHelper.buildPacketWithHeader(loginRequest, 94,
                    1, setting);
        } else {
            if (isOK && isRegister) {
                Setting userSetting = com.lorlerex.settings.PublicSettings.getInstance().getUserId();
                if (userSetting != null) {
                    loginRequest.setSetting(userSetting);
                }

                msgPacket = PacketHelper.buildPacketWithHeader(loginRequest, 95,
                        1, setting);
            } else {
                msgPacket = PacketHelper.buildPacketWithHeader(loginRequest, 10,
                        1, setting);
            }
        }

        if (msgPacket == null) {
            if (callback != null) {
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            }
            return null;
        }

        msgPacket.callback = callback;
        // Sets a 10-second timeout with no retries.
        msgPacket.timeoutMillis = 10000L;
        msgPacket.maxRetries = 0;
        return msgPacket;
    }

    @Override
    public MessagePacket buildHeartbeat(PacketCallback callback) {
        MessagePacket packet = null;
        Logger.log("制作心跳包");
        // A header-only packet with no body. It gets a 20-second timeout and no retries.
        MessagePacket msgPacket = PacketHelper.buildPacket(null,
                1, 0);

        if (msgPacket == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
        } else {
            msgPacket.callback = callback;
            msgPacket.timeoutMillis = 20000L;
            msgPacket.maxRetries = 0;
            packet = msgPacket;
        }

        return packet;
    }

    /**
     * 创造一个SyncDataRequest包
     *
     * @param sourceId   来源ID
     * @param revision   版本
     * @param uinList    需要查询的人
     * @param attributes 需要查询的属性
     * @param callback   回调
     * @return 包
     */
    @Override
    public MessagePacket createPacket(int sourceId, int revision, ArrayList<Item2> uinList,
                                      ByteString attributes, PacketCallback callback) {

        // uinList is iterated directly, so it must be non-null; an empty list yields a playlist
        // with no items. revision becomes the playlist id, and sourceId is the command code passed
        // to buildPacket.
        Logger.log("制作SyncDataReq包");

        Playlist dataPlaylist2 = new Playlist();
        //设置id
        dataPlaylist2.setId(revision);

        //添加人
        for (Item2 uin : uinList) {
            dataPlaylist2.addItem(uin);
        }

        //添加属性
        if (attributes != null) {
            // A null attributes value leaves the title unset.
            dataPlaylist2.setTitle(attributes);
        }

        //新建包裹
        MessagePacket msgPacket = PacketHelper.buildPacket(dataPlaylist2,
                sourceId, 2);

        if (msgPacket == null) {
            if (callback != null) {
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            }
            return null;
        }

        msgPacket.callback = callback;
        // Uses a two-minute timeout, the longest in this class. maxRetries is set to -1, unlike
        // the 0 set for the heartbeat, login, upload and logout packets.
        msgPacket.timeoutMillis = 120000L;
        msgPacket.maxRetries = -1;
        return msgPacket;
    }

    /**
     * 传递图片资源的
     */
    @Override
    public MessagePacket createFilePacket(File file, PacketCallback callback, int pictureType, int userSource) {
        Logger.log("制作上传文件包");

        //读取文件内容
        ByteString imageData = FileUtils.readImageInfo(file);

        // If readImageInfo returns null there is nothing to send, so the request fails before any
        // packet is built.
        if (imageData == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            return null;
        }

        //新建一个图片文件包
        UploadRequest req = new UploadRequest();
        // pictureType is stored as seq and userSource as uploadType. Format 1, compress 0 and mode
        // 1 are fixed values.
        req.setUploadType(userSource);
        req.setSeq(pictureType);
        req.setFormat(1);
        req.setCompress(0);
        req.setData(imageData);
        // In the name step that follows, .jpg is appended only when the name has no dot at all.
        // For example, photo becomes photo.jpg and photo.png stays as it is; v1.2 is also left
        // alone because it contains a dot.
        req.setPath(file.getAbsolutePath());

        //设置名字，没有扩展名时补上.jpg
        req.setName(!file.getName().contains(".") ? file.getName() + ".jpg" : file.getName());
        req.setMode(1);
        // The total size is the byte count of the data read above, so the whole file goes out in
        // this single request.
        req.setTotalSize(imageData.size());

        MessagePacket msgPacket = PacketHelper.buildPacket(req,
                23, 2);

        if (msgPacket == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            return null;
        }

        msgPacket.callback = callback;
        msgPacket.timeoutMillis = 30000L;
        // Sets priority -1, a 30-second timeout and no retries.
        msgPacket.priority = -1;
        msgPacket.maxRetries = 0;
        return msgPacket;
    }

    /**
     * 创造一个登出Packet
     *
     * @param callback 回调
     * @return 包
     */
    @Override
    public MessagePacket createCommandPacket(PacketCallback callback) {
        MessagePacket packet = null;
        Logger.log("制作登出包");

        // Logout requires the current login info; without it the request fails at once. The same
        // Setting goes into both the request body and the packet header.
        Setting id = UserManager.getInstance().getLoginInfo();
        if (id == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
            return packet;
        }

        LogoutRequest request = new LogoutRequest();
        request.setSetting(id);
        MessagePacket msgPacket = PacketHelper.buildPacketWithHeader(request,
                29, 2, id);

        if (msgPacket == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
        } else {
            msgPacket.callback = callback;
            // Uses a short 3-second timeout with no retries.
            msgPacket.timeoutMillis = 3000L;
            msgPacket.maxRetries = 0;

            packet = msgPacket;
        }

        return packet;
    }

    /**
     * 拉取push的包
     *
     * @param start    起始
     * @param num      结束
     * @param callback 回调
     * @return 包
     */
    @Override
    public MessagePacket buildPullPushPacket(int start, int num, PacketCallback callback) {
        MessagePacket packet = null;
        Logger.log("制作拉取push包");

        // start and num are copied as-is into the start and end fields with no range check. For
        // example, start 0 and num 20 give a record from 0 to 20.
        RangeRecord req = new RangeRecord();
        req.setStart(start);
        req.setEnd(num);

        MessagePacket msgPacket = PacketHelper.buildPacket(req,
                46, 2);

        if (msgPacket == null) {
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
        } else {
            msgPacket.callback = callback;
            // Uses a 15-second timeout and keeps the default retry count.
            msgPacket.timeoutMillis = 15000L;
            packet = msgPacket;
        }

        return packet;
    }

    @Override
    public com.lorlerex.network.ParseResult<UserInfo> parseDataResponse(Packet<?> packet) {
        Logger.log("解析注册/登录包: " + packet);

        // Decodes with the same random key that createHeadPacket put into the request, filling a
        // fresh UserInfo.
        return PacketHelper.parseResponseWithFlags(UserManager.getInstance().getRandomKey(false), true, false, packet,
                new UserInfo());
    }
}
