/*
 * Activity whose onCreate only sets the demo layout; its other methods are self-contained helpers
 * that build a Date for the current moment, print "Hello", rethrow a checked exception as a
 * RuntimeException, compare successive clock readings, or run an empty ten-pass loop. None reads
 * or writes fields, so they can be called in any order.
 */
package com.prirador.guide.demo;

import android.app.Activity;
import android.os.Bundle;

import com.prirador.guide.R;

import java.util.Date;

public class DemoActivity extends Activity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);

	}

    /**
     * Each new Date captures the clock at the call, so two calls can differ by milliseconds.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Prints "Hello" and ignores args; printGreeting, printWelcome and printFarewell print the
     * same line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always throws: the checked Exception is caught at once and rethrown as a RuntimeException
     * with it as the cause, so no throws clause is needed.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each branch test takes a fresh clock reading. Example: start 1000; the < test reads 1000
     * (false), the == test reads 1001 (false), so it prints "moving forward" although the first
     * re-read matched. The first branch only fires if the wall clock is set back between reads.
     */
    void checkClock() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockAgain() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        return new Date();
    }

    void checkClockMore() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDate() {
        return new Date();
    }

    void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockLast() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printFarewell(String[] args) {
        System.out.println("Hello");
    }

    Date nextDate() {
        return new Date();
    }

    Date lastDate() {
        return new Date();
    }

    /**
     * Identical to checkClock, with a fresh reading for each test.
     */
    void checkClockFinal() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns the current moment including its time of day, not midnight of today.
     */
    Date todayDate() {
        return new Date();
    }

    /**
     * The loop body is empty: ten iterations, nothing slept or returned.
     */
    void idleWaitOne() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

    void idleWaitTwo() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

    void idleWaitThree() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

    void idleWaitFour() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

    /**
     * Same empty ten-pass loop as the other idleWait methods.
     */
    void idleWaitFive() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

}
