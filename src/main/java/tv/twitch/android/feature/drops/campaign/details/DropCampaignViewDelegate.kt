/*
 * Draws the drop campaign screen from the presenter's state. A Loaded state fills the header, the
 * dates, the reward, earn and redeem sections and the connect button, while an Error state
 * replaces the content with a generic error view. Section rows and the details link are built by
 * DropCampaignViewHelper, which also owns the event stream the presenter listens to. The connect
 * button pushes its event into that same stream.
 */
package tv.twitch.android.feature.drops.campaign.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.list.NoContentViewDelegate
import tv.twitch.android.util.CoreDateUtil

class DropCampaignViewDelegate private constructor(
    context: Context,
    view: View,
    private val campaignViewHelper: DropCampaignViewHelper
) : RxViewDelegate<DropCampaignPresenter.DropCampaignPresenterState, CampaignViewEvent>(context, view) {
    private val campaignName: TextView = findView(R.id.campaign_name)
    private val gameInfo: TextView = findView(R.id.game_info)
    private val detailsLink: TextView = findView(R.id.details_link)
    private val connectButton: TextView = findView(R.id.connect_account_button)
    private val startTime: TextView = findView(R.id.campaign_start_time)
    private val endTime: TextView = findView(R.id.campaign_end_time)
    private val startText: TextView = findView(R.id.start_text)
    private val endText: TextView = findView(R.id.end_text)
    private val loading: ProgressBar = findView(R.id.loading_indicator)
    private val content: View = findView(R.id.campaign_content)
    private val status: FrameLayout = findView(R.id.error_container)

    private val sectionRewards: LinearLayout = findView(R.id.section_rewards)
    private val sectionEarn: LinearLayout = findView(R.id.section_earn_instructions)
    private val sectionRedeem: LinearLayout = findView(R.id.section_redeem_instructions)
    private val sectionConnect: LinearLayout = findView(R.id.section_connect_button)

    /**
     * Built once with status as its parent and added to it in init, so the error container already
     * holds its content before any Error state arrives.
     */
    private val errorViewDelegate = NoContentViewDelegate.create(
        LayoutInflater.from(context), status,
        NoContentConfig.createDefaultErrorConfig(context, false)
    )

    private val coreDateUtil = CoreDateUtil()

    init {
        status.addView(errorViewDelegate.contentView)
    }

    override fun eventObserver(): Flowable<CampaignViewEvent> {
        return campaignViewHelper.eventObserver()
    }

    /**
     * Inflates the layout without attaching it to parent. Here parent only supplies layout params
     * and may be null.
     */
    constructor(context: Context, parent: ViewGroup?, campaignViewHelper: DropCampaignViewHelper) :
            this(
                context,
                LayoutInflater.from(context).inflate(
                    R.layout.drop_campaign_view, parent, false
                ),
                campaignViewHelper
            )

    override fun render(state: DropCampaignPresenter.DropCampaignPresenterState) {
        // No branch shows the spinner again, so it stays hidden after the first state of either
        // kind.
        loading.visibility = View.GONE
        // The helper appends rows to these containers, so they are cleared first, or a second
        // Loaded state would duplicate every reward and rule. The connect section is only shown or
        // hidden, so it is not cleared.
        sectionRewards.removeAllViews()
        sectionEarn.removeAllViews()
        sectionRedeem.removeAllViews()
        if (state is DropCampaignPresenter.DropCampaignPresenterState.Loaded) {
            content.visibility = View.VISIBLE
            status.visibility = View.GONE
            renderCampaignInfo(state.campaign)
            campaignViewHelper.renderRewardList(sectionRewards, state.campaign)
            campaignViewHelper.renderRules(sectionEarn, state.campaign)
            campaignViewHelper.renderRedemptionInstructions(sectionRedeem, state.campaign)
            campaignViewHelper.setupPopOutButton(detailsLink, state.campaign.detailsUrl)
            renderConnectButton(state.campaign)
        } else if (state is DropCampaignPresenter.DropCampaignPresenterState.Error) {
            status.visibility = View.VISIBLE
            content.visibility = View.GONE
        }
    }

    private fun renderCampaignInfo(model: UserDropCampaignModel) {
        campaignName.text = model.name
        // The format string receives the game name and then the owner name.
        gameInfo.text = context.getString(
            CoreStringsR.string.game_info_format,
            model.gameName,
            model.ownerName
        )
        addCalendarDrawable(startText, R.drawable.ic_date_start)
        startTime.text = coreDateUtil.getLocalizedDateAndTimeString(model.startAt)
        addCalendarDrawable(endText, R.drawable.ic_date_end)
        endTime.text = coreDateUtil.getLocalizedDateAndTimeString(model.endAt)
    }

    private fun renderConnectButton(model: UserDropCampaignModel) {
        // The section is visible only while the account is not connected; for example,
        // isAccountConnected set to false shows it.
        sectionConnect.visibilityForBoolean(!model.isAccountConnected)
        // The listener is replaced on each render, so a click always sends the connectionUrl of
        // the most recently rendered campaign.
        connectButton.setOnClickListener { v: View? -> campaignViewHelper.pushEvent(CampaignViewEvent.ConnectAccount(model.connectionUrl)) }
    }

    private fun addCalendarDrawable(view: TextView, @DrawableRes drawableId: Int) {
        // If the resource lookup returns null, the tint is skipped and null is passed on, so the
        // text view gets no start drawable.
        val drawable = ContextCompat.getDrawable(context, drawableId)?.apply {
            setTint(
                ContextCompat.getColor(
                    context,
                    CoreResourcesR.color.generic_user_notice_accent
                )
            )
        }
        // Only the left slot is set, and intrinsic bounds size the icon to its own dimensions.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
