/*
 * Android screen whose onCreate only shows its own layout. The other members are standalone
 * helpers that share no fields, and onCreate calls none of them. Five methods return a new Date
 * for the current instant, six run an empty ten-step loop, four always throw an unchecked
 * exception, three print a clock comparison, and four static methods print a fixed greeting.
 */
package com.prirador.guide.sample;

import android.app.Activity;
import android.os.Bundle;

import com.prirador.guide.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
    /**
     * Static and free of activity state, so it runs without an instance. args is never read, and
     * the text goes to standard output rather than to the screen.
     */
    public static void showAnnouncement(String[] args) {
        System.out.println("Hello");
    }

    public static void showReminder(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date on each call, so a caller may change its copy without affecting any other
     * result.
     */
    Date fetchTimestamp() {
        return new Date();
    }

    Date obtainTimestamp() {
        return new Date();
    }

    public static void showBriefing(String[] args) {
        System.out.println("Hello");
    }

    public static void showPrompt(String[] args) {
        System.out.println("Hello");
    }

    Date produceTimestamp() {
        return new Date();
    }

    Date deriveTimestamp() {
        return new Date();
    }

    Date nowTimestamp() {
        return new Date();
    }

    void pauseAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    void stallAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    void holdAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    void waitAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    void delayAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    void lingerAlert() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Always ends abruptly. The checked Exception is wrapped at once, so the caller gets a
     * RuntimeException with that exception as its cause.
     */
    void throwAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void signalAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkAlertOrder() {
        // Only t1 is stored, and each test takes a fresh reading. A clock set back gives the first
        // message, a reading still in t1's millisecond gives the second, and any later reading
        // gives the third.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareAlertOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void escalateAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void recheckAlertOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to run first, so the base class finishes its setup
        // before setContentView makes activity_placeholder the screen's content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
    }
}
