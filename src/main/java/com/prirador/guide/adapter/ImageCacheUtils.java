package com.prirador.guide.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Looks up the file Glide's disk cache holds for a url.
 */
public class ImageCacheUtils {

    /**
     * Blocks, so it must run off the main thread; returns null when the url is not cached.
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            // onlyRetrieveFromCache turns a miss into a failure instead of a download; get() then
            // throws and the catch returns null.
            return Glide.with(context).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
