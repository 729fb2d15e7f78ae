package launch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fendavia.meetin.main.LifeCycleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;
import testutil.AppHarness;

/**
 * The README's start command: the stand-in server in-process, then the manifest's application and
 * launcher activity under Robolectric, idled until the boot ends; prints the texts on screen and
 * saves target/start.png. Kept out of the default test run (pom.xml); -Dstart.server=false starts
 * the app with the server down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = Boolean.parseBoolean(System.getProperty("start.server", "true"))
                ? AppHarness.startServer() : null;
        try {
            Activity activity = AppHarness.launch().get();
            AppHarness.idle(2000);
            System.out.println("boot state: " + LifeCycleManager.getInstance().getState());
            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                screen = dialog.getWindow().getDecorView();
            }
            for (String text : AppHarness.texts(screen)) {
                System.out.println("text: " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
