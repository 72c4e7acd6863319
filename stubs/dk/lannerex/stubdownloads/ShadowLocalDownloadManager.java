// Stand-in for the platform's download provider behind android.app.DownloadManager: a Robolectric shadow that fetches each request on a worker thread.
package dk.lannerex.stubdownloads;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(DownloadManager.class)
public class ShadowLocalDownloadManager {

    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_LOCAL_URI,
            DownloadManager.COLUMN_URI, DownloadManager.COLUMN_TITLE};
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, Row> ROWS = new ConcurrentHashMap<>();

    @RealObject
    private DownloadManager realObject;

    private static final class Row {
        final long id;
        final Uri uri;
        final File destination;
        final String title;
        volatile int status = DownloadManager.STATUS_PENDING;
        volatile int reason;
        volatile long total = -1;
        volatile long soFar;
        volatile boolean removed;

        Row(long id, Uri uri, File destination, String title) {
            this.id = id;
            this.uri = uri;
            this.destination = destination;
            this.title = title;
        }
    }

    @Resetter
    public static void reset() {
        for (Row row : ROWS.values()) row.removed = true;
        ROWS.clear();
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        // Only the URI, destination and title of the request are read, so headers, network types
        // and other Request settings have no effect.
        Uri destination = field(request, "mDestinationUri");
        CharSequence title = field(request, "mTitle");
        Row row = new Row(NEXT_ID.getAndIncrement(), field(request, "mUri"),
                destination == null ? null : new File(destination.getPath()), title == null ? null : title.toString());
        ROWS.put(row.id, row);
        ContentResolver resolver = field(realObject, "mResolver");
        Thread worker = new Thread(() -> fetch(row, resolver), "download-" + row.id);
        worker.setDaemon(true);
        worker.start();
        return row.id;
    }

    @Implementation
    protected int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            Row row = ROWS.remove(id);
            if (row == null) continue;
            row.removed = true;
            if (row.destination != null) row.destination.delete();
            count++;
            notifyChange(field(realObject, "mResolver"), row);
        }
        return count;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // Only the id filter is applied: status filters and sort order set on the Query are
        // ignored, and only the columns in COLUMNS are present.
        long[] ids = field(query, "mIds");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Row row : ROWS.values()) {
            if (ids != null && !contains(ids, row.id)) continue;
            cursor.addRow(new Object[]{row.id, row.status, row.reason, row.total, row.soFar,
                    row.destination == null ? null : Uri.fromFile(row.destination).toString(), row.uri.toString(), row.title});
        }
        return cursor;
    }

    // Copies the URL to the destination, telling observers as the platform provider does.
    private static void fetch(Row row, ContentResolver resolver) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(row.uri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                finish(row, resolver, DownloadManager.STATUS_FAILED, code);
                return;
            }
            row.total = connection.getContentLengthLong();
            row.status = DownloadManager.STATUS_RUNNING;
            notifyChange(resolver, row);
            // A request without a destination fails here with ERROR_HTTP_DATA_ERROR, because
            // writing needs a file, while the platform saves such a download to its own storage.
            row.destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(row.destination)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0 && !row.removed; ) {
                    out.write(buffer, 0, n);
                    row.soFar += n;
                    // The last bytes are told together with the success, as the provider does.
                    if (row.soFar < row.total) notifyChange(resolver, row);
                }
            }
            if (row.removed) {
                row.destination.delete();
                return;
            }
            row.total = row.soFar;
            finish(row, resolver, DownloadManager.STATUS_SUCCESSFUL, 0);
        } catch (IOException | RuntimeException e) {
            finish(row, resolver, DownloadManager.STATUS_FAILED, DownloadManager.ERROR_HTTP_DATA_ERROR);
        }
    }

    private static void finish(Row row, ContentResolver resolver, int status, int reason) {
        row.reason = reason;
        row.status = status;
        notifyChange(resolver, row);
    }

    private static void notifyChange(ContentResolver resolver, Row row) {
        Uri uri = Uri.withAppendedPath(MY_DOWNLOADS, String.valueOf(row.id));
        new Handler(Looper.getMainLooper()).post(() -> resolver.notifyChange(uri, null));
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) if (each == id) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
