/*
 * Field-less event; receiving one is the whole message.
 */
package com.lanvivel.baoyyb.event;

public class LocationUpdateEvent {
}
