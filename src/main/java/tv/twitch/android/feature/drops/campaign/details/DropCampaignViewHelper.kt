/*
 * Builds the views of a drop campaign's detail screen by appending them to LinearLayouts the
 * caller passes in: reward rows, objective rules and redemption instructions, plus a pop-out
 * details link. The render methods only add views and never clear the container, so calling one
 * twice shows its content twice. Clickable spans and click listeners do not navigate themselves;
 * they push CampaignViewEvent values through the delegated event dispatcher to whoever observes
 * it. Rule text is built as annotated spannables, given a bold date prefix when a drop's window
 * differs from the campaign's, then wrapped in a bullet or indent span and placed in a TextView
 * from makeRuleTextView.
 */
package tv.twitch.android.feature.drops.campaign.details

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringFormatter
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.drops.pub.models.DropBenefitModel
import tv.twitch.android.shared.drops.pub.models.EventBasedDropModel
import tv.twitch.android.shared.drops.pub.models.ManualTriggerDropModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.DateRange
import tv.twitch.android.util.DateRangeUtil
import tv.twitch.android.util.ReadableDateUtil

/**
 * Helps render the drop campaign details.
 */
class DropCampaignViewHelper @Inject constructor(
    private val context: FragmentActivity,
    private val dateRangeUtil: DateRangeUtil,
    private val eventDispatcher: EventDispatcher<CampaignViewEvent>,
    private val stringFormatter: StringFormatter
) : IEventDispatcher<CampaignViewEvent> by eventDispatcher {

    private val inflater = LayoutInflater.from(context)
    private val annotationSpanHelper = AnnotationSpanHelper(context)
    private val readableDateUtil = ReadableDateUtil()
    /**
     * Bullet gap width in pixels, shared by toBullet and toIndentedSpan so that an indented
     * mission description lines up with the text of the bullets around it.
     */
    private val indent = context.resources.getDimensionPixelOffset(CoreR.dimen.default_margin_three_quarters)

    /**
     * Gathers benefits from time-based, then event-based, then manual drops and inflates one row
     * per distinct benefit. distinct relies on DropBenefitModel equality, so a benefit shared by
     * two drops appears once, at the position where it first occurs.
     */
    fun renderRewardList(container: LinearLayout, campaignModel: UserDropCampaignModel) {
        val timeBasedRewards = campaignModel.timeBasedDrops.map { it.benefits }.flatten()
        val eventBasedRewards = campaignModel.eventBasedDrops.map { it.benefits }.flatten()
        val manualTriggerRewards = campaignModel.manualTriggerDrops.map { it.benefits }.flatten()
        listOf(timeBasedRewards, eventBasedRewards, manualTriggerRewards)
                .flatten()
                .distinct()
                .forEach { model -> inflateRewardItem(container, model) }
    }

    /**
     * Time-based drops add at most 1 to the objective count. For example, two time-based drops and
     * one event drop give 1 + 1 + 0 = 2, which is more than 1, so headers are shown. A campaign
     * with only time-based drops gives 1, so it gets no numbered header.
     */
    fun renderRules(container: LinearLayout, campaignModel: UserDropCampaignModel) {
        // All time based drops together count as a single objective
        val showObjectiveNumbers = minOf(campaignModel.timeBasedDrops.size, 1) +
                campaignModel.eventBasedDrops.size +
                campaignModel.manualTriggerDrops.size > 1
        // Objective number, incremented after each use. The time-based group takes 1, then event
        // drops and manual drops continue the count. The number is displayed only when
        // showObjectiveNumbers is true.
        var i = 1
        // All time-based drops share one objective block with one header and one channel link,
        // followed by one rule line per drop from addTimedRules.
        if (campaignModel.timeBasedDrops.isNotEmpty()) {
            objectiveBoilerplate(container, campaignModel, showObjectiveNumbers, i++)
            addTimedRules(container, campaignModel)
        }
        campaignModel.eventBasedDrops.forEach { drop ->
            objectiveBoilerplate(container, campaignModel, showObjectiveNumbers, i++)
            addEventDropRules(container, campaignModel, drop)
        }
        campaignModel.manualTriggerDrops.forEach { drop ->
            objectiveBoilerplate(container, campaignModel, showObjectiveNumbers, i++)
            addManualDropRules(container, drop)
        }
    }

    /**
     * Appends three bulleted rules: how to claim, how to connect an account, and the marketing
     * link. With time-based drops, the claim text points to the inventory through a clickable
     * annotation that pushes ViewInventory; otherwise it is a plain string with no link.
     */
    fun renderRedemptionInstructions(container: LinearLayout, campaignModel: UserDropCampaignModel) {
        val claimInstructions = if (campaignModel.timeBasedDrops.isNotEmpty()) {
            annotationSpanHelper.createAnnotatedSpannable(StringsR.string.campaign_rule_claim_anytime,
                    mapOf("inventory-page" to AnnotationSpanArgType.BoldClickable(clickListener = {
                        pushEvent(CampaignViewEvent.ViewInventory)
                    })))
        } else {
            context.getString(StringsR.string.campaign_rule_claim_immediate).toSpannable()
        }
        val connectInstructions = annotationSpanHelper.createAnnotatedSpannable(StringsR.string.campaign_rule_connect,
                mapOf("connect-url" to AnnotationSpanArgType.BoldClickable(clickListener = {
                    pushEvent(CampaignViewEvent.ConnectAccount(linkUrl = campaignModel.connectionUrl))
                })), campaignModel.gameName)
        val marketingLinkInstructions =
                context.getString(StringsR.string.campaign_rule_marketing_link, campaignModel.ownerName).toSpannable()

        // LinkMovementMethod lets the BoldClickable spans receive taps. The third view's marketing
        // text is a plain string with no clickable spans, so it does not set one.
        makeRuleTextView().apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = claimInstructions.toBullet()
        }.also { container.addView(it) }
        makeRuleTextView().apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = connectInstructions.toBullet()
        }.also { container.addView(it) }
        makeRuleTextView().apply {
            text = marketingLinkInstructions.toBullet()
        }.also { container.addView(it) }
    }

    /**
     * Places the link-coloured pop-out icon at the start of the text and sends taps as a
     * ViewMarketing event with the given url. If the drawable lookup returns null, the text shows
     * without an icon.
     */
    fun setupPopOutButton(detailsLink: TextView, url: String) {
        val popoutIcon = ContextCompat.getDrawable(context, CoreR.drawable.ic_popout_small)?.apply {
            setTint(ContextCompat.getColor(context, CoreR.color.text_link))
        }
        detailsLink.setCompoundDrawablesWithIntrinsicBounds(popoutIcon, null, null, null)
        detailsLink.movementMethod = LinkMovementMethod.getInstance()
        detailsLink.setOnClickListener {
            pushEvent(CampaignViewEvent.ViewMarketing(url))
        }
    }

    /**
     * Common lead-in for every objective: an optional numbered header, then the bullet that links
     * to the participating channels.
     */
    private fun objectiveBoilerplate(layout: LinearLayout, campaignModel: UserDropCampaignModel, showNumber: Boolean,
                                     num: Int) {
        if (showNumber) {
            addNumberedObjectiveHeader(layout, num)
        }
        addParticipatingChannelLink(layout, campaignModel)
    }

    private fun addNumberedObjectiveHeader(layout: LinearLayout, num: Int) {
        // Inflated with attachToRoot false and then added explicitly. The cast requires the
        // layout's root view to be a TextView.
        inflater.inflate(R.layout.objective_header, layout, false).apply {
            val objectiveHeader = this as TextView
            objectiveHeader.text = context.getString(StringsR.string.objective_ordinal, num)
        }.also { layout.addView(it) }
    }

    /**
     * Tapping the "participating-channel" annotation pushes ViewChannels with the campaign's game
     * name.
     */
    private fun addParticipatingChannelLink(layout: LinearLayout, model: UserDropCampaignModel) {
        makeRuleTextView().apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = annotationSpanHelper.createAnnotatedSpannable(StringsR.string.campaign_directions_channel,
                    mapOf("participating-channel" to AnnotationSpanArgType.BoldClickable(clickListener = {
                        pushEvent(CampaignViewEvent.ViewChannels(model.gameName))
                    }))
            ).toBullet()
        }.also { layout.addView(it) }
    }

    /**
     * One bullet per time-based drop. A drop with a precondition uses the "more" plural variant.
     * The plural quantity is the drop's benefit count, and the watch time is minutesRequired
     * formatted by DateUtil (for example 90 passed as minutes). The date prefix is added only when
     * this drop's window differs from the campaign's.
     */
    private fun addTimedRules(layout: LinearLayout, campaignModel: UserDropCampaignModel) {
        campaignModel.timeBasedDrops.forEach {
            val stringId = if (it.hasPrecondition) {
                StringsR.plurals.campaign_directions_watchtime_more
            } else {
                StringsR.plurals.campaign_directions_watchtime
            }
            val watchTime = DateUtil.formatTimespanFromTimeUnit(it.minutesRequired.toLong(), TimeUnit.MINUTES, context)
            val rewards = it.benefits.toLocalizedList()
            annotationSpanHelper.createAnnotatedSpannable(stringId,
                    mapOf("rewards" to AnnotationSpanArgType.Bold),
                    it.benefits.size,
                    watchTime,
                    rewards)
                    .maybePrependDate(campaignModel.dateRange(), it.dateRange())
                    .also { text ->
                        makeRuleTextView().apply {
                            this.text = text.toBullet()
                        }.also { layout.addView(it) }
                    }
        }
    }

    /**
     * An event drop yields three lines: the watch-event bullet (with a date prefix if its window
     * differs), the mission description indented without a bullet in an alternate colour, and the
     * claim bullet whose time limit comes from claimDurationSeconds.
     */
    private fun addEventDropRules(layout: LinearLayout,
                                  campaignModel: UserDropCampaignModel,
                                  eventDrop: EventBasedDropModel) {
        val watchEventText = annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.campaign_directions_watch_event,
                mapOf(
                        "mission" to AnnotationSpanArgType.Bold
                ),
                campaignModel.gameName,
                eventDrop.missionName
        )
                .maybePrependDate(campaignModel.dateRange(), eventDrop.dateRange())

        val claimDuration = DateUtil.formatTimespanFromTimeUnit(eventDrop.claimDurationSeconds.toLong(),
                TimeUnit.SECONDS,
                context
        )
        val claimEventText = annotationSpanHelper.createAnnotatedSpannable(
                StringsR.plurals.campaign_directions_claim_event,
                mapOf(
                        "rewards" to AnnotationSpanArgType.Bold,
                        "time-limit" to AnnotationSpanArgType.Bold
                ),
                eventDrop.benefits.size,
                eventDrop.benefits.toLocalizedList(),
                claimDuration
        )

        makeRuleTextView().apply {
            text = watchEventText.toBullet()
        }.also { layout.addView(it) }
        makeRuleTextView().apply {
            // The indent matches the bullet's leading margin, so the description sits under the
            // text of the bullet above it.
            text = eventDrop.missionDescription.toIndentedSpan()
            setTextColor(ContextCompat.getColor(context, CoreR.color.text_alt_2))
        }.also { layout.addView(it) }
        makeRuleTextView().apply {
            text = claimEventText.toBullet()
        }.also { layout.addView(it) }
    }

    /**
     * Manual drops have no date range, so neither of their two bullets gets a date prefix. The
     * claim bullet's plural form follows the benefit count.
     */
    private fun addManualDropRules(layout: LinearLayout, manualTriggerDropModel: ManualTriggerDropModel) {
        val waitText = context.getString(StringsR.string.campaign_directions_manual_wait).toSpannable()
        val claimDuration = DateUtil.formatTimespanFromTimeUnit(manualTriggerDropModel.claimDurationSeconds.toLong(),
                TimeUnit.SECONDS,
                context
        )
        val claimManualText = annotationSpanHelper.createAnnotatedSpannable(
                StringsR.plurals.campaign_directions_claim_manual,
                mapOf(
                        "rewards" to AnnotationSpanArgType.Bold,
                        "time-limit" to AnnotationSpanArgType.Bold
                ),
                manualTriggerDropModel.benefits.size,
                manualTriggerDropModel.benefits.toLocalizedList(),
                claimDuration
        )
        makeRuleTextView().apply {
            text = waitText.toBullet()
        }.also { layout.addView(it) }
        makeRuleTextView().apply {
            text = claimManualText.toBullet()
        }.also { layout.addView(it) }
    }

    /**
     * Hides the quantity label for an entitlementLimit of 0 or 1 and shows "unlimited" for -1. Any
     * other value, for example 5, is shown as "up to 5"; other negative numbers also fall into
     * that branch.
     */
    private fun inflateRewardItem(layout: LinearLayout, benefit: DropBenefitModel) {
        inflater.inflate(R.layout.reward_list_item, layout, false).apply {
            val rewardIcon = findViewById<NetworkImageWidget>(R.id.reward_icon)
            rewardIcon.setImageURL(benefit.imageAssetUrl)

            findViewById<TextView>(R.id.reward_name).text = benefit.name

            findViewById<TextView>(R.id.reward_quantity).apply {
                when (benefit.entitlementLimit) {
                    1, 0 -> {
                        visibility = View.GONE
                    }
                    -1 -> {
                        text = context.getString(StringsR.string.quantity_unlimited)
                    }
                    else -> {
                        text = context.getString(StringsR.string.quantity_up_to, benefit.entitlementLimit)
                    }
                }
            }
        }.also { layout.addView(it) }
    }

    /**
     * Creates the TextView in code with RuleItemStyle as its default style resource. The link
     * colour is set explicitly so that clickable spans use text_link.
     */
    private fun makeRuleTextView(): TextView = TextView(context, null, 0,
            R.style.RuleItemStyle).apply {
        setLinkTextColor(ContextCompat.getColor(context, CoreR.color.text_link))
    }

    /**
     * Joins the benefit names with the locale's list formatting and ignores every other field of
     * the benefits.
     */
    private fun List<DropBenefitModel>.toLocalizedList(): String = stringFormatter.localizedList(context, this.map { it.name })

    /**
     * Returns the text unchanged when the two ranges are equal. Otherwise the prefix is a single
     * short date if the range falls within one day, or a "start to end" date range string. The
     * result is the bold date, then " • ", then the original text; TextUtils.concat keeps the
     * spans of both parts.
     */
    private fun CharSequence.maybePrependDate(parentRange: DateRange, range: DateRange): CharSequence {
        if (parentRange == range) {
            return this
        }

        val dateStr = if (dateRangeUtil.isDateInDay(range.startDate, range.endDate)) {
            readableDateUtil.getShortMonthDayDateString(range.startDate)
        } else {
            context.getString(StringsR.string.date_range,
                    readableDateUtil.getShortMonthDayDateString(range.startDate),
                    readableDateUtil.getShortMonthDayDateString(range.endDate)
            )
        }

        val dateSpan = dateStr.toSpannable().apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, dateStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return TextUtils.concat(dateSpan, " • ", this)
    }

    /**
     * If the receiver is already Spannable it is reused and changed in place; otherwise a copy is
     * made. The bullet span covers the whole text.
     */
    private fun CharSequence.toBullet(): Spannable = this.run {
        (this as? Spannable ?: this.toSpannable()).also {
            it.setSpan(BulletSpan(indent), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun CharSequence.toIndentedSpan(): Spannable = this.run {
        (this as? Spannable ?: this.toSpannable()).also {
            // A bullet span's getLeadingMargin(true) gives the width taken up by the bullet and
            // its gap. Using it as a plain margin aligns the text without drawing a bullet.
            val leadingMargin = BulletSpan(indent).getLeadingMargin(true)
            it.setSpan(LeadingMarginSpan.Standard(leadingMargin), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Wraps startAt and endAt so that maybePrependDate can compare the campaign's window with a
     * drop's window using DateRange equality.
     */
    private fun UserDropCampaignModel.dateRange() = DateRange(startAt, endAt)

    private fun TimeBasedDropModel.dateRange() = DateRange(startAt, endAt)

    private fun EventBasedDropModel.dateRange() = DateRange(startAt, endAt)
}
