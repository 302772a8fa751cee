// Stand-in for the attribution SDK's Branch client (not served by any registry): records the actions reported to it, sends nothing.
package io.branch.referral;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Branch {
    private static Branch sInstance;

    private final List<String> mCompletedActions = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean mTrackingDisabled;

    private Branch() {
    }

    public static synchronized Branch getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Branch();
        }
        return sInstance;
    }

    /** The instance made by getInstance(Context); made here if none was yet. */
    public static synchronized Branch getInstance() {
        return getInstance(null);
    }

    /** While tracking is disabled, the actions reported are not recorded. */
    public void disableTracking(boolean disableTracking) {
        mTrackingDisabled = disableTracking;
    }

    public void userCompletedAction(String action) {
        if (!mTrackingDisabled) mCompletedActions.add(action);
    }

    public void userCompletedAction(String action, JSONObject metadata) {
        userCompletedAction(action);
    }
}
