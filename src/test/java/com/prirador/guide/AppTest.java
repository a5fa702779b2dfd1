package com.prirador.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub server runs before the app starts, and the helpers wait as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    /** The errors that reached RxJava's global handler once requests are held: on a device each one ends the app. */
    protected final List<Throwable> crashes = new ArrayList<>();
    /** Where held requests wait until the test runs them with triggerActions(). */
    protected final TestScheduler requests = new TestScheduler();

    @BeforeClass
    public static void startServer() {
        // Started only if no earlier class started it, so test classes share one server.
        if (server == null) {
            server = StubServer.start();
        }
    }

    /** The app keeps one database helper per process; each test gets a new app, so it gets a new helper. */
    @After
    public void closeDatabase() throws Exception {
        // Read by reflection because the field is private; closing and clearing it makes the next
        // getHelp open the new app's database.
        java.lang.reflect.Field instance = com.prirador.guide.model.DatabaseHelp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((com.prirador.guide.model.DatabaseHelp) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    /** From here on the app's requests wait in {@link #requests}, and errors nobody handles go to {@link #crashes}. */
    protected void holdRequests() {
        // Every io-scheduler task now waits on the TestScheduler until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(io -> requests);
        // With a handler installed RxJava stops rethrowing undeliverable errors, so tests can
        // assert on them.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    /** Runs the held requests while the server answers each with 404, as when it is down, and delivers the failures. */
    protected void failRequests() {
        // Restored in finally, so later requests reach the live server even if triggering throws.
        System.setProperty("stub.server", server.base() + "/down");
        try {
            requests.triggerActions();
        } finally {
            System.setProperty("stub.server", server.base());
        }
        // Delivers the results that observeOn posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void releaseRequests() {
        // Resets schedulers and the error handler, so held requests never carry into the next
        // test.
        RxJavaPlugins.reset();
    }

    /** Lets the main looper and the io threads run, in step with the clock, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 15 second wall-clock budget before the wait gives up.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock in 50 ms steps, so delayed work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short sleep gives the real io threads time to finish.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the final step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity that from starts next, and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails naming the activity that did start, when it is not the expected one.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // setup drives create, start and resume with the captured intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible view that shows the text, to press as a user does. */
    public static View withText(View view, String text) {
        // Hidden subtrees are skipped, as a user can't see or tap them.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole, exact text match counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
