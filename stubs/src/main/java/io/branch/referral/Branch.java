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

    private Branch() {
    }

    public static synchronized Branch getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Branch();
        }
        return sInstance;
    }

    public void userCompletedAction(String action) {
        mCompletedActions.add(action);
    }

    public void userCompletedAction(String action, JSONObject metadata) {
        mCompletedActions.add(action);
    }
}
