/*
 * A manually run Robolectric test that brings up the server replacement and Central, can save a
 * login first, and starts the app until Home's container shows a screen. It then lets the screen
 * settle, can type a login and follow where it leads, and prints the chain of screens, their texts
 * and the path of a PNG picture. The order matters: Central has to be in use and
 * AppHost.runsServices set before the app starts, and SavedLogin.save has to run before
 * AppHost.start so that the start reads the saved login.
 */
package com.talbevel.app.start;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talbevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

import stubs.server.Central;
import stubs.server.Server;

/**
 * Starts the app as a user would, under Robolectric, and prints where it landed: the screen's
 * name, the texts it shows, and a picture of it (target/start/*.png). Not part of the test run;
 * the README's start command runs it. The server replacement (stubs/server) is up for the run, and
 * the central server's host names reach it through the run's settings (Central). With
 * -Dstart.login=saved it first saves a login the way the login screen does (SavedLogin), so the
 * start lands on the dashboard. With -Dstart.user=… -Dstart.password=… it then logs in on the login
 * screen as a user would and prints where that led, and the dialog the app shows, if any.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        Central central = Central.start(server);
        central.useInThisRun();
        // the system's part: the network's connectivity broadcast, and the services the app starts run
        AppHost.runsServices = true;
        if ("saved".equals(System.getProperty("start.login"))) {
            SavedLogin.save();
        }
        // landed: Home (or whatever comes after the splash) shows a screen in its container
        Predicate<Activity> landed = a -> AppHost.shown(a, R.id.fragment_container) != null;
        // Long.getLong falls back to 20 when start.seconds is unset or not a number, so the start
        // waits up to 20 seconds for landed.
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(Long.getLong("start.seconds", 20)), landed);
        // the shown screen's own threads fill it: let them run a little before the picture
        landing = AppHost.landing(AppHost.settle(Duration.ofMillis(Long.getLong("start.settle", 1500))));
        if (System.getProperty("start.user") != null) {
            // as a user would: type into the login screen and press its button, then follow the app
            View screen = landing.activity.getWindow().getDecorView();
            ((TextView) screen.findViewById(R.id.loginUser)).setText(System.getProperty("start.user"));
            ((TextView) screen.findViewById(R.id.loginPasssword)).setText(System.getProperty("start.password", ""));
            // performClick runs the login button's listener directly. The same start.seconds value
            // then bounds the wait for where the login leads.
            screen.findViewById(R.id.btn_login).performClick();
            landing = AppHost.landing(AppHost.settle(Duration.ofSeconds(Long.getLong("start.seconds", 20))));
            String message = AppHost.dialogMessage();
            // An empty dialog message stands for no dialog and prints as "none".
            System.out.println("== dialog: " + (message.isEmpty() ? "none" : message));
        }
        // The last screen's name gives the file name after its last dot, so "a.b.Home" becomes
        // target/start/Home.png. A name without a dot is used whole, because lastIndexOf gives -1.
        String name = landing.screens.get(landing.screens.size() - 1);
        File png = AppHost.picture(landing.activity,
                new File("target/start/" + name.substring(name.lastIndexOf('.') + 1) + ".png"));
        System.out.println("== landed on: " + String.join(" > ", landing.screens));
        System.out.println("== texts: " + String.join(" | ", landing.texts));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
