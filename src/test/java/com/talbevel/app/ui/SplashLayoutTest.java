package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash layouts TalbevelTabActivity sets (splash, or splash_parent for key 3) hold the views it casts. */
@RunWith(RobolectricTestRunner.class)
public class SplashLayoutTest {

    @Test
    public void splashLayoutsHoldTheViewsTheSplashLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int layout : new int[] {R.layout.splash, R.layout.splash_parent}) {
            View splash = inflater.inflate(layout, null);
            assertTrue(splash.findViewById(R.id.linearLayoutsplash) instanceof LinearLayout);
            assertTrue(splash.findViewById(R.id.imageView1) instanceof CustomAnimatedImageViewLayout);
            assertTrue(splash.findViewById(R.id.imageView) instanceof CustomAnimatedImageViewLayout);
            assertTrue(splash.findViewById(R.id.versionID) instanceof TextView);
        }
    }
}
