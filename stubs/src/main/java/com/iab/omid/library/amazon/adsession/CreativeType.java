// Stand-in for the open measurement SDK's creative type values (com.iab.omid.library.amazon, not served here): the kind of creative measured.
package com.iab.omid.library.amazon.adsession;

public enum CreativeType {
    HTML_DISPLAY, VIDEO
}
