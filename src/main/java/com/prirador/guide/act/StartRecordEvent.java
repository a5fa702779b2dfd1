/*
 * Marker class with no fields or logic; any instance is interchangeable with any other.
 */
package com.prirador.guide.act;

public class StartRecordEvent {
    public StartRecordEvent() {

    }
}
