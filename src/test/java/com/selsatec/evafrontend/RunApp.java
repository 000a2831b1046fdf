/*
 * Does nothing unless the run.app system property is true; then starts TestBackend, launches
 * SplashActivity with a launcher intent under Robolectric, taps enter on the privacy dialog if it
 * is showing, and builds whatever activity the splash started next. After letting the main looper
 * run and a real one-second pause, it renders that window to target/run-app.png and writes the
 * activity class name and every visible text, plus those of a showing dialog, to
 * target/run-app.txt.
 */
package com.selsatec.evafrontend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.evafrontend.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Runs the app from its launcher against the backend stand-in (only with -Drun.app=true, see README):
 * through the splash to the screen it reaches, then writes target/run-app.png and target/run-app.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        if (!Boolean.getBoolean("run.app")) {
            return;
        }
        TestBackend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling a second of looper time lets messages posted with up to that delay run before the
        // dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) { // first run: the user accepts the privacy terms
            privacy.findViewById(R.id.btn_enter).performClick();
        }
        // If no activity was started, the splash screen itself is what gets captured.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // The class is loaded by name from the intent's component so any screen can be built
            // with the intent that started it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the connect and update check
        // A wall-clock sleep gives work on other threads time to post results, which the following
        // idle then runs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Width and height are held at 1 or more because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/run-app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter("target/run-app.txt", "UTF-8")) {
            texts.println(screen.getClass().getName());
            writeTexts(root, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.println("-- dialog --");
                writeTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
    }

    private static void writeTexts(View view, PrintWriter out) {
        // Skipping an invisible or gone view also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the file lists only labels with content, one per line in
        // view-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
