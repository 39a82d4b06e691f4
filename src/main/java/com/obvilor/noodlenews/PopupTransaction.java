package com.obvilor.noodlenews;

/**
 * One news popup as it arrives in an intent's extras: its transaction id, the popup's id, its type
 * (alert, image or url), two parameters and the bux it grants.
 */
class PopupTransaction
{
	private final int id;
	private final int popupId;
	private final String type;
	private final String parameter1;
	private final String parameter2;
	private final int bux;

	/**
	 * All fields are final and hold the extras as read. Missing ints are 0, missing strings null.
	 * show() uses parameter1 as the message or image URI.
	 */
	PopupTransaction(int id, int popupId, String type, String parameter1, String parameter2, int bux)
	{
		this.id = id;
		this.popupId = popupId;
		this.type = type;
		this.parameter1 = parameter1;
		this.parameter2 = parameter2;
		this.bux = bux;
	}

	int getId()
	{
		return id;
	}

	int getPopupId()
	{
		return popupId;
	}

	String getType()
	{
		return type;
	}

	String getParameter1()
	{
		return parameter1;
	}

	String getParameter2()
	{
		return parameter2;
	}

	int getBux()
	{
		return bux;
	}
}
