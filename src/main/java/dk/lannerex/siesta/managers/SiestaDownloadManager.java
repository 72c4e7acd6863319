/*
 * Queues publication downloads with the Android DownloadManager and keeps their local records in
 * step with the system's progress. addDownload enqueues a request, has RealmManager create a
 * Download record, and remembers the id in currentDownloads. The content observer registered in
 * the constructor receives change notifications for downloads. For ids in that table,
 * updateDownloadInfo queries the system row, passes status, file path and percentage to
 * RealmManager, then posts a DownloadStatusEvent. deleteUserDownload undoes a download by removing
 * the system entry, the reading progress and the local file.
 */
package dk.lannerex.siesta.managers;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.DownloadStatusEvent;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.forms.UserData;

import java.io.File;
import java.util.Hashtable;

import timber.log.Timber;

public class SiestaDownloadManager {

    /**
     * Created lazily by getInstance; only the first caller's context is used to reach the download
     * service and register the observer.
     */
    private static SiestaDownloadManager sInstance = null;
    private DownloadManager mDownloadManager;
    /**
     * Maps download ids enqueued by addDownload to their publication; the observer ignores ids not
     * in this table. It is static and is handed to RealmManager.updateDownloadStatus on every
     * update.
     */
    public static Hashtable<Long, Publication> currentDownloads = new Hashtable<>();

    public enum DownloadingStatus {
        NOT_DOWNLOADED, DOWNLOADING, COMPLETE, FAILED
    }

    public static SiestaDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            Timber.v("Creating new Instance");
            sInstance = new SiestaDownloadManager(context);
        }
        return sInstance;
    }

    private SiestaDownloadManager(Context context) {
        Timber.v("init SiestaDownloadManager");
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // new Handler() binds to the looper of the thread that first calls getInstance, so that
        // thread needs a looper and observer callbacks run on it. Descendant notifications are
        // enabled because each download reports changes under its own child URI ending in its id.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, new DownloadObserver(new Handler()));
    }

    /**
     * Returns the system download id, or -1 when context is null, in which case nothing is queued
     * or recorded.
     */
    public long addDownload(Context context, Publication publication, String url, UserData status) {
        if (context == null) {
            Timber.e("Error. Missing context");
            return -1;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(publication.getTitle());
        // The file name is the user id followed by the URL's last path segment. User 42 fetching
        // .../book.pdf writes 42book.pdf, and the public user (-1) writes -1book.pdf.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, UserManager.getInstance().getUserID() + uri.getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        long id = mDownloadManager.enqueue(request);
        RealmManager.getInstance().createDownload(id, url, publication, UserManager.getInstance().getCurrentAccountId(), status);
        // Registered after the record is created so the observer can find the Download when its
        // change events arrive.
        currentDownloads.put(id, publication);

        Timber.d("publication: " + publication.getId() + " - download added.");
        return id;
    }

    public void deleteUserDownload(Download download, PDFViewerApi readingProgress) {
        if (download == null)
            return;

        Long id = download.getDownloadId();
        int userId = UserManager.getInstance().getUserID();
        mDownloadManager.remove(id);
        if (readingProgress != null) {
            readingProgress.removeReadingProgress(download.getPublicationRemoteId(), userId);
        }

        if (download.getFile() != null) {
            Uri uri = Uri.parse(download.getFile());
            // Tries the stored path first, as the record holds it.
            File file = new File(uri.getPath()); // old name without userID
            if (!file.exists()) {
                // Retries with the user id inserted before the extension, e.g. /dl/book.pdf with
                // user 42 becomes /dl/book42.pdf; every ".pdf" in the path is replaced, not only
                // the last.
                String localFileName = uri.getPath().replace(".pdf", userId + ".pdf");
                file = new File(localFileName);
            }
            if (file.exists()) {
                file.delete();
            }
        }

        AnalyticsManager.getInstance().trackRemoveDownloadedPublication(download.getPublicationRemoteId());
    }

    /**
     * Skipped for null downloads and for ones already COMPLETE, so finished records are not
     * queried again.
     */
    private void updateDownloadInfo(Download download) {
        if (download != null && download.getStatus() != DownloadingStatus.COMPLETE) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(download.getDownloadId());
            Cursor cursor = mDownloadManager.query(query);
            cursor.moveToFirst();
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            long bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            String filePath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
            double downloadProgress = 0;
            // The system reports a total of 0 or less while the size is unknown, and progress then
            // stays 0. Otherwise, for example, 512 of 2048 bytes gives 25.0.
            if (bytesTotal > 0) {
                downloadProgress = bytesDownloaded * 100.0D / bytesTotal;
            }
            cursor.close();
            RealmManager.getInstance().updateDownloadStatus(status, download, filePath, currentDownloads, downloadProgress);
            EventBusProvider.getInstance().post(new DownloadStatusEvent(download));
        }
    }

    private class DownloadObserver extends ContentObserver {
        DownloadObserver(Handler h) {
            super(h);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // The last segment of the changed URI is the download id. A segment that is not a
            // number makes Long.valueOf throw, and the catch below drops the event.
            String id = uri.getLastPathSegment();

            try {
                Long downloadId = Long.valueOf(id);
                if (currentDownloads.containsKey(downloadId)) {
                    Publication publication = currentDownloads.get(downloadId);
                    Download download = RealmManager.getInstance().getDownloadById(downloadId);
                    updateDownloadInfo(download);
                    Timber.d("publication: " + publication.getId() + " - download observer event!");
                }
            } catch (Exception exception) {

            }
        }

    }

}
