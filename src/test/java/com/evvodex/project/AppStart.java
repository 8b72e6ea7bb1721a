package com.evvodex.project;

import android.app.Activity;
import android.content.Intent;

import com.evvodex.project.activity.SplashActivity;
import com.evvodex.project.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertNotNull;

/**
 * The start command (README): starts the backend replacement, runs the app from KtpApp and
 * SplashActivity, follows it to the screen where it waits for the user, prints that screen's
 * visible texts and saves a PNG of it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.backend();
        Activity screen = AppDriver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.settle(3500);
        for (Activity next = AppDriver.next(); next != null; next = AppDriver.next()) {
            screen = next;
            AppDriver.settle(500);
        }
        assertNotNull(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("app.screenshot", "target/app-start.png"));
        AppDriver.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
