/*
 * Stores user profiles keyed by uin, each holding a Bundle2 info set, and fills them from Metric,
 * Stats, Envelope and TimestampedRecord data. Each path turns its data into a Bundle2, may fill
 * item 16 with a fallback through ensureAvatar, and writes with insertOrReplace. createTables must
 * run first, because it binds dao and inserts the preset profile when absent. skipAvatarCheck is
 * instance state that each single-profile save method sets just before calling upsertProfile.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.db.generated.UserProfileDao;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceHelper;
import app.database.DatabaseHelper;
import app.model.CardRecord;
import app.model.Envelope;
import app.model.Metric;
import app.model.Bundle2;
import app.model.Setting;
import app.model.Stats;
import app.model.TimestampedRecord;
import app.storage.InfoItemPrefs;
import app.util2.Logger;
import user.UserManager;

/**
 * 用户资料数据库操作封装类
 * 
 * {@link Bundle2}
 */
public class UserProfileHelper extends BaseManager<UserProfile, UserProfileDao> {

    /**
     * Fallback values for item 16, loaded once from resources: ensureAvatar picks one at random,
     * and getAvatarUrl recognises stored values that match one.
     */
    private String[] defaultIntroduces;
    /**
     * When true, upsertProfile skips ensureAvatar. upsertProfile resets it to false only after
     * running ensureAvatar, so a true value set by saveUserInfo stays until another save method
     * sets it.
     */
    private boolean skipAvatarCheck;

    public UserProfileHelper() {
        defaultIntroduces = ResourceHelper.getStringArray(R.array.defaultIntroduces);
        skipAvatarCheck = false;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        UserProfileDao.createTable(db, true);
        dao = getSession().getUserProfileDao();

        ensureDefaultProfile();
    }

    public static UserProfileHelper getInstance() {
        return (UserProfileHelper) DatabaseHelper.getTable((byte) 0);
    }

