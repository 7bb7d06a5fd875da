package com.syretec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syretec.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone does, against the stand-in school server: the splash, then each screen
 * that the last one opens. Prints the screen it reached and saves a screenshot of it as
 * target/screen.png. Run by the README's start command, not by the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends JobTest {
    /**
     * Builds the splash screen, idles the main looper, then keeps building whatever screen the
     * last one started, until a screen starts nothing.
     */
    @Test
    public void launch() throws Exception {
        System.out.println("School server at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs only the work posted within 2.5 s of looper time, so a splash that waits longer
        // before moving on leaves the loop at the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next;
        // Ends when a screen starts nothing within its 500 ms; screens that keep starting one
        // another would never end it.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // Passes the intent itself so the extras reach the next screen; asSubclass throws if
            // the named class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("Reached " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must have been laid out
        // by setup().
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create folders, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
