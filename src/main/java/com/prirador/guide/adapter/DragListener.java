/*
 * Reports, as booleans, the delete state and whether a drag has started.
 */
package com.prirador.guide.adapter;

public interface DragListener {
    void deleteState(boolean isDelete);

    void dragState(boolean isStart);
}
