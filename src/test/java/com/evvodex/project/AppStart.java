package com.evvodex.project;

import android.app.Activity;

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
 * visible texts and saves a PNG of it as target/app-start.png. With -Dapp.login=<mobile of a seed
 * user> the app is started once, logged in as that user and started again with the saved login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.backend();
        String mobile = System.getProperty("app.login", "");
        if (!mobile.isEmpty()) {
            // A saved login: a first start (guide), a login through the app, then a new start.
            AppDriver.launch();
            AppDriver.login(mobile);
            AppDriver.reset();
        }
        Activity screen = AppDriver.launch();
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