    private void ensureDefaultProfile() {
        // 确保预置账号100000的资料存在
        if (dao.load("100000") == null) {
            String nickname =  new String("\u793A\u4F8B\u56E2\u961F");
            String avatar = "http://cdn.example/8f9f0b03faa12faff6d580bce5bf54f4.jpg";
            UserProfile profile = new UserProfile("100000");
            Bundle2 pri = new Bundle2();
            pri.setName(nickname);
            pri.setDescription(avatar);
            profile.setRegion(pri);
            Setting status = new Setting();
            status.setCount(UserManager.parseUin("100000"));
            profile.setStatus(status);
            try {
                dao.insert(profile);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public Bundle2 getSelfInfo() {
        // Null when no profile exists for the current uin or when checkReady fails inside
        // loadProfile.
        UserProfile userProfile = loadProfile(UserManager.getInstance().getUin());
        if (userProfile == null) {
            return null;
        }
        else {
            return userProfile.getRegion();
        }
    }

    /**
     * checkUser reaches only this first checkReady call, because getSelfInfo still checks with
     * true.
     */
    public boolean hasSelfInfo(boolean checkUser) {
        return checkReady(checkUser) && getSelfInfo() != null;
    }

    public UserProfile loadProfile(String uin) {
        if (!checkReady(true)) {
            return null;
        }
        return dao.load(uin);
    }

    public Bundle2 getProfileInfo(String uin) {
        UserProfile userProfile = loadProfile(uin);
        if (userProfile == null) {
            return null;
        }
        else {
            return userProfile.getRegion();
        }
    }

    /**
     * Tests bit 0x400 of the self info's timestamp: 0x401 gives true and 0x3FF gives false.
     * Without self info it returns false.
     */
    public boolean hasProfileFlag() {
        Bundle2 pri = getSelfInfo();
        if (pri == null) {
            return false;
        }

        long status = pri.getTimestamp();
        boolean flagSet = !((status & 0x400L) == 0L);
        return flagSet;
    }

    /**
     * Items with flags 3 are skipped, not deleted. Every other item overwrites the stored info,
     * and an empty item 16 gets a random default. Returns false when not ready, on empty input or
     * when the write fails, and true even if every item was skipped.
     */
    public boolean saveProfileList(final List<Metric> list) {
        boolean ret = true;
        if (checkReady(true) && list != null && !list.isEmpty()) {
            List<UserProfile> updates = new ArrayList<UserProfile>();
            for (Metric profile : list) {
                UserProfile item = loadProfile(UserManager.uinToString(profile.getKey().getId()));
                if (profile.getFlags() != 3) {
                    updates.add(mergeRecommendProfile(profile, item));
                }
            }

            Logger.log("写入" + updates.size() + "条Profile数据");

            if (!updates.isEmpty()) {
                try {
                    dao.insertOrReplaceInTx(updates);
                }
                catch (Exception e) {
                    Logger.log(e);
                    ret = false;
                }
            }
        }
        else {
            ret = false;
        }
        return ret;
    }

    /**
     * Sets skipAvatarCheck so item 16 is left as built, and the tag value becomes the stored name.
     * A null envelope gives false.
     */
    public boolean saveUserInfo(Envelope data) {
        boolean ret = true;
        if (data == null) {
            ret = false;
        }
        else {
            skipAvatarCheck = true;
            return upsertProfile(UserManager.uinToString(data.getType()), (data.getTag() == null ? null : data.getTag().getValue()), buildProfileInfo(data));
        }
        return ret;
    }

    public boolean saveMemberInfo(String uin, TimestampedRecord record) {
        boolean ret = false;
        if (record != null) {
            skipAvatarCheck = false;
            ret = upsertProfile(uin, (record.getData() == null ? null : record.getData().getValue()), toProfileInfo(record));
        }
        return ret;
    }

    public boolean saveProfile(String uin, Bundle2 profile) {
        skipAvatarCheck = false;
        return upsertProfile(uin, null, profile);
    }

    /**
     * Loads or creates the profile for uin, replaces its info and writes it. For anyone but the
     * current user, unless skipAvatarCheck is set, an empty item 16 is filled, and the stored
     * value is reused only when it is one of the defaults.
     */
    public boolean upsertProfile(String uin, String userId, Bundle2 profile) {
        boolean ret = true;
        if (!checkReady(true) || TextUtils.isEmpty(uin) || profile == null) {
            ret = false;
            return ret;
        }
        UserProfile item = loadProfile(uin);
        if (!UserManager.getInstance().isCurrentUser(uin) && !skipAvatarCheck) {
            ensureAvatar(profile, getAvatarUrl(item));
            skipAvatarCheck = false;
        }
        if (item == null) {
            item = new UserProfile(uin);
        }
        item.setRegion(profile);
        // An empty userId falls back to item 504; if both are empty, the existing name is kept.
        if (TextUtils.isEmpty(userId)) {
            userId = InfoItemPrefs.getItemValue(profile, 504);
        }
        if (!TextUtils.isEmpty(userId)) {
            item.setName(userId);
        }
        try {
            dao.insertOrReplace(item);
        }
        catch (Exception e) {
            ret = false;
            Logger.log(e);
        }
        return ret;
    }

    /**
     * Stats whose getBytesRead() equals 3 delete the stored profile, and the others overwrite its
     * info and status. Deletes and writes use separate transactions: a delete failure is only
     * logged, while a write failure returns false.
     */
    public boolean syncProfiles(List<Stats> list) {
        boolean ret = true;
        if (checkReady(true) && list != null && !list.isEmpty()) {
            List<UserProfile> deletes = new ArrayList<UserProfile>();
            List<UserProfile> updates = new ArrayList<UserProfile>();

            for (Stats profile : list) {
                UserProfile item = loadProfile(String.valueOf(profile.getRange().getCount()));
                if (profile.getBytesRead() == 3) {
                    if (item != null) {
                        deletes.add(item);
                    }
                }
                else {
                    updates.add(mergeSyncProfile(profile, item));
                }
            }

            Logger.log("删除" + deletes.size() + "条Profile数据");
            Logger.log("写入或更新" + updates.size() + "条Profile数据");

            if (!deletes.isEmpty()) {
                try {
                    dao.deleteInTx(deletes);
                }
                catch (Exception e) {
                    Logger.log(e);
                }
            }

            if (!updates.isEmpty()) {
                try {
                    dao.insertOrReplaceInTx(updates);
                }
                catch (Exception e) {
                    Logger.log(e);
                    ret = false;
                }
            }
        }
        else {
            ret = false;
        }
        return ret;
    }

    public static Bundle2 toProfileInfo(TimestampedRecord data) {
        Bundle2 profile = new Bundle2();
        profile.setName(data.getName());
        profile.setDescription(data.getAlias());
        profile.setTimestamp(data.getTimestamp());
        String introduce = (data.getData() == null ? null : data.getData().getValue());
        if (!TextUtils.isEmpty(introduce)) {
            InfoItemPrefs.addItem(profile, 504, introduce);
        }
        return profile;
    }

    /**
     * Passing null means an empty item 16 always gets a random default, never the stored one.
     */
    private UserProfile mergeRecommendProfile(Metric profile, UserProfile item) {
        ensureAvatar(profile.getValue(), null);
        if (item == null) {
            item = new UserProfile(String.valueOf(profile.getKey().getId()));
        }
        item.setRegion(profile.getValue());
        return item;
    }

    /**
     * A stored default for item 16 carries over when the new info lacks it, so a profile keeps the
     * same default across syncs.
     */
    private UserProfile mergeSyncProfile(Stats bucket, UserProfile item) {
        String avatarUrl = getAvatarUrl(item);
        ensureAvatar(bucket.getCounters(), avatarUrl);
        if (item == null) {
            item = new UserProfile(String.valueOf(bucket.getRange().getCount()));
        }
        item.setRegion(bucket.getCounters());
        item.setStatus(bucket.getRange());
        return item;
    }

    /**
     * Payload becomes the name and meta the description. Owner, extra, a non-empty tag and note
     * become items 6, 8, 504 and 16.
     */
    private Bundle2 buildProfileInfo(Envelope data) {
        Bundle2 profile = new Bundle2();
        if (data.getPayload() != null) {
            profile.setName(data.getPayload().getValue());
        }
        if (data.getMeta() != null) {
            profile.setDescription(data.getMeta().getValue());
        }
        if (data.getOwner() != null) {
            InfoItemPrefs.addItem(profile, 6, data.getOwner().getValue());
        }
        if (data.getExtra() != null) {
            InfoItemPrefs.addItem(profile, 8, data.getExtra().getValue());
        }
        String authKey = data.getTag() == null ? null : data.getTag().getValue();
        if (!TextUtils.isEmpty(authKey)) {
            InfoItemPrefs.addItem(profile, 504, data.getTag().getValue());
        }
        if (data.getNote() != null) {
            InfoItemPrefs.addItem(profile, 16, data.getNote().getValue());
        }
        return profile;
    }

    /**
     * Fills item 16 when it is missing or empty, using avatarUrl if given or else a random
     * default. With 4 defaults, a random value of 0.6 picks index 2. An empty item is updated in
     * place, a missing one is added, and null info is ignored.
     */
    private void ensureAvatar(Bundle2 info, String avatarUrl) {
        if (info != null) {
            CardRecord prefs = InfoItemPrefs.findItem(info.getItemsList(), 16);
            if (prefs == null || TextUtils.isEmpty(prefs.getValue())) {
                String defaultAvatarUrl;
                if (avatarUrl != null) {
                    defaultAvatarUrl = avatarUrl;
                }
                else {
                    defaultAvatarUrl = defaultIntroduces[(int) (Math.random() * defaultIntroduces.length)];
                }
                if (prefs == null) {
                    InfoItemPrefs.addItem(info, 16, defaultAvatarUrl);
                }
                else {
                    prefs.setValue(defaultAvatarUrl);
                }
            }
        }
    }

    // 仅当已保存的值是默认介绍之一时才返回它
    private String getAvatarUrl(UserProfile item) {
        // A stored value that is not one of the defaults gives null, so callers fall back to a
        // random default.
        if (item != null && item.getRegion() != null) {
            String avatarUrl = InfoItemPrefs.getItemValue(item.getRegion(), 16);
            if (!TextUtils.isEmpty(avatarUrl)) {
                for (String url : defaultIntroduces) {
                    if (url.equals(avatarUrl)) {
                        return avatarUrl;
                    }
                }
            }
        }
        return null;
    }

}
