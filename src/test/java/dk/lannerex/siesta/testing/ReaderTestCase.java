package dk.lannerex.siesta.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.NappPDFActivity;
import dk.lannerex.pdf.NappPDFLauncher;
import dk.lannerex.pdf.view.NappPDFReaderView;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.utils.SiestaActionUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Base of the PDF reader's tests: publications are fetched from the stand-in server as the app
 * fetches them and opened with the intent the app sends to NappPDFLauncher. The reader is a library
 * and runs on a plain Application, initialised as the app's does.
 */
@Config(application = Application.class)
public abstract class ReaderTestCase extends AppTestCase {
    protected static final int USER_ID = 1;
    protected static final String ACCOUNT = "siestademo";
    protected Application app;
    protected final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void initReader() {
        app = RuntimeEnvironment.getApplication();
        NappApplication.init(app);
        NappApplication.setPageMode(NappApplication.PageMode.FORCE_SINGLE);
    }

    /** Publication id's PDF, downloaded as appuser through its download link. */
    protected File download(int id) throws IOException {
        String login = "{\"email\":\"appuser@example.com\",\"password\":\"PASSWORD_PLACEHOLDER\"}";
        String key = call("/api/v1/login", null, login).get("apiKey").getAsString();
        String url = call("/api/v1/pubs/" + id + "/downloadlink", key, null).get("url").getAsString();
        File file = new File(app.getFilesDir(), "pub-" + id + ".pdf");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static JsonObject call(String path, String apiKey, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        if (apiKey != null) {
            connection.setRequestProperty("X-NAPP-API-KEY", apiKey);
        }
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The launcher intent the app builds for a downloaded publication (SiestaActionUtil). */
    protected Intent publicationIntent(File pdf, String remoteId, String title) {
        Intent intent = new Intent(app, NappPDFLauncher.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(pdf));
        intent.putExtra("PublicationRemoteId", remoteId);
        intent.putExtra("KeyPublicationTitle", title);
        intent.putExtra("UserId", USER_ID);
        intent.putExtra("AccountId", ACCOUNT);
        return intent;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Opens the publication through NappPDFLauncher and returns the reader it starts. */
    protected NappPDFActivity openReader(Intent launcherIntent) {
        NappPDFLauncher launcher = start(NappPDFLauncher.class, launcherIntent);
        return start(NappPDFActivity.class, shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * Logs appuser in, which downloads the price list (a critical publication), and opens it as the
     * app does, at page (0-based). Needs the app (TestSiestaApplication).
     */
    protected NappPDFActivity openPriceListInApp(int page) {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> PublicationsDriver.status(1) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
        return openReader(SiestaActionUtil.Companion.getPublicationIntent(app, 1, page));
    }

    /** Back from screen to under, the screen it covered, in the platform's order: under is in front before screen goes. */
    protected void back(Activity screen, Activity under) {
        screen.finish();
        controllers.get(screen).pause();
        controllers.get(under).pause().stop().restart().resume();
        controllers.get(screen).stop().destroy();
        settle();
    }

    /** Picks a reader menu entry and starts the screen it asks for. */
    protected <T extends Activity> T openFromMenu(NappPDFActivity reader, int itemId, Class<T> type) {
        shadowOf(reader).clickMenuItem(itemId);
        return start(type, shadowOf(reader).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to the reader. */
    protected void returnTo(NappPDFActivity reader, Activity finished) {
        shadowOf(reader).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    protected static NappPDFReaderView docView(Activity reader) {
        return (NappPDFReaderView) ((ViewGroup) reader.findViewById(R.id.reader_container)).getChildAt(0);
    }

    protected static String indicator(Activity reader) {
        return ((TextView) reader.findViewById(R.id.page_indicator)).getText().toString();
    }

    /** A finger put down at (x1, y1) on view and lifted at (x2, y2). */
    protected static void drag(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        settle();
    }

    /** Runs the main looper, frames and short delays included. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Like waitFor, letting frames and short delays run too. */
    protected static void settleUntil(BooleanSupplier condition) {
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }
}
