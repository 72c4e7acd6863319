/*
 * Launches the app from LauncherActivity and follows whichever screen the launcher starts. It
 * writes what that screen shows into a text report, plus a PNG screenshot when drawing works. Both
 * files go to a start folder under the build.dir property, or under target when it is unset, and
 * the report is also printed.
 */
package dk.lannerex.siesta.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dk.lannerex.siesta.activities.LauncherActivity;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (scripts/start.sh): with the stand-in server up, runs the app from its
 * launcher through start-up to its first screen and reports what that screen shows. Not a test:
 * its name keeps it out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppRun extends AppTestCase {

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes once it has handed off to the next screen.
        waitFor(launcher::isFinishing);
        Intent first = shadowOf(launcher).peekNextStartedActivity();
        // The first screen's class is read from the started intent, not fixed, so whatever screen
        // the launcher picks is opened.
        Activity screen = AppDriver.openStarted(launcher, Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class));
        View root = screen.getWindow().getDecorView();

        // mkdirs returns false when the folder already exists; the result is ignored.
        File out = new File(System.getProperty("build.dir", "target"), "start");
        out.mkdirs();
        StringBuilder report = new StringBuilder("First screen: " + screen.getClass().getName() + "\nShows:\n");
        for (String text : AppDriver.visibleTexts(root)) {
            report.append("  ").append(text).append('\n');
        }
        try {
            // The bitmap takes the decor view's laid-out size; a zero width or height makes
            // createBitmap throw, which the catch turns into a note.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(out, "screen.png");
            try (OutputStream stream = new FileOutputStream(png)) {
                // Quality 100 is passed, but PNG is lossless regardless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            report.append("Screenshot: ").append(png.getAbsolutePath()).append('\n');
        } catch (RuntimeException | LinkageError e) {
            report.append("No screenshot: ").append(e).append('\n');
        }
        Files.write(new File(out, "screen.txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(report);
    }
}
