// Stand-in for the open measurement SDK's owner values (com.iab.omid.library.amazon, not served here): who reports an event.
package com.iab.omid.library.amazon.adsession;

public enum Owner {
    NATIVE, NONE
}
