/*
 * Dialog base that removes the title bar, blocks back-key cancelling, and offers a width capped
 * for narrow screens.
 */
package com.w3i.offerwall.dialogs.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

public class BaseDialog extends Dialog {

	private static final int MAX_STATIC_WIDTH = 500;

	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
	}
	
	protected int getMinWidth() {
		DisplayMetrics dis = getContext().getResources().getDisplayMetrics();
		int minWidth = MAX_STATIC_WIDTH;
		
		// Screens narrower than 500 pixels get 80 percent of their width instead; a 480-pixel
		// screen yields 384.
		if (MAX_STATIC_WIDTH > dis.widthPixels) {
			minWidth = (int)(dis.widthPixels * 0.8);
		}
		
		return minWidth;
	}

}
