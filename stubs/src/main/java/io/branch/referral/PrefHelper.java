// Stand-in for the attribution SDK's preference helper (not served by any registry): one per process, holding nothing.
package io.branch.referral;

import android.content.Context;

public class PrefHelper {
    private static PrefHelper sInstance;

    private PrefHelper() {
    }

    public static synchronized PrefHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefHelper();
        }
        return sInstance;
    }
}
