/*
 * Collects helpers that have no fields, so each works on its own and the order of calls does not
 * matter. Seven static methods print the same greeting, and one returns a new Date. Three run an
 * empty ten-step loop, and five always throw an unchecked exception. Six compare repeated
 * wall-clock reads against a first read and print which way time moved.
 */
package com.prirador.guide.sample;

import java.util.Date;

public class TimeOrderHelper {
    /**
     * The parameter is unused, so any argument, null included, prints Hello once.
     */
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * An instance method that reads no field; the Date it returns holds the millisecond when it
     * was built.
     */
    Date buildTimestamp() {
        return new Date();
    }

    public static void announceWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void announceNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void announceGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void announceSalute(String[] args) {
        System.out.println("Hello");
    }

    public static void announceMessage(String[] args) {
        System.out.println("Hello");
    }

    public static void announceStatus(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Loops while i < 10, so it makes exactly ten passes, then returns with nothing changed.
     */
    void pauseSequence() {
        for (int i = 0; i < 10; i++) {}
    }

    void stallSequence() {
        for (int i = 0; i < 10; i++) {}
    }

    void holdSequence() {
        for (int i = 0; i < 10; i++) {}
    }

    void throwProblem() {
        // Wrapping turns the checked Exception into a RuntimeException, so the signature needs no
        // throws clause. The wrapped exception stays reachable through getCause().
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeSequence() {
        // The branches are tested in order, each with a fresh read. A read below t1 (clock set
        // back) wins first, then a read equal to t1 (same millisecond), and otherwise the forward
        // message prints. For example, with t1 = 200 and reads of 200 then 201, the forward
        // message prints because the equality test saw 201.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareTimeSequence() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void orderTimeSequence() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void escalateProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void propagateProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reviewTimeSequence() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void recheckTimeSequence() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void abortProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectTimeSequence() {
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
