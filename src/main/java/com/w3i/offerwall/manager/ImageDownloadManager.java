/*
 * Fills ImageViews with images fetched by URL, serving from ImageCacheManager when possible and
 * otherwise downloading once per URL. Views asking for a URL already in flight are queued in a
 * shared map, and all of them receive the bitmap when the single request completes. The completion
 * callback caches the bitmap, sets it on each waiting view and drops the URL's entry whether or
 * not the request succeeded.
 */
package com.w3i.offerwall.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.w3i.common.AsyncTaskManager;
import com.w3i.common.Log;
import com.w3i.common.OnRequestCompletedListener;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.requests.GetImageRequest;
import com.w3i.offerwall.communication.responses.GetImageResponse;
import com.w3i.offerwall.interfaces.IImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageDownloadManager implements IImageDownloader {
	private static ImageDownloadManager instance = null;

	/**
	 * Maps each URL with a download in flight to the views waiting for it; a key exists only
	 * between the first request and its completion.
	 */
	private HashMap<String, ArrayList<ImageView>> storage = null;

	private ImageDownloadManager() {
		storage = new HashMap<String, ArrayList<ImageView>>();
	}

	public static synchronized ImageDownloadManager getInstance() {
		if (instance == null) {
			instance = new ImageDownloadManager();
		}
		return instance;
	}

	@Override
	public void downloadBitmapToImageView(ImageView imageView, String iconUrl) {
		try {
			Bitmap bitmap = ImageCacheManager.getInstance().get(iconUrl);

			if (bitmap != null) {
				setImageViewBitmap(imageView, bitmap);
			} else {
				if (storage != null) {
					ArrayList<ImageView> list = storage.get(iconUrl);
					// Only the first caller for a URL starts a request; two views asking for the
					// same icon before it arrives share one download, and both get the bitmap.
					if (list == null) {
						list = new ArrayList<ImageView>();
						storage.put(iconUrl, list);
						downloadBitmap(iconUrl);
					}
					list.add(imageView);
					// (After the download, all references in the array, will be
					// updated)
				}
			}
		} catch (Exception e) {
			Log.d(getClass().getSimpleName() + ": Unexpected exception caught in downloadBitmapToImageView()");
			e.printStackTrace();
		}
	}

	private void setImageViewBitmap(ImageView imageView, Bitmap image) {
		try {
			imageView.setImageBitmap(image);
		} 
		catch (Exception e) {
			Log.d(getClass().getSimpleName() + ": Unexpected exception caught in setImageViewBitmap()");
			e.printStackTrace();
		}
	}

	private void downloadBitmap(String imageUrl) {
		try {
			GetImageRequest request = new GetImageRequest(imageUrl);

			OnRequestCompletedListener listener = new OnRequestCompletedListener() {

				@Override
				public void requestCompleted(boolean succeeded, Response response) {
					try {
						if (succeeded && storage != null) {
							// Waiters are looked up by the response URL, which has to equal the
							// string used as the key for the views to be found.
							ArrayList<ImageView> imageViewList = storage.get(response.getUrl());
							if (imageViewList != null && imageViewList.size() > 0) {
								GetImageResponse getImageResponse = (GetImageResponse) response;
								Bitmap image = getImageResponse.getBitmapResponse();
								ImageCacheManager.getInstance().add(response.getUrl(), image);
								if (image != null) {
									for (ImageView imageView : imageViewList) {
										setImageViewBitmap(imageView, image);
									}
								}
							}
						}

						// Removing the entry on failure too lets a later call for the same URL
						// start a new download.
						if (storage != null && response != null) {
							storage.remove(response.getUrl());
						}
					} catch (Exception e) {
						Log.d("ImageDownloadManager: Unexpected exception caught in downloadBitmap() requestCompleted()");
						e.printStackTrace();
					}
				}
			};

			request.setListener(listener);

			AsyncTaskManager.getInstance().executeImmediate(request);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName() + ": Unexpected exception caught in downloadBitmap()");
			e.printStackTrace();
		}
	}

	@Override
	public void clear() {
		if (storage != null) {
			storage.clear();
		}
	}

	@Override
	public void release() {
		clear();
		instance = null;
	}
}
