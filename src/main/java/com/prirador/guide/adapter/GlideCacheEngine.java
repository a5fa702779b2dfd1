/*
 * Gives the picture library the path of a cached copy of an image, looked up through
 * ImageCacheUtils.
 */
package com.prirador.guide.adapter;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;
    private static final int GLIDE_VERSION = 4;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = null;
        if (GLIDE_VERSION == 4) {
            cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        }
        // An empty string means no cached file was found. GLIDE_VERSION is fixed at 4, so the
        // lookup always runs.
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }

    private GlideCacheEngine() {
    }

    /**
     * Lazily builds one shared instance, checking again under the class lock.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
