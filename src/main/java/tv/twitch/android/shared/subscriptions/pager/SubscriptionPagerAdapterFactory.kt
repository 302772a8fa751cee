/*
 * Builds a subscription pager adapter from an ordered list of page types. Each page type becomes
 * one bound presenter, and the meow experiment config picks between the standard and "meow"
 * variant. The presenters are wrapped in a SubscriptionPageProvider that later creates their
 * views. Presenters come from dagger Lazy providers, so a variant is only instantiated when a page
 * needs it. Because a dagger Lazy returns the same instance on each get(), a page type listed
 * twice yields the same presenter twice, bound twice.
 */
package tv.twitch.android.shared.subscriptions.pager

import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.gift.CommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductPresenter
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductPresenter
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.ColorUtil

class SubscriptionPagerAdapterFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val subscriptionPresenter: Lazy<SubscriptionProductPresenter>,
    private val meowSubscriptionPresenter: Lazy<MeowSubscriptionProductPresenter>,
    private val giftSubscriptionPresenter: Lazy<CommunityGiftSubscriptionPresenter>,
    private val meowGiftSubscriptionPresenter: Lazy<MeowCommunityGiftSubscriptionPresenter>,
    private val urlSpanHelper: ISpanHelper,
    private val experience: Experience,
    private val experimentHelper: ExperimentHelperImpl,
    private val colorUtil: ColorUtil,
    private val transitionHelper: TransitionHelper,
) {
    /**
     * Pages appear in the order of pageTypes. An empty list produces an adapter with no
     * presenters.
     */
    fun createPagerAdapter(
        pageTypes: List<SubscriptionPageType>,
        channelId: Int,
        channelDisplayName: String,
        creatorColorHex: String?,
        meowExperimentConfig: MeowExperimentConfig,
        multiStreamId: String?,
        screen: SubscriptionScreen?,
        style: SubscriptionPagerPresenter.ViewStyle,
    ): SubscriptionPagerAdapter {
        // Every presenter is bound here, before any view exists. Views are attached later, when
        // the pager asks the page provider for each position.
        val presenters = pageTypes.map {
            createPresenter(
                it,
                channelId,
                channelDisplayName,
                creatorColorHex,
                meowExperimentConfig,
                multiStreamId,
                screen,
                style,
            )
        }
        val pageProvider = SubscriptionPageProvider(
            activity,
            presenters,
            urlSpanHelper,
            experience,
            experimentHelper,
            transitionHelper
        )
        // The adapter receives the four Lazy providers as well as the page provider holding the
        // already chosen presenters.
        return SubscriptionPagerAdapter(
            subscriptionPresenter,
            meowSubscriptionPresenter,
            giftSubscriptionPresenter,
            meowGiftSubscriptionPresenter,
            pageProvider
        )
    }

    /**
     * The when has no else branch, so it must cover every SubscriptionPageType. A new page type
     * needs a new branch here before this compiles.
     */
    private fun createPresenter(
        pageType: SubscriptionPageType,
        channelId: Int,
        channelDisplayName: String,
        creatorColorHex: String?,
        meowExperimentConfig: MeowExperimentConfig,
        multiStreamId: String?,
        screen: SubscriptionScreen?,
        style: SubscriptionPagerPresenter.ViewStyle,
    ): BasePresenter {
        return when (pageType) {
            SubscriptionPageType.SubscribePageType -> {
                if (meowExperimentConfig.useMeowSubscriptionPresenter) {
                    val presenter = meowSubscriptionPresenter.get()
                    // multiStreamId is assigned even when null, replacing any earlier value.
                    // screen is only assigned when non-null, so a null screen keeps the
                    // presenter's current one.
                    presenter.multiStreamId = multiStreamId
                    screen?.let {
                        presenter.screen = it
                    }
                    // Only the meow product presenter gets the creator color. The parsed value is
                    // wrapped in a Compose Color, and a null result from parseCreatorColorHex is
                    // passed on as null.
                    presenter.bind(
                        channelId,
                        channelDisplayName,
                        style,
                        colorUtil.parseCreatorColorHex(creatorColorHex)?.let { Color(it) }
                    )
                    presenter
                } else {
                    // The standard product presenter gets the same multiStreamId and screen
                    // handling but no creator color.
                    val presenter = subscriptionPresenter.get()
                    presenter.multiStreamId = multiStreamId
                    screen?.let {
                        presenter.screen = it
                    }
                    presenter.bind(
                        channelId,
                        channelDisplayName,
                        style
                    )
                    presenter
                }
            }
            SubscriptionPageType.GiftPageType -> {
                // Gift pages get only channel id, display name and style. multiStreamId, screen
                // and creator color are not applied to either gift presenter.
                if (meowExperimentConfig.useMeowGiftPresenter) {
                    val presenter = meowGiftSubscriptionPresenter.get()
                    presenter.bind(
                        channelId,
                        channelDisplayName,
                        style
                    )
                    presenter
                } else {
                    val presenter = giftSubscriptionPresenter.get()
                    presenter.bind(
                        channelId,
                        channelDisplayName,
                        style
                    )
                    presenter
                }
            }
        }
    }
}
