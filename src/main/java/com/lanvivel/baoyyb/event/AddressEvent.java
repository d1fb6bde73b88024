/*
 * Event carrying a single address string, fixed when it is made.
 */
package com.lanvivel.baoyyb.event;

public class AddressEvent {
    private String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
