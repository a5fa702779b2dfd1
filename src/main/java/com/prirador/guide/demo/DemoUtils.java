/*
 * Stateless helpers: five static methods print "Hello" whatever their names, five return a new
 * Date for the current moment, three wrap a thrown checked Exception in a RuntimeException, three
 * compare clock readings, and six run empty ten-pass loops.
 */
package com.prirador.guide.demo;

import java.util.Date;

public class DemoUtils {

    /**
     * Reads the clock up to three times; the tests compare each later reading with the first, so
     * the printed line depends on whether the millisecond ticks between reads.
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

    Date currentDate() {
        return new Date();
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally: the Exception thrown in try is caught and rethrown unchecked, with
     * it as cause.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date nowDate() {
        return new Date();
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printFarewell(String[] args) {
        System.out.println("Hello");
    }

    Date nextDate() {
        return new Date();
    }

    /**
     * Prints "Hello", not "Hi"; args is ignored.
     */
    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns the current time; repeated calls differ only by elapsed milliseconds.
     */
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

    Date lastDate() {
        return new Date();
    }

    /**
     * Same clock test as checkClock, reading the clock afresh for each comparison.
     */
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

    /**
     * Same wrap-and-rethrow as throwWrapped.
     */
    void throwWrappedMore() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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
     * Empty body: ten iterations with no effect.
     */
    void idleWaitFive() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

    /**
     * Same empty ten-pass loop as idleWaitOne through idleWaitFive.
     */
    void idleWaitSix() {
        for (int i = 0; i < 10; i++) {
            // ignore
        }
    }

}
