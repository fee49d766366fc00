// Start command: starts the server replacement, launches the app from its launcher under Robolectric, prints the first screen's texts and saves its screenshot.
package stubs.server;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belranix.znap.testing.AppDriver;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * mvn -q -B test-compile exec:java -Dexec.mainClass=stubs.server.StartApp -Dexec.classpathScope=test
 * <p>
 * Shows the screen with Robolectric's native graphics and saves target/start-screen.png; where
 * native graphics does not run on the machine, it shows the texts alone.
 */
public final class StartApp {

    private static final String SHOWN = "znap.start.shown";

    private StartApp() {
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Native.class);
        if (!Boolean.getBoolean(SHOWN)) {
            System.out.println("(native graphics unavailable here: " + cause(result) + "; texts only)");
            result = JUnitCore.runClasses(Legacy.class);
        }
        if (!result.wasSuccessful()) {
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String cause(Result result) {
        return result.getFailures().isEmpty() ? "no run" : String.valueOf(result.getFailures().get(0).getException());
    }

    /** Launches the app against a fresh server replacement and shows what its first screen holds. */
    public abstract static class Show {

        @Test
        public void show() throws Exception {
            AppDriver d = AppDriver.start();
            try {
                Activity screen = d.launch();
                System.out.println("Znap started against the server replacement at " + d.server.address());
                System.out.println("Screen: " + screen.getClass().getSimpleName());
                System.out.println("Texts:");
                System.out.print(d.texts().replaceAll("(?m)^", "  "));
                System.setProperty(SHOWN, "true");
                if (this instanceof Native) {
                    View root = screen.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    File file = new File("target", "start-screen.png").getAbsoluteFile();
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    System.out.println("Screenshot: " + file);
                }
            } finally {
                d.stop();
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Native extends Show {
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Legacy extends Show {
    }
}
