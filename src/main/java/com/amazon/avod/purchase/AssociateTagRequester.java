package com.amazon.avod.purchase;

/**
 * The places that ask for an associate tag.
 */
public enum AssociateTagRequester {
    XRAY,
    PLAYBACK
}
