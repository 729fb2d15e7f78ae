/*
 * Holds one i_2 client, created with a cached default m_2 option. start and stop call c() or d()
 * under a lock depending on what b() returns, and setOption calls d() first when b() is true
 * before applying a new option.
 */
package app.base;

import android.content.Context;

import com.baidu.location.e_2;
import com.baidu.location.i_2;
import com.baidu.location.m_2;
import com.baidu.location.o_2;

public class LocationService
{
	private i_2 client = null;
	private final Object lock = new Object();
	private com.baidu.location.m_2 defaultOption;
	private com.baidu.location.m_2 currentOption;

	public LocationService(Context context)
	{
		synchronized (this.lock)
		{
			if (this.client == null)
			{
				this.client = new i_2(context);
				this.client.a(getDefaultOption());
			}
			return;
		}
	}
	/**
	 * A null listener is not registered and gives false. Any non-null listener is passed to b()
	 * and gives true.
	 */
	public boolean registerListener(e_2 listener)
	{
		boolean isSuccess = false;
		if (listener != null)
		{
			this.client.b(listener);
			isSuccess = true;
		}
		return isSuccess;
	}
	public void setOption(m_2 option)
	{
		if (option != null)
		{
			// After d() this method does not call c() again. start() does that, and only when b()
			// returns false.
			if (this.client.b())
				this.client.d();
			this.currentOption = option;
			this.client.a(option);
		}
	}

	/**
	 * Built once and then reused, so every caller gets the same m_2 object and an edit to it is
	 * shared by all.
	 */
	public m_2 getDefaultOption()
	{
		if (this.defaultOption == null)
		{
			this.defaultOption = new m_2();
			this.defaultOption.a(o_2.Hight_Accuracy);
			this.defaultOption.a("bd09ll");
			this.defaultOption.a(0);
			this.defaultOption.a(true);
			this.defaultOption.b(true);
			this.defaultOption.c(false);
			this.defaultOption.d(true);
			this.defaultOption.e(false);
			this.defaultOption.g(false);
			this.defaultOption.f(false);
			this.defaultOption.h(false);
		}
		return this.defaultOption;
	}

	public void start()
	{
		synchronized (this.lock)
		{
			// start calls c() only when b() is false, and stop calls d() only when b() is true, so
			// repeated calls do nothing more.
			if ((this.client != null) && (!this.client.b()))
				this.client.c();
			return;
		}
	}

	public void stop()
	{
		synchronized (this.lock)
		{
			if ((this.client != null) && (this.client.b()))
				this.client.d();
			return;
		}
	}
}
