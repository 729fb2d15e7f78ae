/*
 * Mutable holder for one fix: integer-scaled coordinates and address parts, which toLocationResult
 * turns into a DeviceInfo.
 */
package app.base;

import android.text.TextUtils;

import app.model.DeviceInfo;

public class LocationData
{

	public int latE6;
	public int lngE6;
	public String province;
	public String city;
	public String district;
	public String street;
	public String cityCode;
	final LocationHelper owner;

	public LocationData(LocationHelper helper)
	{
		this.owner = helper;
	}

	/**
	 * Multiplies by one million and truncates toward zero, so 39.9087654 becomes 39908765 and
	 * -0.0000005 becomes 0.
	 */
	public void setLocation(double lat, double lng)
	{
		this.latE6 = ((int) (1000000.0D * lat));
		this.lngE6 = ((int) (1000000.0D * lng));
	}

	public void copyFrom(com.baidu.location.a_2 addr)
	{
		this.city = addr.g;
		this.district = addr.f;
		this.street = addr.d;
		this.province = addr.a;
		this.cityCode = addr.c;
	}

	/**
	 * latE6 and lngE6 go into major and minor. Empty address parts are skipped, which leaves
	 * DeviceInfo's own values in place, and build is set to 0.
	 */
	public DeviceInfo toLocationResult()
	{
		DeviceInfo loc = new DeviceInfo();
		loc.setMajor(this.latE6);
		loc.setMinor(this.lngE6);
		if (!TextUtils.isEmpty(this.province))
			loc.setModel(this.province);
		if (!TextUtils.isEmpty(this.street))
			loc.setBrand(this.street);
		if (!TextUtils.isEmpty(this.district))
			loc.setRelease(this.district);
		if (!TextUtils.isEmpty(this.city)) 
			loc.setLocale(this.city);
		if (!TextUtils.isEmpty(this.cityCode))
			loc.setCarrier(this.cityCode);
		loc.setBuild(0);
		return loc;
	}
}
