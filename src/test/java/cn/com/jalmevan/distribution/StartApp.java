/*
 * Drives the whole app under Robolectric against StandInServer on port 18090 and prints every
 * screen it reaches. `server()` must run before `launch()` so the app's start-up requests find a
 * server. `run()` then opens the launcher activity and repeatedly takes the next started intent in
 * `follow()`. Each activity is built, settled and answered with granted permissions before
 * `describe()` prints its class, its visible fragments and its visible texts. The static `server`
 * and `seededFor` fields are shared by every test in the JVM, which is why other test classes also
 * call `server()` and `idle()`.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stand-in server, then the app (Application from the manifest) from its
 * launcher activity; prints each screen reached.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Started once per JVM and kept for later tests; it stays null until a start succeeds.
     */
    private static StandInServer server;
    /**
     * Application the server was last reset for; Robolectric gives each test a new Application, so
     * a change here marks a new test.
     */
    private static Application seededFor;

    /** The one stand-in server of this JVM, seeded afresh for each test (each has its own app). */
    public static synchronized StandInServer server() {
        // Resets only an already running server whose data belongs to an earlier test, so repeated
        // calls within one test keep its data.
        if (server != null && seededFor != RuntimeEnvironment.getApplication()) server.reset();
        seededFor = RuntimeEnvironment.getApplication();
        // Counts start attempts: failures at i = 0..119 each wait one second, and the failure at i
        // = 120 rethrows, giving about two minutes in all.
        for (int i = 0; server == null; i++) {
            try {
                server = StandInServer.start(18090);
            } catch (RuntimeException busy) { // port held by another run: wait for it
                if (i == 120) throw busy;
                sleep(1000);
            }
        }
        return server;
    }

    @Test
    public void run() {
        // The server is reset for this test's Application before any activity issues requests.
        server();
        Activity splash = launch();
        grant(splash);
        System.out.println(describe(splash));
        // Each `follow()` consumes one started intent; the walk ends once no intent is left.
        for (Activity a = follow(); a != null; a = follow()) {
            System.out.println(describe(a));
        }
    }

    /** Runs the start-up the Application posted, then the launcher activity through its 2 s delay. */
    static Activity launch() {
        // Even with 0 this runs at least 50 ms of real time, executing only tasks already due.
        idle(0);
        Activity a = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // 2100 ms covers the 2 s delay with a 100 ms margin.
        idle(2100);
        return a;
    }

    /** Opens the activity started last, lets it settle and grants what it asks. */
    static Activity follow() {
        // Pops the oldest intent not yet taken, so an intent is never followed twice.
        Intent i = shadowOf(app()).getNextStartedActivity();
        if (i == null) return null;
        // Intents without an explicit component cannot be built into an activity class, so they
        // are skipped by recursing to the next one.
        if (i.getComponent() == null) return follow();
        Activity a = open(i);
        idle(500);
        grant(a);
        return a;
    }

    private static Activity open(Intent i) {
        try {
            // The intent is passed in so the activity sees its extras; `setup()` takes it through
            // create, start, resume and visible.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                    .asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the activity's last permission request with "granted". */
    static void grant(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null) return;
        shadowOf(app()).grantPermissions(r.requestedPermissions);
        // `new int[n]` is all zeros, and zero is `PERMISSION_GRANTED`, so each permission is
        // reported granted; the shadow grant above makes later permission checks agree.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        idle(500);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Advances the main looper by ms (0: only what is due), letting network callbacks arrive. */
    static void idle(long ms) {
        // At least 50 ms of real time, so a 0 still gives background threads time to post.
        long end = System.currentTimeMillis() + Math.max(ms, 50);
        do {
            // Each round moves the looper clock by at most 25 ms while costing at least 10 ms of
            // real time, so the looper can run ahead of `ms`; a 0 advances nothing and runs only
            // due tasks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 25)));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    static String describe(Activity a) {
        // Builds "== Activity > Fragment > Child", then on a new line the collected texts in list
        // form.
        StringBuilder s = new StringBuilder("== ").append(a.getClass().getSimpleName());
        for (Fragment f : visibleFragments(a)) s.append(" > ").append(f.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        return s.append("\n   ").append(texts).toString();
    }

    static List<Fragment> visibleFragments(Activity a) {
        return a instanceof FragmentActivity ? visible(((FragmentActivity) a).getSupportFragmentManager().getFragments())
                : new ArrayList<Fragment>();
    }

    private static List<Fragment> visible(List<Fragment> fs) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fs) {
            // Null slots in the fragment manager list are skipped; the walk is depth first, each
            // parent before its children.
            if (f == null || !f.isVisible()) continue;
            out.add(f);
            out.addAll(visible(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        // `isShown` is false if this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty text falls back to the hint, which may be null; only non-empty values are
            // kept.
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
