/*
 * Renders the quality summary state into two text views: a summary string built from the params
 * and an approximate upload-volume line. constructApproxTrafficText picks the volume text and
 * switches from a megabyte string to a gigabyte string at 1024.
 */
package tv.twitch.android.broadcast.onboarding.quality

import android.content.Context
import android.view.View
import android.widget.TextView

import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.onboarding.quality.BroadcastQualitySummaryPresenter.State
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR

class BroadcastQualitySummaryViewDelegate(context: Context, view: View) : RxViewDelegate<State, ViewDelegateEvent>(context, view) {
    private val summaryTextView: TextView = contentView.findViewById(R.id.menu_item_broadcast_quality_summary)
    private val approximateDataTextView: TextView = contentView.findViewById(R.id.menu_item_broadcast_quality_aproximate)

    override fun render(state: State) {
        when (state) {
            is State.QualityParamsUpdated -> {
                summaryTextView.text = state.qualityParams.toSummaryString(context)
                approximateDataTextView.setTextAndVisible(constructApproxTrafficText(state.mbPerHour))
            }
        }
    }

    private fun constructApproxTrafficText(megabytesPerHour: Int): CharSequence {
        // Below 1024 the whole megabyte count is shown. At 1024 and above it is divided by 1024 as
        // a float, so 1536 becomes 1.5 in the gigabyte string.
        return if (megabytesPerHour < 1024) {
            context.getString(StringsR.string.approximate_upload_mb_per_hour, megabytesPerHour)
        } else {
            val gigabyteVal = megabytesPerHour / 1024.toFloat()
            context.getString(StringsR.string.approximate_upload_gb_per_hour, gigabyteVal)
        }
    }
}
