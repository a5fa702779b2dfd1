/*
 * Android activity whose onCreate only shows the stub layout. The remaining members are
 * independent helpers that hold no state, and onCreate calls none of them. Ten static methods
 * print the same greeting, three return a new Date, two run an empty ten-step loop, five compare
 * successive clock reads and print the outcome, and two always throw an unchecked exception.
 */
package com.prirador.guide.sample;

import android.app.Activity;
import android.os.Bundle;

import com.prirador.guide.R;

import java.util.Date;

public class StubActivity extends Activity {
    /**
     * Needs no activity instance. The output goes to standard output, not to the screen, and args
     * is ignored.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }

    public static void presentHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showSalute(String[] args) {
        System.out.println("Hello");
    }

    public static void showNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void showBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call builds its own mutable Date, so changing one result leaves the results of later
     * calls unaffected.
     */
    Date fetchDate() {
        return new Date();
    }

    Date fetchNow() {
        return new Date();
    }

    Date nowDate() {
        return new Date();
    }

    /**
     * Runs ten iterations, i from 0 to 9, with nothing in the body and nothing returned.
     */
    void spinCounter() {
        for (int i = 0; i < 10; i++) {}
    }

    void waitCounter() {
        for (int i = 0; i < 10; i++) {}
    }

    void checkClockOrder() {
        // The first read is kept in t1, and later reads are compared against it without being
        // stored. A smaller read means the wall clock was set back, an equal read means both fell
        // in the same millisecond, and a larger read means time advanced.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void judgeTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void recheckTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithError() {
        // Every call ends in a RuntimeException whose cause is the checked Exception made here.
        // Callers therefore catch RuntimeException and use getCause() to reach the Failed message.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this superclass call. setContentView then makes activity_stub the
        // content of this screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stub);
    }
}
