package dk.lannerex.bitmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import dk.lannerex.pdf.PDFCore;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads page images and thumbnails into ImageViews off the main thread: from the memory cache,
 * else the disk cache, else rendered with PDFCore to fit the fetcher's size. A key ends in
 * "|page": keys with "_thumb_" name a physical page, any other key a displayed (logical) page.
 */
public class ImageFetcher {
    private static final String TAG = "ImageFetcher";
    private static final Map<ImageView, BitmapWorkerTask> sTasks = new WeakHashMap<>();

    private final int mImageWidth;
    private final int mImageHeight;
    private final PDFCore mCore;
    private final Object mPauseWorkLock = new Object();
    private volatile ImageCache mImageCache;
    private volatile boolean mExitTasksEarly;
    private boolean mPauseWork;

    public ImageFetcher(Context context, int imageWidth, int imageHeight, PDFCore core) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mCore = core;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        mImageCache = ImageCache.getInstance(fragmentManager, params);
    }

    public void loadImage(Object data, ImageView imageView) {
        String key = String.valueOf(data);
        cancelWork(imageView);
        ImageCache cache = mImageCache;
        Bitmap bitmap = cache == null ? null : cache.getBitmapFromMemCache(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageDrawable(null);
        BitmapWorkerTask task = new BitmapWorkerTask(key, imageView);
        sTasks.put(imageView, task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void cancelWork(ImageView imageView) {
        BitmapWorkerTask task = sTasks.remove(imageView);
        if (task != null) {
            task.cancel(false);
        }
    }

    /** Holds loads back while true (e.g. during a fling). */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!pauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /** While true, loads only read the caches and render nothing. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    public void flushCache() {
        // Nothing is pending: disk entries are written as soon as they are made.
    }

    public void closeCache() {
        mImageCache = null;
    }

    private Bitmap render(String key) {
        try {
            int page = Integer.parseInt(key.substring(key.lastIndexOf('|') + 1));
            boolean thumb = key.contains("_thumb_");
            PointF size = thumb ? mCore.getSinglePageSize(page) : mCore.getPageSize(page);
            float scale = Math.min(mImageWidth / size.x, mImageHeight / size.y);
            int width = Math.max(1, Math.round(size.x * scale));
            int height = Math.max(1, Math.round(size.y * scale));
            if (!thumb) {
                return mCore.drawPage(page, width, height, 0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCore.drawSinglePage(page, bitmap, width, height);
            return bitmap;
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot render " + key, e);
            return null;
        }
    }

    private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private final String mKey;
        private final WeakReference<ImageView> mImageViewRef;

        BitmapWorkerTask(String key, ImageView imageView) {
            mKey = key;
            mImageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            ImageCache cache = mImageCache;
            Bitmap bitmap = cache == null || isCancelled() ? null : cache.getBitmapFromDiskCache(mKey);
            if (bitmap == null && !isCancelled() && !mExitTasksEarly) {
                bitmap = render(mKey);
            }
            if (bitmap != null && cache != null) {
                cache.addBitmapToCache(mKey, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView imageView = mImageViewRef.get();
            if (imageView != null && sTasks.get(imageView) == this) {
                sTasks.remove(imageView);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
