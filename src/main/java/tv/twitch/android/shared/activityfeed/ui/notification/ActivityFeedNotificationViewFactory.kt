/*
 * createViewDelegate constructs a new ActivityFeedNotificationViewDelegate from the context held
 * by this ViewDelegateFactory.
 */
package tv.twitch.android.shared.activityfeed.ui.notification

import android.content.Context
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class ActivityFeedNotificationViewFactory(
    private val context: Context
) : ViewDelegateFactory<ActivityFeedNotificationViewDelegate>() {
    override fun createViewDelegate(): ActivityFeedNotificationViewDelegate = ActivityFeedNotificationViewDelegate(context)
}
