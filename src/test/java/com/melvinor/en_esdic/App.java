package com.melvinor.en_esdic;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;

import java.nio.file.Paths;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebServiceStub;

/** Starts the app as the device does, with its web services on this machine, and runs its work. */
public final class App {
    private static PausedExecutorService executor;
    public static ActivityController<MainActivity> controller;

    public static MainActivity start() throws Exception {
        // The web services must be serving from the stubs folder before the activity makes its
        // first calls.
        WebServiceStub.start(Paths.get("stubs"));
        executor = new PausedExecutorService();
        // Background tasks wait here and run only in settle(), so a test decides when they finish.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Waits out the page delay, then runs the background tasks and what each one starts next. */
    public static void settle() {
        // Moves the main clock 355 ms, past the page delay, before any task runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(355));
        // A finished task may post another; passes repeat until one runs nothing, and the main
        // looper is idled after each to deliver results.
        while (executor.runAll() > 0) {
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps a drawer item. */
    public static void select(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Rows are added in menu order, so the item index is also the child index.
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            if (navigation.getMenu().getItem(i).getItemId() == itemId) {
                navigation.getChildAt(i).performClick();
            }
        }
        settle();
    }

    private App() {
    }
}
