/*
 * Holds one user profile as plain fields and converts it to and from a Bundle2 message. The
 * Bundle2 constructor copies the header, name, description, timestamp and three lists, then maps
 * each CardRecord's numeric type onto a string field. toBundle does the reverse, either onto a new
 * message or onto a parsed copy of the stored self profile from which the managed types and lists
 * have been stripped. writeToParcel uses toBundle(false). clone deep-copies the lists and
 * visibility by serializing each message and merging it into a fresh instance. loadFrom parses
 * into a temporary Profile and takes all of its fields.
 */
package com.fendavia.meetin.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.dao.UserProfileHelper;
import app.model.Bundle2;
import app.model.BytesIntMessage;
import app.model.CardRecord;
import app.model.DeviceInfo;
import app.model.Record2;
import app.model.SettingsRecord;
import app.util2.FileUtils;
import app.util2.Logger;
import proto.ParseException;
import proto.Request2;
import com.fendavia.meetin.main.MainActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 用户档案类。通过本类可设置或读取用户档案字段。
 */
public class Profile implements Parcelable, Cloneable {
	// 本类自己管理的字段类型。以已有档案为基础打包时，先去除这些类型，再写入本对象的值。
	private static List<Integer> skippedTypes = null;
	static {
		// Must list exactly the types the constructor reads and toBundle writes. A type written
		// there but missing here would appear twice in a copy-mode message, and types left out
		// survive from the stored profile.
		skippedTypes = Arrays.asList(
				2, 5, 6, 7, 8, 11, 12, 13, 15, 16, 17, 18, 19, 20, 22, 23, 26,
				27, 28
		);
	}

	/**
	 *  C O N S T R U C T O R S
	 */
	public Profile(final boolean loadSelf) {
		// When loadSelf is false, every field keeps its default: null strings and lists, and flags
		// 0.
		if (loadSelf) {
			loadFrom(UserProfileHelper.getInstance().getSelfInfo());
		}
	}
	
	public Profile(final Bundle2 msg) {
		// Without an item list, the whole message is ignored and the fields stay at their
		// defaults, even when the name or lists are present.
		if (msg != null && msg.getItemsList() != null) {
			flags = msg.getTimestamp();
			visibility = msg.getHeader();
			name = msg.getName();
			// Goes through setAvatarUrl so an empty description is stored as null.
			setAvatarUrl(msg.getDescription());

			final List<CardRecord> items = msg.getItemsList();
			educations = msg.getTagsList();
			works = msg.getRecordsList();
			images = msg.getNotesList();

			sortLists(null);
			
			// Types missing from the switch are ignored here. If a type appears twice, the later
			// record overwrites the earlier one.
			for (CardRecord r : items) {
				// 所有的字符串属性
				switch (r.getType()) {
				case 2:
					gender = r.getValue();
					break;
				case 5:
					hometown = r.getValue();
					break;
				case 6:
					company = r.getValue();
					break;
				case 7:
					email = r.getValue();
					break;
				case 8:
					position = r.getValue();
					break;
				case 11:
					qq = r.getValue();
					break;
				case 12:
					officeAddress = r.getValue();
					break;
				case 13:
					phone = r.getValue();
					break;
				case 15:
					wechat = r.getValue();
					break;
				case 16:
					introduce = r.getValue();
					break;
				case 17:
					vocation = r.getValue();
					break;
				case 18:
					product = r.getValue();
					break;
				case 19:
					vocationType = r.getValue();
					break;
				case 20:
					department = r.getValue();
					break;
				case 22:
					cooperationValue = r.getValue();
					break;
				case 23:
					cooperationName = r.getValue();
					break;
				case 26:
					birthYear = r.getValue();
					break;
				case 27:
					birthMonth = r.getValue();
					break;
				case 28:
					birthDay = r.getValue();
					break;
				}
			}
			prepare();
		}
	}
	
