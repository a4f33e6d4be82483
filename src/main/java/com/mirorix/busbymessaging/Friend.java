/*
 * Carries one contact's id, name, phone, email and a boolean flag, and lets it travel in an Intent
 * as a Parcelable, as Dialog_update does under FRIEND_DETAILS_KEY. writeToParcel and the Parcel
 * constructor must agree on order: a four-string array, then one byte for flag.
 */
package com.mirorix.busbymessaging;

import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable
{
	private Long friendId;
	private String name;
	private String phone;
	private String email;
	private boolean flag;

	// default constructor
	public Friend()
	{
	}

	// constructor - for a Parcelable object
	Friend(Parcel in)
	{
		// Parcel.readStringArray expects this array's length to equal the count written, so 4 here
		// must match writeToParcel.
		String[] data = new String[4];
		in.readStringArray(data);
		// The indexes must match writeToParcel: 0 id, 1 name, 2 phone, 3 email. flag follows the
		// array as a byte.
		friendId = Long.parseLong(data[0]);
		name = data[1];
		phone = data[2];
		email = data[3];
		flag = in.readByte() != 0;
	}

	// normal constructor
	public Friend(final String n, final String p, final String e, final boolean f)
	{
		// The id starts at 0 here, while the no-argument constructor leaves it null.
		friendId = 0L;
		name = n;
		phone = p;
		email = e;
		flag = f;
	}

	public Long getFriendId()
	{
		return friendId;
	}

	public void setFriendId(Long friendId)
	{
		this.friendId = friendId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public String getName()
	{
		return name;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return email;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	// Parcelable requirements
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		String[] data = new String[4];

		// Requires friendId to be set, since a null id throws NullPointerException here. An id of
		// 42 goes out as "42" and comes back through Long.parseLong as 42L.
		data[0] = friendId.toString();
		data[1] = name;
		data[2] = phone;
		data[3] = email;

		dest.writeStringArray(data);
		dest.writeByte((byte) (flag ? 1 : 0));
	}

	// creates Friend objects from a Parcel
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public Friend createFromParcel(Parcel in)
		{
			return new Friend(in);
		}

		@Override
		public Object[] newArray(final int size)
		{
			return new Friend[size];
		}
	};

	public boolean isFlag()
	{
		return flag;
	}

	public String toString()
	{
		// A char before a String concatenates as text, so fields "N", "P", "E" and true give " N P
		// E true". Null fields print as null.
		return ' ' + name + ' ' + phone + ' ' + email + ' ' + flag;
	}

} // end Friend class
