// Stand-in for the open measurement SDK (com.iab.omid.library.amazon, not served here): activation only; nothing is measured or sent.
package com.iab.omid.library.amazon;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