	// 持久化
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		try {
			// toBundle(false) packs only this object's fields, not the stored self profile. The
			// length goes ahead of the bytes, so reading must take both in that order.
			final byte[] data = toBundle(false).toByteArray();
			dest.writeInt(data.length);
			dest.writeByteArray(data);
		}
		catch (OutOfMemoryError e) {
			// The OutOfMemoryError can come from packing or from writing. The parcel then holds no
			// profile data, or only the length if the error came during writeByteArray.
			MainActivityManager.getInstance().handleOutOfMemory(e);
		}
	}

	/**
	 * Android finds this static CREATOR field by name when it rebuilds a Profile from a parcel.
	 */
	public static final Parcelable.Creator<Profile> CREATOR = new ProfileCreator();

	private void prepare() {
	}
	
	/**
	 * Changes msg in place. toBundle only calls it on a parsed copy, so the stored self profile is
	 * left alone.
	 */
	private void stripExcluded(final Bundle2 msg) {
		// 从传入的消息中去除本类会重新写入的字段
		// 1. 本类管理的字段类型
		for (Iterator<CardRecord> it = msg.getItemsList().iterator(); it.hasNext();) {
			if (skippedTypes.contains(it.next().getType())) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the item list.
				it.remove();
			}
		}
		// 2. 工作经历、标签

		if (msg.getRecordsList() != null) {
			// Clearing these lists makes the lists that toBundle writes afterwards replace the
			// stored entries instead of being appended to them.
			msg.getRecordsList().clear();
		}
		if (msg.getTagsList() != null) {
			msg.getTagsList().clear();
		}
		if (msg.getNotesList() != null) {
			msg.getNotesList().clear();
		}

	}

	/**
	 * 将当前档案对象打包为Bundle2。不会影响档案自身的内容。
	 * @param copy 如果为true，则以自己已有档案的副本为基础，去除本类管理的字段后写入本对象的内容，从而不会丢失其他属性.
	 */
	public Bundle2 toBundle(final boolean copy) {
		// Example: copy is true and the stored profile has items of type 9 and type 5. Type 5 is
		// stripped and type 9 is kept, then hometown is written back as type 5 only if it is
		// non-empty.
		Bundle2 msg = null;
		if (copy) {
			msg = copyMessage(UserProfileHelper.getInstance().getSelfInfo());
		}
		// Reached when copy is false or when copyMessage returned null. In both cases packing
		// starts from an empty message.
		if (msg == null) {
			msg = new Bundle2();
		}
		else {
			stripExcluded(msg);
		}
		prepare();

		// An empty name or avatarUrl leaves the base message's value as it was; flags is always
		// written.
		if (!TextUtils.isEmpty(name)) {
			msg.setName(name);
		}
		if (!TextUtils.isEmpty(avatarUrl)) {
			msg.setDescription(avatarUrl);
		}
		msg.setTimestamp(flags);

		// A null visibility leaves the base message's header untouched.
		if (visibility != null) {
			msg.setHeader(visibility);
		}
		if (educations != null) {
			for (SettingsRecord tag : educations) {
				msg.addTag(tag);
			}
		}
		if (works != null) {
			for (Record2 work : works) {
				msg.addRecord(work);
			}
		}
		if (images != null) {
			for (BytesIntMessage extra : images) {
				msg.addNote(extra);
			}
		}

		// addStringField skips empty values. In copy mode these types were already stripped, so an
		// emptied field drops its type from the message altogether, unlike name, which keeps its
		// base value.
		addStringField(msg, 2, gender);

		addStringField(msg, 5, hometown);

		addStringField(msg, 6, company);

		addStringField(msg, 7, email);

		addStringField(msg, 8, position);

		addStringField(msg, 11, qq);

		addStringField(msg, 12, officeAddress);

		addStringField(msg, 13, phone);

		addStringField(msg, 15, wechat);

		addStringField(msg, 16, introduce);

		addStringField(msg, 17, vocation);

		addStringField(msg, 18, product);

		addStringField(msg, 19, vocationType);

		addStringField(msg, 20, department);

		addStringField(msg, 22, cooperationValue);

		addStringField(msg, 23, cooperationName);

		addStringField(msg, 26, birthYear);

		addStringField(msg, 27, birthMonth);

		addStringField(msg, 28, birthDay);

		return msg;
	}
	
	private Bundle2 copyMessage(final Bundle2 msg) {
		if (msg != null) {
			try {
				// Rebuilds the message from its serialized bytes, so stripExcluded works on the
				// parsed object and not on the one returned by getSelfInfo.
				return Bundle2.parseFrom(msg.toByteArray());
			}
			catch (Exception e) {
				Logger.log(e);
			}
			catch (OutOfMemoryError e) {
				Logger.log(e);
			}
		}
		return null;
	}

	private void addStringField(final Bundle2 msg, final int type, final String value) {
		if (!TextUtils.isEmpty(value)) {
			final CardRecord item = new CardRecord();
			item.setType(type);
			item.setValue(value);
			msg.addItem(item);
		}
	}

	public Object clone() {
		Profile profile = null;
		try {
			// super.clone shares every field. The strings can stay shared, but the lists and
			// visibility are replaced below with serialized copies.
			profile = (Profile) super.clone();
			if (educations != null) {
				profile.educations = copyList(educations, new ArrayList<SettingsRecord>(), SettingsRecord.class);
			}
			if (works != null) {
				profile.works = copyList(works, new ArrayList<Record2>(), Record2.class);
			}
			if (images != null) {
				profile.images = copyList(images, new ArrayList<BytesIntMessage>(), BytesIntMessage.class);
			}
			if (visibility != null) {
				// If copyInto fails, the clone's visibility becomes null.
				profile.visibility = copyInto(visibility, new DeviceInfo());
			}
		}
		catch (CloneNotSupportedException e) {
			Logger.log(e);
		}
		return profile;
	}

	private <T extends Request2> T copyInto(final T msg, T init) {
		try {
			// Merges the serialized msg into the fresh init object. On a ParseException or
			// OutOfMemoryError the method returns null instead of a partial copy.
			init.mergeFrom(msg.toByteArray());
		}
		catch (ParseException e) {
			Logger.log(e);
			init = null;
		}
		catch (OutOfMemoryError e) {
			MainActivityManager.getInstance().handleOutOfMemory(e);
			init = null;
		}
		return init;
	}
	
	private <T extends Request2> List<T> copyList(final List<T> src, List<T> dest, final Class<T> cls) {
		try {
			for (T t : src) {
				// cls.newInstance needs an accessible no-argument constructor. An item whose
				// copyInto fails is dropped, but any exception here discards the whole list and
				// returns null.
				final T item = copyInto(t, cls.newInstance());
				if (item != null) {
					dest.add(item);
				}
			}
		}
		catch (Exception e) {
			Logger.log(e);
			dest = null;
		}
		return dest;
	}
	
	public void loadFrom(final Bundle2 msg) {
		// A null msg, or one without items, gives x all default values, so this object is
		// effectively cleared.
		final Profile x = new Profile(msg);
		// Every field is taken from the parsed profile, replacing this object's current values.
		this.flags = x.flags;
		this.visibility = x.visibility;
		this.name = x.name;
		this.avatarUrl = x.avatarUrl;
		this.educations = x.educations;
		this.works = x.works;
		this.images = x.images;
		this.gender = x.gender;
		this.phone = x.phone;
		this.email = x.email;
		this.wechat = x.wechat;
		this.qq = x.qq;
		this.officeAddress = x.officeAddress;
		this.company = x.company;
		this.position = x.position;
		this.department = x.department;
		this.vocation = x.vocation;
		this.vocationType = x.vocationType;
		this.product = x.product;
		this.introduce = x.introduce;
		this.cooperationName = x.cooperationName;
		this.cooperationValue = x.cooperationValue;
		this.birthYear = x.birthYear;
		this.birthMonth = x.birthMonth;
		this.birthDay = x.birthDay;
		this.hometown = x.hometown;
	}

	/**
	 * 档案访问、可见性
	 */
	public long flags;
	public DeviceInfo visibility;

	/**
	 * 昵称
	 */
	public String name;

	/**
	 * 头像url
	 */
	public String avatarUrl;

	/**
	 * 教育经历
	 */
	public List<SettingsRecord> educations;

	/**
	 * 工作经历
	 */
	public List<Record2> works;

	/**
	 * 图片
	 */
	public List<BytesIntMessage> images;

	/**
	 * 性别
	 */
	public String gender;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 邮箱
	 */
	public String email;

	/**
	 * 微信
	 */
	public String wechat;

	/**
	 * QQ
	 */
	public String qq;

	/**
	 * 公司地址
	 */
	public String officeAddress;

	/**
	 * 公司
	 */
	public String company;

	/**
	 * 职位
	 */
	public String position;

	/**
	 * 部门
	 */
	public String department;

	/**
	 * 职业类别、行业
	 */
	public String vocation;
	public String vocationType;

	/**
	 * 产品
	 */
	public String product;

	/**
	 * 个人介绍
	 */
	public String introduce;

	/**
	 * 合作：提供、需求
	 */
	public String cooperationName;
	public String cooperationValue;

	/**
	 * 出生年月日
	 */
	public String birthYear;
	public String birthMonth;
	public String birthDay;

	/**
	 * 故乡
	 */
	public String hometown;

	/**
	 * 取档案里设置的出生日期
	 */
	public Calendar getBirthday() {
		Calendar calendar = null;
		// All three parts must be non-empty. Otherwise the result is null, and a non-numeric part
		// also returns null.
		if (!TextUtils.isEmpty(birthYear) && !TextUtils.isEmpty(birthMonth) && !TextUtils.isEmpty(birthDay)) {
			int year, month, day;
			try {
				year = Integer.parseInt(birthYear, 10);
				month = Integer.parseInt(birthMonth, 10);
				day = Integer.parseInt(birthDay, 10);
			}
			catch (NumberFormatException e) {
				Logger.log(e);
				return calendar;
			}
			// getInstance starts from the current moment, so the hour, minute and seconds stay
			// those of the call.
			calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			// Calendar months are zero-based. The default lenient calendar rolls overflow forward:
			// "1990","2","30" becomes 2 March 1990, because that February has 28 days.
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);
		}
		return calendar;
	}
	
	@SuppressWarnings("unchecked")
	public void sortLists(final List<? extends Request2> list) {
		// Chooses the list by reference identity (==), not by content. An argument identical to
		// none of the three fields sorts each non-null field.
		if (list == educations) {
			Collections.sort(educations, new ContactComparator(this));
		}
		else if (list == works) {
			Collections.sort(works, new ProfileWorkComparator(this));
		}
		else if (list == images) {
			Collections.sort(images, new ProfileItemComparator(this));
		}
		else {
			if (educations != null) {
				Collections.sort(educations, new ContactComparator(this));
			}
			if (works != null) {
				Collections.sort(works, new ProfileWorkComparator(this));
			}
			if (images != null) {
				Collections.sort(images, new ProfileItemComparator(this));
			}
		}
	}
	
	/**
	 * 设置头像url
	 * @param inputText 输入文字，可能为空。
	 */
	public void setAvatarUrl(final String inputText) {
		// 为空时设为null，消除属性
		avatarUrl = TextUtils.isEmpty(inputText) ? null : FileUtils.toFileUriIfLocal(inputText);
	}

	public void setWorks(final List<Record2> list) {
		works = list;
		sortLists(works);
	}

	public void setEducations(final List<SettingsRecord> list) {
		educations = list;
		sortLists(educations);
	}

	// 先比较第三、四个参数与第一、二个参数组成的年月，相同时再比较第七、八个与第五、六个，最后比较两个时间值；结果均为后者减前者
	final int compareEntries(
			final int year0, final int month0,
			final int year1, final int month1,
			final int year2, final int month2,
			final int year3, final int month3,
			final long time0, final long time1)
	{
		// Turns each year and month into a month count. Example: (2020,3) gives 24243 and (2021,1)
		// gives 24253, so ret is 10 and the second date is the later one.
		int ret = (year2 * 12 + month2) - (year0 * 12 + month0);
		if (ret == 0) {
			ret = (year3 * 12 + month3) - (year1 * 12 + month1);
			if (ret == 0) {
				// Comparing instead of subtracting keeps a large long difference from being
				// truncated when cast to int.
				ret = time1 > time0 ? 1 : (time1 < time0 ? -1 : 0);
			}
		}
		return ret;
	}

	public boolean isAvatarInvalid() {
		// Valid only when bits 0x1 and 0x2 are both clear, so flags 4 is valid and 2 or 3 is
		// not.
		return (flags & 1L) != 0L || (flags & 2L) != 0L;
	}
	
	public boolean isRegistered() {
		// Tests bit 0x40 alone, so flags 0x41 is registered and 0x3F is not.
		return (flags & 0x40L) == 64L;
	}
}
