/*
 * Mutable holder for boarding-pass data: passenger first and last name, ticket number, phone,
 * cabin and seat code, plus integer width, height and margin and a RectF for its placement.
 * Setters store values without any checks.
 */
package com.norsabex.umesdk.checkin.data;

import android.graphics.RectF;

/** 登机牌信息 */
public final class PassengerCardInfo
{
	private String firstName;
	private String lastName;
	private String ticketNo;
	private String phone;
	/**舱位*/
	private String cabin;
	private String seatCode;
	/** 尺寸 */
	private int width;
	private int height;
	/** 边距  */
	private int margin;
	/** 应用位置  */
	private RectF bounds;

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getTicketNo()
	{
		return ticketNo;
	}

	public void setTicketNo(String ticketNo)
	{
		this.ticketNo = ticketNo;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getCabin()
	{
		return cabin;
	}

	public void setCabin(String cabin)
	{
		this.cabin = cabin;
	}

	public String getSeatCode()
	{
		return seatCode;
	}

	public void setSeatCode(String seatCode)
	{
		this.seatCode = seatCode;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getMargin()
	{
		return margin;
	}

	public void setMargin(int margin)
	{
		this.margin = margin;
	}

	/**
	 * Returns the stored RectF itself rather than a copy, so a caller that changes it changes this
	 * card's bounds; setBounds likewise keeps the caller's instance.
	 */
	public RectF getBounds()
	{
		return bounds;
	}

	public void setBounds(RectF bounds)
	{
		this.bounds = bounds;
	}
}
