package com.amazon.avod.core;

/**
 * Why the player's start-up failed, as reported to the app.
 */
public interface InitializationErrorCode {
    String name();
}
