/*
 * An ImageView that starts with no image, hands loading from a URL to the shared
 * ImageDownloadManager instance with itself as the target, and clears its bitmap when released.
 */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.w3i.offerwall.interfaces.ICustomImageView;
import com.w3i.offerwall.manager.ImageDownloadManager;

public class CustomImageView extends ImageView implements ICustomImageView
{
	private Drawable progress = null;
	
	public CustomImageView(Context context)
	{
		super(context);
		init(context);
		setupView();
	}

	private void init(Context context)
	{
	}

	private void setupView()
	{
		setImageDrawable(progress);
	}

	@Override
	public void setImageFromInternet(String imageUrl)
	{
		ImageDownloadManager.getInstance().downloadBitmapToImageView(this, imageUrl);
	}
	
	@Override
	public void release()
	{
		setImageBitmap(null);
	}
}
