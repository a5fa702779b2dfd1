/*
 * Holds one int state fixed at construction; the constructor is package-private, so only this
 * package can create instances.
 */
package com.prirador.guide.act;

public class StateEvent {
    private int state;

    StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
