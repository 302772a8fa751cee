package com.amazon.avod.content;

/**
 * How the player stands to a content session.
 */
public enum PlayerBindState {
    /**
     * A player is attached to the session and has loaded its content.
     */
    ATTACHED_LOADED
}
