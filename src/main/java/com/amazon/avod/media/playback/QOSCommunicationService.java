package com.amazon.avod.media.playback;

/**
 * The media system's channel for the quality-of-service reports of its services (URL vending,
 * licensing, ads); one for the media system.
 */
public class QOSCommunicationService {
}
