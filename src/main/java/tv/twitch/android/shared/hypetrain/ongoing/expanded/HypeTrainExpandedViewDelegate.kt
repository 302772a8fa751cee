/*
 * Renders the expanded hype train panel from presenter state and reports user taps back as
 * `ViewEvent` values. The presenter calls `render` with a `State`. For `Active`, it fills in the
 * level target, the subs and bits conductor lines with clickable bold names, the reward
 * descriptions and the sub, gift and cheer buttons, all driven by `showAllTimeHighChanges` and the
 * view model's flags. The emote rewards list is built once in `init`, but it shows nothing until
 * an adapter arrives through `setEmoteRewardAdapter`. `Factory` inflates the layout and wraps it
 * in a new delegate.
 */
package tv.twitch.android.shared.hypetrain.ongoing.expanded

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.decoration.SectionedHorizontalLinearLayoutMarginDecoration
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

class HypeTrainExpandedViewDelegate(contentView: View) :
    RxViewDelegate<
            HypeTrainExpandedPresenter.State,
            HypeTrainExpandedViewDelegate.ViewEvent,
            >(contentView) {

    /**
     * Builds the bold clickable-name spannables for both conductor lines, resolving plural strings
     * against this view's context.
     */
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    private val subButton: Button = findView(R.id.sub_button)
    private val cheerButton: Button = findView(R.id.cheer_button)

    private val levelTarget: TextView = findView(R.id.level_completion_target)
    private val subsConductorBadgeImg: SquareNetworkImageWidget = findView(R.id.subs_conductor_badge)
    private val subsConductorText: TextView = findView(R.id.subs_conductor_text)
    private val bitsConductorBadgeImg: SquareNetworkImageWidget = findView(R.id.bits_conductor_badge)
    private val bitsConductorText: TextView = findView(R.id.bits_conductor_text)
    private val availableRewardsText: TextView = findView(R.id.available_rewards_desc)
    private val levelEmotesText: TextView = findView(R.id.level_emotes)

    private val levelEmotesListContainer: FrameLayout = findView(R.id.level_emote_rewards_list_container)
    /**
     * These three are assigned in `init` rather than at declaration, so `init` must set each
     * exactly once before `render` can use them.
     */
    private val levelEmotesListViewDelegate: ContentListViewDelegate
    private val moreInfoLink: Button
    private val allTimeHighRecord: TextView

    /**
     * Events are emitted through `pushEvent` from click listeners set in `render`.
     * `isSubscriptionButton` is true when the shared button acted as subscribe and false when it
     * acted as gift.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object MoreInfoClicked : ViewEvent()
        object CheerButtonClicked : ViewEvent()
        data class SubscribeOrGiftButtonClicked(val isSubscriptionButton: Boolean) : ViewEvent()
        data class UsernameClicked(val username: String) : ViewEvent()
    }

    init {
        val inflater = LayoutInflater.from(context)
        // The list uses a horizontal margin decoration of `default_margin_double`, a single column
        // and a custom recycler layout. `removeFromParentAndAddTo` then places the list inside its
        // container.
        levelEmotesListViewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            levelEmotesListContainer,
            ListViewDelegateConfig.custom(
                SectionedHorizontalLinearLayoutMarginDecoration(
                    context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_double)
                ),
                SpanCountStrategy.singleColumn,
                0,
            ),
            customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
                R.layout.hype_train_emote_rewards_list_layout,
                R.id.hype_train_emotes_recycler
            )
        ).apply { removeFromParentAndAddTo(levelEmotesListContainer) }
        moreInfoLink = findView(R.id.more_info)
        allTimeHighRecord = findView(R.id.all_time_high_record)

        // Without a link movement method, clickable spans in these views would not receive taps,
        // so the conductor name clicks would never fire.
        subsConductorText.movementMethod = LinkMovementMethod.getInstance()
        bitsConductorText.movementMethod = LinkMovementMethod.getInstance()
        levelTarget.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun render(state: HypeTrainExpandedPresenter.State) = when (state) {
        // Loading touches no view, so whatever an earlier `Active` render set stays on screen.
        HypeTrainExpandedPresenter.State.Loading -> {
            // no-op
        }
        is HypeTrainExpandedPresenter.State.Active -> {
            val hypeTrainExpandedViewModel = state.hypeTrainExpandedViewModel
            val level = hypeTrainExpandedViewModel.level

            // Uses the prebuilt spannable when the all-time-high changes are on, and otherwise
            // resolves the plain string resource.
            levelTarget.text = if (state.showAllTimeHighChanges) hypeTrainExpandedViewModel.levelTargetTextSpannable
            else hypeTrainExpandedViewModel.levelTargetTextRes.getString(context)

            subsConductorText.text = with(hypeTrainExpandedViewModel.subsConductor) {
                // The spannable needs both a display name and a contribution count; if either is
                // null, the fallback "no contributions" string is shown instead.
                if (displayName != null && contributions != null) {
                    // `contributions` picks the plural form and also fills the count argument, so
                    // 1 and 5 may select different wordings.
                    annotationSpanHelper.createAnnotatedSpannable(
                        StringsR.plurals.hype_train_top_subs_contributor_text,
                        mapOf(
                            "conductor_user_name" to AnnotationSpanArgType.BoldClickable {
                                // The click sends `userName`, not `displayName`. If `userName` is
                                // null, tapping the bold name does nothing.
                                userName?.let { pushEvent(ViewEvent.UsernameClicked(it)) }
                            }
                        ),
                        contributions,
                        displayName,
                        contributions.toString()
                    )
                } else {
                    context.getString(StringsR.string.hype_train_no_subs_contributions_text)
                }
            }

            // The badge is set only when a URL exists. With a null URL, the image from any earlier
            // render remains.
            hypeTrainExpandedViewModel.subsConductor.badgeUrl?.let(subsConductorBadgeImg::setImageURL)
            bitsConductorText.text = with(hypeTrainExpandedViewModel.bitsConductor) {
                if (displayName != null && contributions != null) {
                    // The plural form is chosen from the raw count, while the shown number is the
                    // localized abbreviated form of the same count.
                    annotationSpanHelper.createAnnotatedSpannable(
                        StringsR.plurals.hype_train_top_bits_contributor_text,
                        mapOf(
                            "conductor_user_name" to AnnotationSpanArgType.BoldClickable {
                                userName?.let { pushEvent(ViewEvent.UsernameClicked(it)) }
                            }
                        ),
                        contributions,
                        displayName,
                        NumberFormatUtil.api24PlusLocalizedAbbreviation(contributions.toLong())
                    )
                } else {
                    context.getString(StringsR.string.hype_train_no_bits_contributions_text)
                }
            }
            availableRewardsText.text = getAvailableRewardsText(hypeTrainExpandedViewModel)
            hypeTrainExpandedViewModel.bitsConductor.badgeUrl?.let(bitsConductorBadgeImg::setImageURL)
            levelEmotesText.text =
                context.getString(StringsR.string.hype_train_level_emotes, level)
            // Listeners are replaced on every render, so each always captures the latest state.
            cheerButton.setOnClickListener { pushEvent(ViewEvent.CheerButtonClicked) }
            // Cheer appears only when both the all-time-high flag and `bitsButtonVisible` are
            // true.
            cheerButton.visibilityForBoolean(state.showAllTimeHighChanges && hypeTrainExpandedViewModel.bitsButtonVisible)
            moreInfoLink.setOnClickListener { pushEvent(ViewEvent.MoreInfoClicked) }
            // More info is the inverse: it shows only when the all-time-high changes are off.
            moreInfoLink.visibilityForBoolean(!state.showAllTimeHighChanges)
            // One button serves both roles, and `subButtonVisible` wins. If sub is true, it is a
            // subscribe button even when gift is also visible. With sub false and gift true, it
            // shows the gift icon and text, and its click sends `isSubscriptionButton = false`.
            if (state.showAllTimeHighChanges && (hypeTrainExpandedViewModel.subButtonVisible || hypeTrainExpandedViewModel.giftButtonVisible)) {
                subButton.icon =
                    ContextCompat.getDrawable(
                        subButton.context,
                        getSubOrGiftButtonIcon(hypeTrainExpandedViewModel.subButtonVisible)
                    )
                subButton.text =
                    subButton.context.getString(getSubOrGiftButtonText(hypeTrainExpandedViewModel.subButtonVisible))
                subButton.setOnClickListener {
                    pushEvent(
                        ViewEvent.SubscribeOrGiftButtonClicked(
                            isSubscriptionButton = hypeTrainExpandedViewModel.subButtonVisible
                        )
                    )
                }
                subButton.visibility = View.VISIBLE
            } else {
                subButton.visibility = View.GONE
            }

            // The record line is shown and filled when text exists, and hidden otherwise.
            state.hypeTrainExpandedViewModel.allTimeHighRecordText?.let {
                allTimeHighRecord.visibility = View.VISIBLE
                allTimeHighRecord.text = it
            } ?: run {
                allTimeHighRecord.visibility = View.GONE
            }
        }
    }

    /**
     * Maps the button role to its icon: true gives subscribe and false gives gift.
     */
    @DrawableRes
    private fun getSubOrGiftButtonIcon(isSubscriptionButton: Boolean): Int =
        when (isSubscriptionButton) {
            true -> CoreR.drawable.ic_subscribe
            false -> CoreR.drawable.ic_gift
        }

    /**
     * Maps the button role to its label, matching the icon choice above.
     */
    @StringRes
    private fun getSubOrGiftButtonText(isSubscriptionButton: Boolean): Int =
        when (isSubscriptionButton) {
            true -> StringsR.string.hype_train_subscribe
            false -> StringsR.string.hype_train_gift_sub
        }

    /**
     * Golden Kappa trains get their own rewards description, and every other train gets the
     * standard one.
     */
    private fun getAvailableRewardsText(hypeTrainExpandedViewModel: HypeTrainExpandedViewModel) =
        context.getString(
            if (hypeTrainExpandedViewModel.isGoldenKappaTrain) {
                StringsR.string.golden_kappa_train_available_rewards_desc
            } else {
                StringsR.string.hype_train_available_rewards_desc
            }
        )

    /**
     * Until this is called, the emote rewards list built in `init` has no adapter and shows
     * nothing.
     */
    fun setEmoteRewardAdapter(adapter: TwitchAdapter) {
        levelEmotesListViewDelegate.setAdapter(adapter)
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity
    ) :
        ViewDelegateFactory<HypeTrainExpandedViewDelegate>() {
        override fun createViewDelegate(): HypeTrainExpandedViewDelegate {
            // The root is null, so `attachToRoot` has no effect and the inflated layout root
            // itself is returned.
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.hype_train_expanded_layout, null, true)
            return HypeTrainExpandedViewDelegate(view)
        }
    }
}
