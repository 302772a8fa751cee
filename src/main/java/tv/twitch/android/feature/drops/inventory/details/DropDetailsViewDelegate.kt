/*
 * Renders the details screen for one drop from a presenter State and turns taps into Event values
 * pushed through the RxViewDelegate. render is the only entry point: it fills the drop info, the
 * account-connection section and the campaign button from state.dropModel, toggles each widget
 * group by which State subclass arrives, then fills the text for that single case. Click listeners
 * are set again on every render so they capture the ids and urls of the latest model. All child
 * views are looked up once, when the delegate is built.
 */
package tv.twitch.android.feature.drops.inventory.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Date
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.drops.R
import tv.twitch.android.feature.drops.inventory.details.DropDetailsPresenter.State
import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.shared.drops.view.DropsClaimsViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.handleClickableSpans
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.toHtmlSpanned

class DropDetailsViewDelegate private constructor(
    context: Context,
    view: View
) : RxViewDelegate<DropDetailsPresenter.State, DropDetailsViewDelegate.Event>(context, view) {

    /**
     * Built on the same root view as this delegate and exposed publicly; render never touches it.
     */
    val dropsClaimsViewDelegate = DropsClaimsViewDelegate(context, view)
    /**
     * Used only to format a future start date in renderBlockedText.
     */
    private val coreDateUtil = CoreDateUtil()
    private val dropName: TextView = findView(R.id.drop_name)
    private val gameName: TextView = findView(R.id.game_name)
    private val dropIcon: NetworkImageWidget = findView(R.id.icon)
    private val lockIcon: View = findView(R.id.lock_icon)
    private val claimButton: TextView = findView(R.id.claim_drop_button)
    private val campaignDetailsButton: TextView = findView(R.id.campaign_details_button)
    private val seeChannelsButton: TextView = findView(R.id.see_channels_button)
    private val connectAccountButton: TextView = findView(R.id.connect_account_button)
    private val connectAccountText: TextView = findView(R.id.connect_account_text)
    private val blockedText: TextView = findView(R.id.blocked_explainer_text)
    private val progressText: TextView = findView(R.id.drop_progress_label)
    private val progressBar: ProgressBar = findView(R.id.drop_progress_bar)
    private val quantityLabel: TextView = findView(R.id.quantity_label)
    private val quantityNumber: TextView = findView(R.id.quantity_number)
    private val lastAwarded: TextView = findView(R.id.last_awarded)

    /**
     * The public entry point: it inflates drop_detail_view without attaching it to container and
     * hands the root to the private constructor, which runs the findView lookups.
     */
    constructor(context: Context, container: ViewGroup?): this(context, LayoutInflater.from(context)
            .inflate(R.layout.drop_detail_view, container, false))

    /**
     * Every visibility is set on every call, so a view shown for one state is hidden again when a
     * different state arrives.
     */
    override fun render(state: State) {
        renderDropInfo(state.dropModel)
        renderConnectedState(state.dropModel)
        renderCampaignButton(state.dropModel)
        // Only ClaimAvailable shows the claim button; the progress label is shared by InProgress
        // (time left) and ClaimAvailable (complete text).
        val showClaimInfo = state is State.ClaimAvailable
        visibilityForBoolean(claimButton, showClaimInfo)

        val showInProgressInfo = state is State.InProgress
        // Blocked drops also offer See Channels; the listener reads the game name of the state
        // passed to this call.
        visibilityForBoolean(seeChannelsButton, showInProgressInfo || state is State.Blocked)
        seeChannelsButton.setOnClickListener {
            pushEvent(Event.OnSeeChannelsButton(state.dropModel.gameName))
        }

        visibilityForBoolean(progressBar, showInProgressInfo)
        visibilityForBoolean(progressText, showInProgressInfo || showClaimInfo)

        val showBlockedInfo = state is State.Blocked
        visibilityForBoolean(lockIcon, showBlockedInfo)
        visibilityForBoolean(blockedText, showBlockedInfo)

        val showAlreadyClaimedInfo = state is State.AlreadyClaimed
        // Quantity and last-awarded rows need both the AlreadyClaimed state and a non-null value,
        // so a claimed drop without a quantity hides both quantity views.
        visibilityForBoolean(quantityLabel, showAlreadyClaimedInfo && state.dropModel.dropQuantity != null)
        visibilityForBoolean(quantityNumber, showAlreadyClaimedInfo && state.dropModel.dropQuantity != null)
        visibilityForBoolean(lastAwarded, showAlreadyClaimedInfo && state.dropModel.lastAwarded != null)

        // The first matching flag wins; each cast is safe because its flag came from the same is
        // check on state.
        when {
            showBlockedInfo -> renderBlockedText((state as State.Blocked).dropModel)
            showInProgressInfo -> with((state as State.InProgress).dropModel) {
                renderProgressBar(minutesRequired, minutesWatched) }
            showAlreadyClaimedInfo -> renderAlreadyClaimed((state as State.AlreadyClaimed).dropModel)
            showClaimInfo -> with((state as State.ClaimAvailable).dropModel) {
                // The claim listener is attached only when the model has a drop instance id to
                // send with OnClaimButton.
                dropInstanceId?.let { id -> claimButton.setOnClickListener {
                    pushEvent(Event.OnClaimButton(id))
                } }
                progressText.text = context.getString(StringsR.string.drop_progress_complete)
            }
        }
        (state.dropModel as? DropDetailsModel.EarnableDrop)?.let { dropModel ->
            campaignDetailsButton.setOnClickListener {
                // Only earnable drops carry a campaign id for this event; renderCampaignButton
                // shows the button only for those that are not expired.
                pushEvent(Event.OnCampaignDetailsButton(dropModel.campaignId))
            }
        }
    }

    private fun renderDropInfo(model: DropDetailsModel) {
        dropName.text = model.dropName
        gameName.text = model.gameName
        dropIcon.setImageURL(model.iconUrl)
        // Earnable drops are drawn faded at 0.2 alpha; claimed and other models draw at full
        // opacity.
        dropIcon.alpha = if (model is DropDetailsModel.EarnableDrop) 0.2f else 1.0f
    }

    private fun renderConnectedState(model: DropDetailsModel) {
        // isConnected is nullable: the button is enabled only when it is exactly false, so null is
        // treated like connected.
        connectAccountButton.isEnabled = model.isConnected == false
        model.linkAccountUrl?.let { url ->
            connectAccountButton.setOnClickListener {
                pushEvent(Event.OnConnectAccountButton(url))
            }
        }

        // Null and true both take the already-connected branch.
        if (model.isConnected != false) {
            connectAccountButton.text =
                    context.getString(StringsR.string.connect_account_already_connected_button)
            connectAccountText.text =
                    toHtmlSpanned(context.getString(StringsR.string.connect_account_already_connected_explainer))
            // The explainer's links are made clickable, but an event is pushed only when the
            // tapped url equals the single hard-coded settings address; other links do nothing
            // here.
            connectAccountText.handleClickableSpans(
                    context.getString(StringsR.string.connect_account_already_connected_explainer)
            ) { url ->
                if (url == "https://twitch.tv/settings/connections") {
                    pushEvent(Event.OnManageConnectionsLink(url))
                }
            }
        } else {
            connectAccountButton.text = context.getString(StringsR.string.connect_account_button)
            connectAccountText.text = context.getString(StringsR.string.connect_account_explainer)
        }
    }

    /**
     * Example: 60 required and 45 watched formats 15 minutes into the watch_to_claim text, with
     * max 60 and progress 45 on the bar.
     */
    private fun renderProgressBar(minutesRequired: Int, minutesWatched: Int) {
        progressBar.visibility = View.VISIBLE
        progressText.visibility = View.VISIBLE
        val minutesToWatch = DateUtil.formatTimespanFromTimeUnit((minutesRequired - minutesWatched).toLong(),
                TimeUnit.MINUTES, context)

        progressText.text = context.getString(StringsR.string.watch_to_claim, minutesToWatch)
        progressBar.max = minutesRequired
        progressBar.progress = minutesWatched
    }

    private fun renderBlockedText(drop: DropDetailsModel.EarnableDrop) {
        // Missing preconditions take priority over a future start date.
        if (!drop.hasMetPreconditions) {
            blockedText.text = context.getString(StringsR.string.drop_prerequisite_explainer)
        } else if (drop.startDate > Date()) {
            val dateString = coreDateUtil.getLocalizedDateAndTimeString(drop.startDate)
            blockedText.text = context.getString(StringsR.string.drop_future_explainer, dateString)
        }
    }

    private fun renderAlreadyClaimed(model: DropDetailsModel.ClaimedDrop) {
        // The views showing this value are hidden by render when dropQuantity is null.
        quantityNumber.text = model.dropQuantity.toString()
        model.lastAwarded?.let { date ->
            lastAwarded.text = DateUtil.getFormattedDateString(context, date.time)
        }
    }

    private fun renderCampaignButton(model: DropDetailsModel) {
        // A local extension that returns true only for earnable drops that are not expired.
        fun DropDetailsModel.shouldShowCampaignButton(): Boolean {
            if (this is DropDetailsModel.EarnableDrop) {
                return !isExpired
            }
            return false
        }

        visibilityForBoolean(campaignDetailsButton, model.shouldShowCampaignButton())
    }

    /**
     * Each subclass carries the single value the presenter needs to act on that tap.
     */
    sealed class Event : ViewDelegateEvent {
        data class OnClaimButton(val dropInstanceId: String) : Event()
        data class OnConnectAccountButton(val connectionUrl: String) : Event()
        data class OnCampaignDetailsButton(val campaignId: String) : Event()
        data class OnSeeChannelsButton(val gameName: String) : Event()
        data class OnManageConnectionsLink(val linkUrl: String) : Event()
    }

}
