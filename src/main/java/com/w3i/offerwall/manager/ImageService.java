/*
 * Loads images bundled in the app's assets folder, either as a plain Drawable or as a
 * NinePatchDrawable. Both methods open the asset by name, decode it and close the stream; an
 * IOException, such as a missing asset, is logged and turns into a null result, so callers must
 * handle null.
 */
package com.w3i.offerwall.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.w3i.common.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageService {

    /**
     * Loads an asset by name. Returns null if the asset cannot be opened.
     */
    public Drawable getDrawableImage(Context context, String imageName) {
        Drawable drawable;
        try {
            // The name is a path relative to the assets folder, such as the w3i_logo.png that
            // DialogManager passes.
            AssetManager assets = context.getAssets();
            InputStream istr = assets.open(imageName);
            drawable = Drawable.createFromStream(istr, "image");
            istr.close();
        } catch (IOException e) {
            Log.e("Exception caught in ImageService in getDrawableImage:" + e);
            e.printStackTrace();
            drawable = null;
        }

        return drawable;
    }

    /**
     * Returns a drawable only when the decoded bitmap carries a nine-patch chunk that NinePatch
     * accepts; a plain image gives null even though it loaded.
     */
    public NinePatchDrawable getNinePatchDrawableImage(Context context, String imageName) {
        NinePatchDrawable ndDrawable;
        try {
            AssetManager assets = context.getAssets();
            InputStream istr = assets.open(imageName);
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatch np = new NinePatch(bitmap, chunk, "image");
                ndDrawable = new NinePatchDrawable(np);
            } else {
                ndDrawable = null;
            }
        } catch (IOException e) {
            Log.e("Exception caught in ImageService in getNinePatchDrawableImage:" + e);
            e.printStackTrace();
            ndDrawable = null;
        }

        return ndDrawable;
    }
}
