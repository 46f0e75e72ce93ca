package com.talbevel.app.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as a user would, under Robolectric, and prints where it landed: the screen's
 * name, the texts it shows, and a picture of it (target/start/*.png). Not part of the test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(Long.getLong("start.seconds", 10)));
        String name = landing.screens.get(landing.screens.size() - 1);
        File png = AppHost.picture(landing.activity,
                new File("target/start/" + name.substring(name.lastIndexOf('.') + 1) + ".png"));
        System.out.println("== landed on: " + String.join(" > ", landing.screens));
        System.out.println("== texts: " + String.join(" | ", landing.texts));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
