/*
 * Dialog button handler that opens the popup's second parameter as a URI in a viewing activity. It
 * then credits the transaction through Popup.addBux and collects its id, popup id and type in a
 * map.
 */
package com.obvilor.noodlenews;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

class OpenUrlPopupClickListener implements DialogInterface.OnClickListener
{
	private final Context appContext;
	private final PopupTransaction popupObj;

	OpenUrlPopupClickListener(Context context, PopupTransaction popupObj)
	{
		appContext = context;
		this.popupObj = popupObj;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{    	
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(popupObj.getParameter2()));
		// Runs before the credit, so if no activity can handle the URI, the exception from
		// startActivity stops the credit.
		appContext.startActivity(intent);
		Popup.addBux(popupObj.getId());
		Map<String,String> eventParams= new HashMap<String,String>();
		eventParams.put("id",  popupObj.getId() + "");
		eventParams.put("popup_id",  popupObj.getPopupId() + "");
		eventParams.put("type",  popupObj.getType());
	} 
}
