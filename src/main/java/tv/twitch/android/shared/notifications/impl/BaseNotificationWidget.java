package tv.twitch.android.shared.notifications.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager;

/**
 * An in-app notification's view: started by the manager that shows it, and telling that manager
 * once when it finishes.
 */
public abstract class BaseNotificationWidget extends FrameLayout {
    private InAppNotificationManager mNotificationManager;

    public BaseNotificationWidget(Context context) {
        super(context);
    }

    public BaseNotificationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNotificationWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startNotification(InAppNotificationManager inAppNotificationManager) {
        mNotificationManager = inAppNotificationManager;
    }

    /**
     * Only the first call after a start reaches the manager.
     */
    public void finishNotification() {
        InAppNotificationManager manager = mNotificationManager;
        mNotificationManager = null;
        if (manager != null) {
            manager.onNotificationFinished();
        }
    }

    public abstract String getType();

    public abstract String getArgsString();

    public abstract int getDuration();
}
