/*
 * Builds MainActivity as on a first run and idles the main looper so network and image answers
 * arrive. It then gathers the activity's window and every showing dialog. Their visible texts are
 * printed depth-first, and all are drawn onto one bitmap saved as a PNG. The class does not extend
 * AppTest, so it starts no server and sets up the content provider itself.
 */
package com.fensator.rebareadamjv1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start as a new user sees it, with Robolectric as the host; not a test (the test run
 * leaves it out). Run by the README against the stub server that the README starts: prints the
 * texts on the screen and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Registered here because AppTest's setup is not inherited.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fensator.rebareadamjv1.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 80 rounds of 50 ms give 4 s of looper time, plus 1.6 s of real sleep for network
        // threads.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the activity window's size, and popups are drawn over it.
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            System.out.println((window == screen ? "-- screen " : "-- popup ") + window.getWidth() + "x" + window.getHeight());
            print(window);
            canvas.save();
            // Each popup is centred: the offset is (screen − popup) / 2, so a 1080-wide screen and
            // a 900-wide popup give 90.
            canvas.translate(window == screen ? 0 : (screen.getWidth() - window.getWidth()) / 2f,
                    window == screen ? 0 : (screen.getHeight() - window.getHeight()) / 2f);
            // The dim is drawn once, before the first popup, so it covers the screen but no popup.
            if (windows.indexOf(window) == 1) canvas.drawARGB(0x99, 0, 0, 0);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Skips views that are not visible together with their children, and skips empty texts.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
