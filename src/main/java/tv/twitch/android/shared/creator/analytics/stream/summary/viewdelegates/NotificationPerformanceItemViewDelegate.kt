package tv.twitch.android.shared.creator.analytics.stream.summary.viewdelegates

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.NotificationPerformanceDisplayModel.NotificationItemDisplayModel

/**
 * One stat of the notification performance row (engagements or follower reach): its title,
 * description, value, change since the last stream and extra info. The change indicator shows only
 * for a positive change.
 */
class NotificationPerformanceItemViewDelegate(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val title: TextView = view.findViewById(R.id.notification_stat_title)
    private val description: TextView = view.findViewById(R.id.notification_stat_description)
    private val value: TextView = view.findViewById(R.id.notification_stat_value)
    private val change: TextView = view.findViewById(R.id.notification_stat_change)
    private val changeIndicator: ImageView = view.findViewById(R.id.notification_stat_change_indicator)
    private val extraInfo: TextView = view.findViewById(R.id.notification_stat_extra_info)

    fun render(model: NotificationItemDisplayModel) {
        title.text = model.title
        description.text = model.description
        value.text = model.valueText
        change.text = model.changeText
        changeIndicator.visibility = if (model.isPositiveChange) View.VISIBLE else View.GONE
        extraInfo.text = model.extraInfo
    }
}
