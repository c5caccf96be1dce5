/*
 * Boots whatever Activity the manifest marks as MAIN/LAUNCHER on a 360×640 dp xhdpi screen with
 * native graphics, prints its visible view tree and saves a PNG of it. main lets this run as a
 * plain Java program through JUnitCore and exits with the result. start does the work inside the
 * Robolectric runner: it finds the launch Intent, builds the Activity, then calls dump on the
 * decor view and draws it to a bitmap.
 */
package cn.elsavia.meetingplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in, boots the app's launcher Activity under Robolectric, prints its view
 * tree and writes a PNG.
 * Not matched by surefire's default includes, so plain `mvn test` does not run it.
 * Start: mvn test -Dtest=StartApp     (PNG: target/start.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // Runs the class as JUnit would; any failure's trace goes to stderr, and the exit status
        // is 0 only if every test passed.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        server.Server.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch Intent comes from the package manager, so whichever Activity the manifest
        // declares as launcher is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup and visible bring the Activity to a shown state, so the decor view has a size for
        // the bitmap below. Leaving the try block closes the controller.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup().visible()) {
            Activity activity = c.get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Launched " + cls.getName() + " (title: " + activity.getTitle() + ")");
            dump(root, "");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The system property start.png overrides the default target/start.png; a relative
            // path resolves against the working directory.
            File out = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Screenshot: " + out);
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id print none; the others print their resource entry name, or the id in
        // hex when it has no name.
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        // Every TextView, including subclasses such as Button and EditText, also prints its text
        // in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level down adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
