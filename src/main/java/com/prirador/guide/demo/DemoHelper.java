/*
 * Plain class with no fields and no Android ties, holding Date factories, clock-comparison
 * printers, methods that always throw a RuntimeException wrapping a checked Exception, one "Hello"
 * printer and empty ten-pass loops. Because nothing is shared, each method's result depends only
 * on the clock at the call.
 */
package com.prirador.guide.demo;

import java.util.Date;

public class DemoHelper {

    /**
     * Returns the moment of the call; nowDate, nextDate and lastDate return the same thing under
     * other names.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Each comparison re-reads the clock rather than reusing one value. Example: currentTime 5000,
     * first re-read 5000 so not less, second re-read 5000 so equal, printing "stood still"; a
     * second re-read of 5001 would instead fall through to "moving forward".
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

    /**
     * Always ends in a RuntimeException whose cause is the checked Exception "Failed"; the try
     * block can never complete normally.
     */
    void throwWrapped() {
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

    void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    /**
     * Same throw-and-wrap as throwWrapped; callers see an unchecked exception with the original as
     * cause.
     */
    void throwWrappedMore() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date nowDate() {
        return new Date();
    }

    Date nextDate() {
        return new Date();
    }

    /**
     * Same three-way clock check as checkClock.
     */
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

    void throwWrappedFinal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedExtra() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date lastDate() {
        return new Date();
    }

    /**
     * Like the other throwWrapped variants, it never returns normally.
     */
    void throwWrappedOther() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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
     * Static, so it runs without an instance; it prints "Hello" and ignores args.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Runs i from 0 to 9 with an empty body and returns nothing.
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
     * Always throws; the RuntimeException carries the checked Exception as its cause.
     */
    void throwWrappedEnd() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
