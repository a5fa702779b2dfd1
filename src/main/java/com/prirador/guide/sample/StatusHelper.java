/*
 * Holds utility methods with no fields and no links between them, each usable on a fresh instance
 * in any order. Six methods loop ten times over an empty body, and six always throw an unchecked
 * exception wrapping a checked one. Seven read the wall clock two or three times and print how it
 * moved relative to the first read. One returns the current instant as a Date, and two static
 * methods print a fixed greeting.
 */
package com.prirador.guide.sample;

import java.util.Date;

public class StatusHelper {
    /**
     * args is never read, so any array, empty or null, gives the same single Hello line on
     * standard output.
     */
    public static void printStatusNote(String[] args) {
        System.out.println("Hello");
    }

    public static void printStatusHeadline(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns once i reaches 10; it reads or changes no state and returns no value.
     */
    void pauseStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void stallStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void holdStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void delayStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void lingerStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void waitStatus() {
        for (int i = 0; i < 10; i++) {}
    }

    void throwStatusError() {
        // The throw and catch sit in one block, so the method needs no throws clause. Every call
        // ends with a RuntimeException, and getCause().getMessage() on it gives Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseStatusError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void signalStatusError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkStatusOrder() {
        // Worked case: t1 = 5000. If the next read is 4990, the clock moved back and the first
        // message prints. If it is 5000 or more, a further read decides: 5000 gives the second
        // message and 5001 gives the third. Because the equality test takes its own read, a tick
        // between the two tests skips the second message even when the first re-read matched t1.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void judgeStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void escalateStatusError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void propagateStatusError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date per call, holding the time of its construction to the millisecond.
     */
    Date createStatusDate() {
        return new Date();
    }

    void reviewStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void recheckStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void abortStatusError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectStatusOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
