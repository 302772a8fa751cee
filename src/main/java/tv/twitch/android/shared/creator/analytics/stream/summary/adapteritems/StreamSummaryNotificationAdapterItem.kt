/*
 * Binds one notification performance model into a recycler row. The item supplies the layout and a
 * generator that builds NotificationStatsViewHolder. On bind, the holder writes the stream time
 * and notification text, then hands the engagement and follower figures to two item delegates.
 * Tracking reports the model's tracking string with a fixed detail.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems

import android.content.Context
import android.view.View
import android.widget.TextView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.NotificationPerformanceDisplayModel
import tv.twitch.android.shared.creator.analytics.stream.summary.viewdelegates.NotificationPerformanceItemViewDelegate

class StreamSummaryNotificationAdapterItem(
  private val context: Context,
  private val displayModel: NotificationPerformanceDisplayModel
) : RecyclerAdapterItem, TrackedImpressionItem {
  override fun newViewHolderGenerator(): ViewHolderGenerator =
    ViewHolderGenerator { view -> NotificationStatsViewHolder(view, context) }

  override fun getViewHolderResId(): Int = R.layout.stream_summary_notification_performance

  override fun trackingId(): String = displayModel.trackingString

  /**
   * The detail is a constant here because no empty case is checked, unlike the referral item.
   */
  override fun trackingDetails(): String = "data_displayed"

  class NotificationStatsViewHolder(view: View, private val context: Context) :
    AbstractTwitchRecyclerViewHolder(view) {
    /**
     * Views are looked up once when the holder is built and reused for every later bind.
     */
    private val notificationDate: TextView = view.findViewById(R.id.notification_date)
    private val notificationText: TextView = view.findViewById(R.id.notification_text)
    /**
     * Each delegate wraps its own included sub-layout and is rendered from a separate field of the
     * model.
     */
    private val engagementsView = NotificationPerformanceItemViewDelegate(
      context, view.findViewById(R.id.notification_engagements_item)
    )
    private val followersView = NotificationPerformanceItemViewDelegate(
      context, view.findViewById(R.id.notification_follower_item)
    )

    override fun onBindDataItem(item: RecyclerAdapterItem) {
      // If the conversion yields null, the block is skipped and the row keeps whatever an earlier
      // bind left in it.
      item.to(StreamSummaryNotificationAdapterItem::class.java)?.let {
        notificationDate.text = it.displayModel.streamTime
        notificationText.setTextAndVisibilityIfValid(it.displayModel.notificationText)
        engagementsView.render(it.displayModel.engagements)
        followersView.render(it.displayModel.followers)
      }
    }
  }
}
