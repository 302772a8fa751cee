/*
 * Inflates the activity feed item layout as a standalone notification view and turns any tap on it
 * into a NotificationClicked event. It renders presenter state by hiding the view when there is no
 * activity, or by showing it and filling its fields from the latest model.
 */
package tv.twitch.android.shared.activityfeed.ui.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.activityfeed.R
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedModel
import tv.twitch.android.shared.activityfeed.ui.CollapsibleTextView
import tv.twitch.android.shared.activityfeed.ui.notification.ActivityFeedNotificationPresenter.Event
import tv.twitch.android.shared.activityfeed.ui.notification.ActivityFeedNotificationPresenter.State
import tv.twitch.android.shared.ui.elements.GlideHelper

class ActivityFeedNotificationViewDelegate(context: Context) :
    RxViewDelegate<State, Event.View>(
        LayoutInflater.from(context).inflate(
            R.layout.activity_feed_item, null, false
        )
    ) {

    private val icon: ImageView = findView(R.id.icon)
    private val username: TextView = findView(R.id.username)
    private val actionAndDescription: TextView = findView(R.id.action_and_description)
    private val contentBody: TextView = findView(R.id.content_body_text)
    private val comment: CollapsibleTextView = findView<CollapsibleTextView>(R.id.comment).apply {
        setForegroundDrawable(null)
    }
    private val timestamp = findView<TextView>(R.id.timestamp)
    private val overflowMenu: ImageView = findView(R.id.overflow_menu)

    init {
        // The listener sits on the inflated root, so a tap anywhere on the notification counts as
        // a click.
        contentView.setOnClickListener { pushEvent(Event.View.NotificationClicked) }
    }

    override fun render(state: State) {
        when (state) {
            is State.NoRecentActivity -> {
                // The view is hidden, not cleared, so its fields keep the last bound model until
                // the next HasLatestActivity fills them again.
                setVisible(false)
            }
            is State.HasLatestActivity -> {
                setVisible(true)
                bindActivityFeedItem(state.model)
            }
        }
    }

    private fun bindActivityFeedItem(model: ActivityFeedModel) {
        icon.setImageResource(model.iconResId)
        username.setTextAndVisibilityIfValid(model.title)
        // The overflow menu is always hidden here, whatever the model holds.
        overflowMenu.visibilityForBoolean(false)
        actionAndDescription.setTextAndVisibilityIfValid(model.description)
        contentBody.setTextAndVisibilityIfValid(model.contentBody)
        // A null or empty comment hides the comment view. Otherwise, images referenced in the
        // spanned comment are loaded into the view, and then it is shown with the comment text.
        if (model.comment.isNullOrEmpty()) {
            comment.visibility = View.GONE
        } else {
            GlideHelper.loadImagesFromSpanned(context, model.comment, comment)

            comment.visibility = View.VISIBLE
            comment.text = model.comment
        }
        // The timestamp is set on every bind, while the text fields above may be hidden when their
        // value is not valid.
        timestamp.text = DateUtil.getFormattedDateString(context, model.timestamp)
    }

}
