// Stand-in for the open measurement SDK's player state values (com.iab.omid.library.amazon, not served here): the player's size.
package com.iab.omid.library.amazon.adsession.media;

public enum PlayerState {
    COLLAPSED, NORMAL, FULLSCREEN
}
