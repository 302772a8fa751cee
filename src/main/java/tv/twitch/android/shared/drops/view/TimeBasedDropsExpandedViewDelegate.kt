/*
 * Shows the expanded view of a time-based drops campaign and turns taps into events. `render`
 * fills the description, body text, icon, end date and progress warning only for the `Visible`
 * state. Dismiss and collapse listeners are attached once when the view is built. The view-details
 * listener is set again on each render so that it carries the current campaign id.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.CoreDateUtil

class TimeBasedDropsExpandedViewDelegate(context: Context) :
    RxViewDelegate<TimeBasedDropsExpandedPresenter.State, TimeBasedDropsExpandedViewDelegate.Event>(
        View.inflate(
            context, R.layout.drops_expanded_layout, null
        )
    ) {

    private val icon = findView<NetworkImageWidget>(R.id.drop_campaign_icon)
    private val description = findView<TextView>(R.id.description_text)
    private val bodyText = findView<TextView>(R.id.drops_body_text)
    private val endDateText = findView<TextView>(R.id.end_date_text)
    private val progressWarningText = findView<TextView>(R.id.progress_warning)
    private val viewDetails = findView<TextView>(R.id.view_details_text)
    private val dismiss = findView<TextView>(R.id.dismiss_button)
    private val collapseIcon = findView<ImageView>(R.id.collapse_icon)

    private val coreDateUtil = CoreDateUtil()

    /**
     * These two listeners need no campaign data, so they are set once here rather than on each
     * render.
     */
    init {
        dismiss.setOnClickListener {
            pushEvent(Event.OnDismiss)
        }
        collapseIcon.setOnClickListener {
            pushEvent(Event.OnCollapse)
        }
    }

    override fun render(state: TimeBasedDropsExpandedPresenter.State) {
        // Any state other than `Visible` changes nothing, so the views keep whatever they last
        // showed.
        if (state is TimeBasedDropsExpandedPresenter.State.Visible) {
            // The localized channel name is worked out from display name and login, and the same
            // value is worked out again for the body text below.
            description.text = DropsUtil.getDescriptionText(
                context,
                state.userDropCampaignModel,
                DisplayNameFormatter.internationalizedDisplayName(
                    context, state.channelInfo.displayName, state.channelInfo.name
                )
            )
            bodyText.text = DropsUtil.getExpandedBodyText(
                context,
                state.userDropCampaignModel,
                DisplayNameFormatter.internationalizedDisplayName(
                    context, state.channelInfo.displayName, state.channelInfo.name
                )
            )

            icon.setImageURL(state.userDropCampaignModel.imageUrl)
            // `endAt` is turned into a local date-and-time string and placed into the "ends on"
            // string resource.
            endDateText.text = context.getString(
                CoreStringsR.string.drops_end_on,
                coreDateUtil.getLocalizedDateAndTimeString(state.userDropCampaignModel.endAt)
            )
            // A new listener replaces the old one on every render, so a tap always reports the id
            // of the campaign rendered last.
            viewDetails.setOnClickListener { pushEvent(Event.OnViewDetails(state.userDropCampaignModel.id)) }

            // The warning is visible only when `earningProgress` is false; when progress is being
            // earned it is hidden.
            progressWarningText.visibilityForBoolean(!state.earningProgress)
        }
    }

    /**
     * Only `OnViewDetails` carries data (the campaign id); dismiss and collapse are plain signals.
     */
    sealed class Event : ViewDelegateEvent {
        data class OnViewDetails(val campaignId: String) : Event()
        object OnDismiss : Event()
        object OnCollapse : Event()
    }
}
