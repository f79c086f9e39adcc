/*
 * Runs ExampleScreen under Robolectric in place of Android. It lets the screen load its ad and
 * start the pause screen, runs that pause screen and waits out its pause, then hands back the
 * result and prints the key's show count.
 */
package com.samsung.HD.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Plays Android's part for ExampleScreen under Robolectric: mvn -B -Pexample test */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent pause = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity pauseScreen = Robolectric.buildActivity(repairing.class, pause).setup().get();
        // The 2000 ms match the pause ExampleScreen passes to showAd, after which the pause screen
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shadowOf(screen).receiveResult(pause, shadowOf(pauseScreen).getResultCode(), null);

        System.out.println("Shows of " + ExampleScreen.AD_KEY + " today: "
                + AdManager.getShotCount(screen, ExampleScreen.AD_KEY));
    }
}
