/*
 * Per-user preference store: a lazily created singleton that, once execute has run, follows the
 * logged-in user. It points at a private SharedPreferences file named after that user's id, or at
 * nothing after logout. Every per-user accessor first calls isLoaded, so while no user is set,
 * writes are dropped and reads return fixed fallbacks that sometimes differ from the loaded
 * defaults. Lists go through InfoItemPrefs under short prefixes, and the guide flags are kept as
 * keyed integers in the "s_" list. A few methods bypass the file and forward to user.UserSettings.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorlerex.settings.PublicSettings;
import com.fendavia.meetin.main.MainActivityManager;

import java.util.ArrayList;
import java.util.List;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.model.CardRecord;
import app.model.MatchGroup;
import app.model.InfoIntItem;
import app.model.Item2;
import app.model.ItemBatch;
import app.model.LinkList;
import app.model.Setting;
import app.model.UserInfo;
import user.UserManager;
import user.UserSwitchListener;
import app.util2.Logger;

public class UserSettings implements ModuleTask, UserChangeListener, UserSwitchListener
{
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully
	 * constructed object.
	 */
	private static volatile UserSettings instance = null;

	/**
	 * Reassigned together with userId in loadUser, and null whenever userId is null.
	 */
	private SharedPreferences preferences;
	/**
	 * This field, not preferences, is what isLoaded and checkLoaded test.
	 */
	private String userId = null;

	private UserSettings() {}

	public static UserSettings getInstance()
	{
		// The unlocked first check avoids locking once the instance exists; the second check
		// inside the lock stops two racing threads from each creating one.
		if(instance == null)
		{
			synchronized (UserSettings.class)
			{
				if(instance == null)
				{
					instance = new UserSettings();
				}
			}
		}
		return instance;
	}

	@Override
	public void execute(LoadCallback callback)
	{
		// Registers for user changes before loading the current uin. callback may be null, and
		// onSuccess runs synchronously on the calling thread.
		UserManager.getInstance().addListener(this);
		loadUser(UserManager.getInstance().getUin());
		if(callback != null)
		{
			callback.onSuccess();
		}
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void onUserSwitch(String userId, UserInfo userInfo) {
		// Reloads only when isSameUin says the id changed, so repeated events for the same user do
		// not reopen the file.
		if(!UserManager.isSameUin(this.userId, userId))
		{
			loadUser(userId);
		}
	}

	@Override
	public void onUserLogout() {
		// Skipped when no user is loaded, so the unload message is not logged twice.
		if(userId != null)
		{
			loadUser(null);
		}
	}

	@Override
	public void onSessionRefresh() {

	}

	private void loadUser(String userId)
	{
		// A null id unloads: clearing both fields makes every isLoaded check fail until a user is
		// loaded again.
		if(userId == null)
		{
			Logger.log("UserSetting", "设置项不再可用");
			this.userId = null;
			preferences = null;
		}
		else
		{
			Logger.log("UserSetting", "加载用户" + userId + "的设置项");
			this.userId = userId;
			// The file name is the raw user id, so each user gets a separate MODE_PRIVATE file
			// under the context from MainActivityManager.
			this.preferences = MainActivityManager.getInstance().getContext().getSharedPreferences(userId, Context.MODE_PRIVATE);
		}
	}

	public boolean isLoaded()
	{
		return checkLoaded(true);
	}

	public boolean checkLoaded(boolean ifLog)
	{
		// Logs a new Exception, which carries the caller's stack trace, only when ifLog is set;
		// the return value is the same either way.
		if(ifLog && userId == null)
		{
			Logger.log("UserSetting", new Exception("userSetting还不可用，当前操作无效"));
		}
		return userId != null;
	}

	/**
	 * This method and the four after it go straight to user.UserSettings and work whether or not a
	 * user is loaded here.
	 */
	public Item2 getConfig(int key)
	{
		return user.UserSettings.getInstance().getSyncKeyItem(key);
	}

	public void setConfig(Setting key, Item2 config)
	{
		user.UserSettings.getInstance().saveSyncKeyItem(key, config);
	}

	public void setFlag(int key)
	{
		// Removes the sync key with this number.
		user.UserSettings.getInstance().removeSyncKey(key);
	}

	public void setEnabled(boolean enabled)
	{
		user.UserSettings.getInstance().setNewUserFlag(enabled);
	}

	public boolean isEnabledFlag()
	{
		return user.UserSettings.getInstance().isNewUser();
	}

	public void saveCards(String prefix, List<CardRecord> cards)
	{
		// Does nothing when no user is loaded, when prefix is null or empty, or when the list is
		// null.
		if(isLoaded() && !TextUtils.isEmpty(prefix) && cards != null)
		{
			InfoItemPrefs.saveStringItems(preferences, prefix, cards);
		}
	}

	public void saveSwipes(String prefix, List<InfoIntItem> swipes)
	{
		if(isLoaded() && !TextUtils.isEmpty(prefix) && swipes != null)
		{
			InfoItemPrefs.saveIntItems(preferences, prefix, swipes);
		}
	}

	public List<CardRecord> getCards(String prefix)
	{
		// Null when no user is loaded or prefix is empty; otherwise InfoItemPrefs decides what is
		// returned.
		return !isLoaded() || TextUtils.isEmpty(prefix) ? null : InfoItemPrefs.loadStringItems(preferences, prefix);
	}

	public List<InfoIntItem> getSwipes(String prefix)
	{
		return !isLoaded() || TextUtils.isEmpty(prefix) ? null : InfoItemPrefs.loadIntItems(preferences, prefix);
	}

	public void addSwipe(String prefix, InfoIntItem swipe)
	{
		if(isLoaded() && !TextUtils.isEmpty(prefix) && swipe != null)
		{
			// Works as an upsert by key. Matching entries are collected first and removed after
			// the loop, so the list is not changed while it is being iterated. Example: [(2001,1),
			// (2002,0)] plus (2001,0) becomes [(2002,0), (2001,0)], and the whole list is written
			// back.
			List<InfoIntItem> swipes = getSwipes(prefix);
			if(swipes == null)
			{
				swipes = new ArrayList<InfoIntItem>();
			}
			final List<InfoIntItem> found = new ArrayList<InfoIntItem>();
			for(InfoIntItem swipe1 : swipes)
			{
				if(swipe1.getKey() == swipe.getKey())
				{
					found.add(swipe1);
				}
			}
			swipes.removeAll(found);
			swipes.add(swipe);
			saveSwipes(prefix, swipes);
		}
	}

	public int getMatchCount(String prefix, int key)
	{
		// Integer.MIN_VALUE marks an unloaded store or empty prefix; the guide getters below read
		// it as not yet set.
		return !isLoaded() || TextUtils.isEmpty(prefix) ? Integer.MIN_VALUE : InfoItemPrefs.getIntItem(preferences, prefix, key);
	}

	public void saveFilter(ItemBatch batch)
	{
		if(isLoaded() && batch != null)
		{
			// A filter spans two lists: entries under "f_" and labels under "fi_".
			saveCards("f_", batch.getEntries());
			saveSwipes("fi_", batch.getLabels());
		}
	}

	public ItemBatch getFilter()
	{
		// Null only when no user is loaded; with nothing stored, the result is an empty batch.
		if(!isLoaded())
		{
			return null;
		}
		final ItemBatch batch = new ItemBatch();
		final List<CardRecord> cards = getCards("f_");
		if(cards != null)
		{
			for(CardRecord card : cards)
			{
				batch.addEntries(card);
			}
		}
		final List<InfoIntItem> swipes = getSwipes("fi_");
		if(swipes != null)
		{
			for(InfoIntItem swipe : swipes)
			{
				batch.addLabels(swipe);
			}
		}
		return batch;
	}

	public void saveVisitor(LinkList item)
	{
		if(isLoaded() && item != null)
		{
			// The guide setters below add keyed entries to this same "s_" list, so visitor saves
			// and guide updates write to one shared list.
			saveSwipes("s_", item.getItems());
		}
	}

	public LinkList getVisitor()
	{
		if(!isLoaded())
		{
			return null;
		}
		final LinkList item = new LinkList();
		final List<InfoIntItem> swipes = getSwipes("s_");
		if(swipes != null)
		{
			for(InfoIntItem swipe : swipes)
			{
				item.addItems(swipe);
			}
		}
		return item;
	}

	public void saveMatch(MatchGroup item)
	{
		if(isLoaded() && item != null)
		{
			// Match cards go under "c_", separate from the filter cards under "f_".
			saveCards("c_", item.getItems());
		}
	}

	public MatchGroup getMatch()
	{
		if(!isLoaded())
		{
			return null;
		}
		final MatchGroup item = new MatchGroup();
		final List<CardRecord> cards = getCards("c_");
		if(cards != null)
		{
			for(CardRecord card : cards)
			{
				item.addItem(card);
			}
		}
		return item;
	}

	public void setLikeGuide(boolean isShow)
	{
		if(isLoaded())
		{
			// Kept as key 2001 in the "s_" list, with 1 for show and 0 for hide; addSwipe replaces
			// any earlier entry with that key.
			InfoIntItem intItem = new InfoIntItem();
			intItem.setKey(2001);
			intItem.setValue(isShow ? 1 : 0);
			addSwipe("s_", intItem);
		}
	}

	public boolean isLikeGuide()
	{
		if(isLoaded())
		{
			int value = getMatchCount("s_", 2001);
			// True for a stored 1 or the MIN_VALUE marker, false for 0 or any other value, and
			// false when no user is loaded.
			return value == Integer.MIN_VALUE || value == 1;
		}
		return false;
	}

	public void setPassGuide(boolean isShow)
	{
		if(isLoaded())
		{
			InfoIntItem intItem = new InfoIntItem();
			// Same scheme as setLikeGuide under key 2002; setShownGuide and setSlideGuide use 2003
			// and 2004, and their getters read them the same way.
			intItem.setKey(2002);
			intItem.setValue(isShow ? 1 : 0);
			addSwipe("s_", intItem);
		}
	}

	public boolean isPassGuide()
	{
		if(isLoaded())
		{
			int value = getMatchCount("s_", 2002);
			return value == Integer.MIN_VALUE || value == 1;
		}
		return false;
	}

	public void setShownGuide(boolean isShow)
	{
		if(isLoaded())
		{
			InfoIntItem intItem = new InfoIntItem();
			intItem.setKey(2003);
			intItem.setValue(isShow ? 1 : 0);
			addSwipe("s_", intItem);
		}
	}

	public boolean isShownGuide()
	{
		if(isLoaded())
		{
			int value = getMatchCount("s_", 2003);
			return value == Integer.MIN_VALUE || value == 1;
		}
		return false;
	}

	public void setSlideGuide(boolean isShow)
	{
		if(isLoaded())
		{
			InfoIntItem intItem = new InfoIntItem();
			intItem.setKey(2004);
			intItem.setValue(isShow ? 1 : 0);
			addSwipe("s_", intItem);
		}
	}

	public boolean isSlideGuide()
	{
		if(isLoaded())
		{
			int value = getMatchCount("s_", 2004);
			return value == Integer.MIN_VALUE || value == 1;
		}
		return false;
	}

	/**
	 * 设置是否不再提示滑动卡片引导
	 */
	public void setNeverSlideCard(boolean isLikeCard, boolean isNever)
	{
		if(isLoaded())
		{
			// The boolean is appended to the key, giving two independent entries ending in "true"
			// and "false". apply updates memory at once and writes to disk in the background.
			preferences.edit().putBoolean("key_never_slide_card_" + isLikeCard, isNever).apply();
		}
	}

	/**
	 * 查询是否不再显示滑动卡片引导
	 */
	public boolean isNeverSlideCard(boolean isLikeCard)
	{
		if(!isLoaded())
		{
			return false;
		}
		// Defaults to true when a user is loaded and nothing is stored, but returns false when no
		// user is loaded.
		return preferences.getBoolean("key_never_slide_card_" + isLikeCard, true);
	}

	/**
	 * 存储匹配结果评价历史版本
	 * 
	 * @param version 为0 表明不显示
	 */
	public void setMatchRateVersion(int version)
	{
		if(isLoaded())
		{
			preferences.edit().putInt("key_match_rate_version", version).apply();
		}
	}

	/**
	 * 推送更新，本地存储的 version 不等于 0 且与新的版本不同，则清楚 version 配置项
	 */
	public boolean shouldShowMatchRate()
	{
		if(!isLoaded())
		{
			// An unloaded store counts as show.
			return true;
		}
		long currentTime = System.currentTimeMillis();
		// A fixed default time is used when key_match_rate_time is absent. While now is less than
		// seven days (604800000 ms) past that time, the answer is true.
		long lastShowTime = preferences.getLong("key_match_rate_time", 1414751650816L);
		if(currentTime < lastShowTime + 604800000L)
		{
			// 7天间隔
			return true;
		}
		int version = preferences.getInt("key_match_rate_version", 0);
		// A stored version that is nonzero and differs from the current build resets both the
		// version and the match count to 0 as a side effect of this read.
		if(version != 0 && version != PublicSettings.buildNumber)
		{
			setMatchRateVersion(0);
			setMatchTimes(0);
			version = 0;
		}
		// Example with build 120: a stored 120 gives true, a stored 0 gives false, and a stored
		// 110 is reset and gives false.
		return version == PublicSettings.buildNumber;
	}

	public void setMatchTimes(int times)
	{
		if(isLoaded())
		{
			preferences.edit().putInt("key_match_times", times).apply();
		}
	}

	public int getMatchTimes()
	{
		// 0 when no user is loaded, the same as never set.
		return isLoaded() ? preferences.getInt("key_match_times", 0) : 0;
	}

	public void setHeadUrl(String url)
	{
		if(isLoaded())
		{
			preferences.edit().putString("key_create_card_head_url", url).apply();
		}
	}

	public String getHeadUrl()
	{
		// Null both when no user is loaded and when nothing was stored.
		return isLoaded() ? preferences.getString("key_create_card_head_url", null) : null;
	}

	public void setSkippedCreateCard()
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_skiped_create_card", true).apply();
		}
	}

	public boolean isSkippedCreateCard()
	{
		return isLoaded() ? preferences.getBoolean("key_skiped_create_card", false) : false;
	}

	public boolean isLikeSuccess()
	{
		return isLoaded() ? preferences.getBoolean("key_guide_like_success", false) : false;
	}

	public void setLikeSuccess(boolean success)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_guide_like_success", success).apply();
		}
	}

	public boolean isPassSuccess()
	{
		return isLoaded() ? preferences.getBoolean("key_guide_pass_success", false) : false;
	}

	public void setPassSuccess(boolean success)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_guide_pass_success", success).apply();
		}
	}

	public boolean needShowGroupGuide()
	{
		// Unloaded reads as true, the same as the stored default.
		return isLoaded() ? preferences.getBoolean("key_need_show_group_guide_item", true) : true;
	}

	public void setNeedShowGroupGuide(boolean need)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_need_show_group_guide_item", need).apply();
		}
	}

	public boolean hasInvalidUnread()
	{
		return isLoaded() ? preferences.getBoolean("key_head_invalid_unread", true) : true;
	}

	public void setInvalidUnread(boolean has)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_head_invalid_unread", has).apply();
		}
	}

	public boolean hasShownOwnerGuide()
	{
		// The fallbacks disagree: with a user loaded and nothing stored this is false, but with no
		// user loaded it is true. hasFriendOwnerGuide behaves the same way.
		return isLoaded() ? preferences.getBoolean("key_has_shown_card_owner_icon_guide", false) : true;
	}

	public void setShownOwnerGuide(boolean shown)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_has_shown_card_owner_icon_guide", shown).apply();
		}
	}

	public boolean hasFriendOwnerGuide()
	{
		return isLoaded() ? preferences.getBoolean("key_has_friend_card_owner_icon_guide", false) : true;
	}

	public void setFriendOwnerGuide(boolean shown)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_has_friend_card_owner_icon_guide", shown).apply();
		}
	}

	public boolean isFirstCreateCard()
	{
		// True when no user is loaded and when nothing is stored, until setFirstCreateCard(false)
		// is called.
		return isLoaded() ? preferences.getBoolean("key_is_first_time_to_create_card", true) : true;
	}

	public void setFirstCreateCard(boolean is)
	{
		if(isLoaded())
		{
			preferences.edit().putBoolean("key_is_first_time_to_create_card", is).apply();
		}
	}

	public void setDebugFlag(boolean debugFlag)
	{
		// Forwards to setCardUser on user.UserSettings, without this class's per-user file or its
		// loaded check.
		user.UserSettings.getInstance().setCardUser(debugFlag);
	}

	public boolean isDebugFlag()
	{
		return user.UserSettings.getInstance().isCardUser();
	}
}
