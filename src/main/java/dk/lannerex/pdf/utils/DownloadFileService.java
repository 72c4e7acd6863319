/*
 * Runs on the IntentService worker thread, one intent at a time, and copies the stream of a URL to
 * disk. The target name comes from SystemHelper.getCacheForUrl, the same name cacheFileExists
 * checks, so what is saved here is what the reader finds later.
 */
package dk.lannerex.pdf.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the media file named by the "url" extra into the cache file that
 * SystemHelper.getCacheForUrl names, so it can be played offline.
 */
public class DownloadFileService extends IntentService {
    private static final String TAG = "DownloadFileService";

    public DownloadFileService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        // A missing or empty url does nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        File target = SystemHelper.getCacheForUrl(this, url);
        // Already cached, so nothing is downloaded a second time.
        if (target.exists()) {
            return;
        }
        File partial = new File(target.getPath() + ".part");
        // Creates the media folder, which may not exist yet.
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot download " + url, e);
            // Deletes the partial file so the next attempt starts from nothing.
            partial.delete();
            return;
        }
        // Renamed only when complete, so a half-written file never counts as cached.
        if (!partial.renameTo(target)) {
            partial.delete();
        }
    }
}
