package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer toggle of the home screen. It drives the toolbar indicator of the left navigation drawer
 * and also knows the right (content) drawer, so screens can ask whether either drawer shows and
 * close both at once.
 */
public class ContentToggleListener extends ActionBarDrawerToggle {

    public final DrawerLayout drawerLayout;
    public final DrawerLayout contentDrawerLayout;
    /** Thread handed to runWhenIdle while a drawer still showed; started once a drawer has closed. */
    public Thread idleThread;

    public ContentToggleListener(Activity activity, DrawerLayout drawerLayout, DrawerLayout contentDrawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerLayout = drawerLayout;
        this.contentDrawerLayout = contentDrawerLayout;
    }

    /** True when a drawer of either layout is at least partly on screen. */
    public boolean isAnyDrawerVisible() {
        return isVisible(drawerLayout) || isVisible(contentDrawerLayout);
    }

    /** Closes every drawer of both layouts. */
    public void hideDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        if (contentDrawerLayout != null) {
            contentDrawerLayout.closeDrawers();
        }
    }

    /**
     * Starts the thread at once when no drawer shows; otherwise holds it until a drawer this
     * toggle listens to has closed, so a query does not run while the drawer slides shut.
     */
    public void runWhenIdle(Thread thread) {
        if (isAnyDrawerVisible()) {
            idleThread = thread;
        } else {
            thread.start();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (idleThread != null) {
            Thread thread = idleThread;
            idleThread = null;
            thread.start();
        }
    }

    private static boolean isVisible(DrawerLayout layout) {
        return layout != null && (layout.isDrawerVisible(GravityCompat.START) || layout.isDrawerVisible(GravityCompat.END));
    }
}
