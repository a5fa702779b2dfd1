/*
 * Empty marker class: instances carry no data, so only the type itself tells them apart.
 */
package com.prirador.guide.act;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
