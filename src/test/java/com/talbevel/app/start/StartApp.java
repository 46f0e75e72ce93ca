package com.talbevel.app.start;

import android.app.Activity;

import com.talbevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * Starts the app as a user would, under Robolectric, and prints where it landed: the screen's
 * name, the texts it shows, and a picture of it (target/start/*.png). Not part of the test run;
 * the README's start command runs it. With -Dstart.login=saved it first saves a login the way the
 * login screen does (SavedLogin), so the start lands on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if ("saved".equals(System.getProperty("start.login"))) {
            SavedLogin.save();
        }
        // landed: Home (or whatever comes after the splash) shows a screen in its container
        Predicate<Activity> landed = a -> AppHost.shown(a, R.id.fragment_container) != null;
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(Long.getLong("start.seconds", 20)), landed);
        // the shown screen's own threads fill it: let them run a little before the picture
        landing = AppHost.landing(AppHost.settle(Duration.ofMillis(Long.getLong("start.settle", 1500))));
        String name = landing.screens.get(landing.screens.size() - 1);
        File png = AppHost.picture(landing.activity,
                new File("target/start/" + name.substring(name.lastIndexOf('.') + 1) + ".png"));
        System.out.println("== landed on: " + String.join(" > ", landing.screens));
        System.out.println("== texts: " + String.join(" | ", landing.texts));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
