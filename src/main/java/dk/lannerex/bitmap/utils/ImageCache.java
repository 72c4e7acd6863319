package dk.lannerex.bitmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps in memory (an LRU sized from ImageCacheParams) and on disk (one file per key in the
 * params' cache folder, named by the encoded key so entries can be cleared by key prefix).
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    private static final Map<String, ImageCache> sInstances = new HashMap<>();

    private final ImageCacheParams mParams;
    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageCache(ImageCacheParams params) {
        mParams = params;
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * One cache per cache folder, shared by every caller; the fragment manager may be null (the
     * cache outlives activities on its own).
     */
    public static synchronized ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        String key = params.diskCacheDir.getAbsolutePath();
        ImageCache cache = sInstances.get(key);
        if (cache == null) {
            cache = new ImageCache(params);
            sInstances.put(key, cache);
        }
        return cache;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        mMemoryCache.put(key, bitmap);
        File file = fileFor(key);
        synchronized (this) {
            if (file.exists()) {
                return;
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(mParams.compressFormat, mParams.compressQuality, out);
            } catch (IOException e) {
                Log.w(TAG, "Cannot write " + file, e);
                file.delete();
            }
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        File file = fileFor(key);
        synchronized (this) {
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }
    }

    public synchronized void clearCache() {
        mMemoryCache.evictAll();
        deleteFiles("");
    }

    /** Drops every entry whose key starts with prefix, e.g. a publication's remote id. */
    public synchronized void clearCache(String prefix) {
        for (String key : mMemoryCache.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                mMemoryCache.remove(key);
            }
        }
        deleteFiles(encode(prefix));
    }

    private void deleteFiles(String namePrefix) {
        File[] files = mParams.diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(namePrefix)) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        return new File(mParams.diskCacheDir, encode(key));
    }

    private static String encode(String key) {
        try {
            return URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ImageCacheParams {
        public File diskCacheDir;
        public int memCacheSize = 5 * 1024;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        public int compressQuality = 70;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /** Memory cache size as a share of the app's maximum memory, in kilobytes. */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
