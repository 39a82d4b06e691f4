/*
 * Dialog button handler that credits the popup transaction by its id through Popup.addBux,
 * whichever button was pressed.
 */
package com.obvilor.noodlenews;

import android.content.DialogInterface;

class ImagePopupClickListener implements DialogInterface.OnClickListener
{
	private final PopupTransaction popupObj;

	ImagePopupClickListener(PopupTransaction popupObj)
	{
		this.popupObj = popupObj;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{    		
		Popup.addBux(popupObj.getId());
	}
}
