/*
 * Shows the expanded "hype train approaching" panel. `render` fills the question and two
 * explanation texts from an `Active` state and swaps the countdown bar's drawable based on the
 * golden-train flag. The emote reward list is built separately, only when `setEmoteRewardAdapter`
 * is called. `progressViewDelegate` wraps the same `countdownProgress` view whose drawable
 * `render` replaces.
 */
package tv.twitch.android.shared.hypetrain.approaching.expanded

import android.content.Context
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.decoration.SectionedHorizontalLinearLayoutMarginDecoration
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.feature.hypetrain.databinding.HypeTrainApproachingExpandedLayoutBinding
import tv.twitch.android.shared.hypetrain.approaching.HypeTrainApproachingProgressViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class HypeTrainApproachingExpandedViewDelegate private constructor(
    private val viewBinding: HypeTrainApproachingExpandedLayoutBinding
) : RxViewDelegate<HypeTrainApproachingExpandedPresenter.State, HypeTrainApproachingExpandedPresenter.Event.View>(viewBinding.root) {

    /**
     * Inflates the layout from the context's inflater without a parent view.
     */
    constructor(context: Context) :
        this(HypeTrainApproachingExpandedLayoutBinding.inflate(LayoutInflater.from(context)))

    /**
     * Shares `viewBinding.countdownProgress` with `render`, which changes only that bar's drawable
     * and never its progress value.
     */
    val progressViewDelegate = HypeTrainApproachingProgressViewDelegate(viewBinding.countdownProgress)

    override fun render(state: HypeTrainApproachingExpandedPresenter.State) {
        when (state) {
            is HypeTrainApproachingExpandedPresenter.State.Active -> {
                viewBinding.question.text = state.titleRes.getString(context)
                viewBinding.explanationFirst.text = state.explanationFirstStringRes.getString(context)
                viewBinding.explanationSecond.text = state.explanationSecondStringRes.getString(context)

                // A golden Kappa train gets the golden drawable. Every other active train gets the
                // default approaching drawable.
                val progressDrawable = if (state.approaching.isGoldenKappaTrain) {
                    R.drawable.hype_train_progress_golden
                } else {
                    R.drawable.hype_train_approaching_progress_drawable
                }
                viewBinding.countdownProgress.progressDrawable = ContextCompat.getDrawable(context, progressDrawable)
            }
            // A `None` state leaves the previously rendered texts and drawable as they were.
            HypeTrainApproachingExpandedPresenter.State.None -> {}
        }
    }

    fun setEmoteRewardAdapter(adapter: TwitchAdapter) {
        // Each call builds a new list delegate. It finds the recycler by
        // `hype_train_emotes_recycler` inside `hype_train_emote_rewards_list_layout`, with a
        // single-column span and `default_margin_double` horizontal margins.
        val delegate = ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            viewBinding.levelEmoteRewardsListContainer,
            ListViewDelegateConfig.custom(
                decoration = SectionedHorizontalLinearLayoutMarginDecoration(context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_double)),
                spanCountStrategy = SpanCountStrategy.singleColumn
            ),
            customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
                R.layout.hype_train_emote_rewards_list_layout,
                R.id.hype_train_emotes_recycler
            )
        ).apply {
            removeFromParentAndAddTo(viewBinding.levelEmoteRewardsListContainer)
        }
        // The adapter is attached only after the delegate has been placed in the container.
        delegate.setAdapter(adapter)
    }
}
