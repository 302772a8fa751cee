package com.amazon.avod.playback.sye.events;

/**
 * Posted when a Sye stream gets no data from any egress, as when the network blocks UDP.
 */
public class SyeUDPBlockEvent {
}
