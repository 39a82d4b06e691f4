/*
 * Dialog button handler that credits the popup transaction by its id through Popup.addBux. It then
 * collects the id, popup id and type as strings in a map.
 */
package com.obvilor.noodlenews;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class AlertPopupClickListener implements DialogInterface.OnClickListener
{
	private final PopupTransaction popupObj;
	
	AlertPopupClickListener(PopupTransaction popupObj)
	{
		this.popupObj = popupObj;
	}
	
	public void onClick(DialogInterface dialog, int whichButton)
	{    		
		Popup.addBux(popupObj.getId());
		Map<String,String> eventParams = new HashMap<String,String>();
		eventParams.put("id",  popupObj.getId() + "");
		eventParams.put("popup_id",  popupObj.getPopupId() + "");
		eventParams.put("type",  popupObj.getType());
	}
}
