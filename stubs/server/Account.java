// Part of the stand-in for the app's own server (see StandInServer): one account it holds.
package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model.Bundle2;
import app.model.DeviceInfo;
import app.model.LinkList;
import app.model.Envelope2;
import app.model.ItemBatch;
import app.model.MatchGroup;
import app.model.Sensor;

public class Account {
    public final int uin;
    /** null for a guest */
    public final String phone;
    public final String areaCode;
    /** md5 hex of the password, as the client sends it */
    public String password;
    /** AES key of the current session; null when logged out */
    public byte[] sessionKey;
    /** the account's profile, sent with each login; flag 0x400 marks a guest */
    public Bundle2 profile;
    /** pushes kept for the push service's pull; the sequence is index + 1 */
    public final List<Sensor> pushes = new CopyOnWriteArrayList<>();
    /** chat messages sent to this user; the offline-message sync key counts those pulled */
    public final List<Envelope2> inbox = new CopyOnWriteArrayList<>();
    /** session key -> when this user last sent its read receipt */
    public final Map<String, Long> readAt = new ConcurrentHashMap<>();
    /** the phone the app last reported (device report 121) */
    public volatile DeviceInfo device;
    /** the settings list (notification switches ...) the app last saved (111) */
    public volatile LinkList settings;
    /** match and filter settings of the last local-data upload (122); the location last reported (120) */
    public volatile MatchGroup match;
    public volatile ItemBatch filter;
    public volatile DeviceInfo location;

    Account(int uin, String phone, String areaCode, String password) {
        this.uin = uin;
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.profile = new Bundle2().setTimestamp(phone == null ? 0x400 : 0);
    }
}
