package com.norladex.chasephoto.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

public class GlobalLRUCache
{
    public static LruCache<String , Bitmap> mLruCache;                               // A LruCache with a generic type Bitmap

    public static LruCache<String , Bitmap> getInstance()
    {
        if (mLruCache == null)
        {
            final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);   // Get max available VM memory, stored in kilobytes as LruCache takes an int in its constructor.
            // Worked example: a 256 MB heap gives maxMemory 262144 KB, so cacheSize is 65536 KB.
            final int cacheSize = maxMemory / 4;                                    // Use 1/4th of the available memory for this memory cache.
            Log.d("", "max memory "+ maxMemory + " cache size "+ cacheSize);
            mLruCache = new LruCache<String, Bitmap>(cacheSize)
            {
                @Override
                protected int sizeOf(String key, Bitmap bitmap)
                {
                    // The cache size will be measured in kilobytes rather than number of items.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        return mLruCache;
    }
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap)
    {
        if(mLruCache == null)
        {
            mLruCache= GlobalLRUCache.getInstance();
        }

        // An existing entry is never replaced. The lookup also marks it as recently used.
        // LruCache.put throws on a null bitmap.
        if (key != null && getBitmapFromMemCache(key) == null)
        {
            mLruCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key)
    {
        // LruCache.get throws on a null key, so null is answered here instead.
        if (key == null)
        {
            return null;
        }

        if(mLruCache == null)
        {
            mLruCache= GlobalLRUCache.getInstance();
        }
        return mLruCache.get(key);
    }
}
