/*
 * Maps the user's prime account state and the pager's view style to three settings for the prime
 * prompt: its text config, whether its toggle is shown as an overlay, and whether the
 * subscribed-with-prime state is shown. Each subclass computes all three inside its superclass
 * constructor call, so they are fixed as soon as an instance is built and are not passed in by
 * callers. The two extension functions at the end turn a ViewStyle into a text color and an
 * overlay flag, and the subclasses call them while building their values.
 */
package tv.twitch.android.shared.subscriptions.models.config

import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R as KitR
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

/**
 * Configures how the prime prompt should be displayed within subscription fragments.
 * These parameters vary based on the type of layout that you are using.
 */
sealed class PrimeConfig(
        open val primePromptTextConfig: PrimePromptTextConfig,
        open val primePromptToggleIsOverlay: Boolean?,
        open val showSubscribedWithPrime: Boolean
) {
    /**
     * Returned when the user's prime account is not connected. The prompt is only shown when
     * prime linking is enabled.
     */
    data class NotConnected(
            val primeLinkingEnabled: Boolean,
            val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle
    ) : PrimeConfig(
            primePromptTextConfig = if (primeLinkingEnabled) {
                /**
                 * Linking enabled gives an icon prompt with a sign-up link and the style's text
                 * color. For example, DEFAULT gets text_base and OVERLAY gets hinted_grey_14.
                 * Linking disabled gives Hide.
                 */
                PrimePromptTextConfig.ShowWithIcon(
                        primePromptStringRes = StringResource.fromStringId(StringsR.string.prime_subscribe_not_connected_prompt),
                        primePromptColorRes = pagerViewStyle.getTextColorForViewStyle(),
                        enableSignUpLink = true,
                        topMarginRes = R.dimen.default_margin_large
                )
            } else PrimePromptTextConfig.Hide,
            primePromptToggleIsOverlay = null,
            showSubscribedWithPrime = false
    )

    /**
     * Returned when the user's prime account is connected and their prime token has already
     * been used.
     */
    data class ConnectedAndUsed(
            val primeNotYetAvailableStringRes: StringResource,
            val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle
    ) : PrimeConfig(
            primePromptTextConfig = PrimePromptTextConfig.ShowWithIcon(
                    primePromptStringRes = primeNotYetAvailableStringRes,
                    primePromptColorRes = pagerViewStyle.getTextColorForViewStyle(),
                    enableSignUpLink = false,
                    topMarginRes = R.dimen.default_margin_large
            ),
            primePromptToggleIsOverlay = null,
            showSubscribedWithPrime = false
    )

    /**
     * Returned when the user's prime account is connected and their prime token is available
     * to use.
     */
    data class ConnectedAndAvailable(
            val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle
    ) : PrimeConfig(
            primePromptTextConfig = PrimePromptTextConfig.ShowSemiBoldWithIcon(
                    primePromptStringRes = StringResource.fromStringId(StringsR.string.prime_subscribe_use),
                    primePromptColorRes = pagerViewStyle.getTextColorForViewStyle()
            ),
            primePromptToggleIsOverlay = pagerViewStyle.isOverlay(),
            showSubscribedWithPrime = false
    )

    /**
     * Returned whenever the user is subscribed with prime, but this can mean different things
     * depending on the layout style.
     */
    data class SubscribedWithPrime(val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle) : PrimeConfig(
            primePromptTextConfig = when (pagerViewStyle) {
                // The six non-overlay styles hide the prompt text, and showSubscribedWithPrime
                // below is set true for them instead. This when has no else branch, so a new
                // ViewStyle constant will not compile until it is placed here and in the other
                // whens.
                SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET,
                SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT_TABLET,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF,
                SubscriptionPagerPresenter.ViewStyle.DEFAULT -> PrimePromptTextConfig.Hide
                // Only the overlay style writes the subscribed message as prompt text. Its
                // hinted_grey_14 color is the same one getTextColorForViewStyle returns for
                // OVERLAY. It uses button_corner_radius_none as its top margin, where the other
                // ShowWithIcon prompts use default_margin_large.
                SubscriptionPagerPresenter.ViewStyle.OVERLAY -> PrimePromptTextConfig.ShowWithIcon(
                        primePromptStringRes = StringResource.fromStringId(StringsR.string.prime_subscribed),
                        primePromptColorRes = KitR.color.hinted_grey_14,
                        enableSignUpLink = false,
                        topMarginRes = R.dimen.button_corner_radius_none
                )

            },
            primePromptToggleIsOverlay = null,
            showSubscribedWithPrime = when (pagerViewStyle) {
                // This when must stay the exact opposite of the text choice above, so each style
                // shows its subscribed state in exactly one of the two ways.
                SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET,
                SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT_TABLET,
                SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF,
                SubscriptionPagerPresenter.ViewStyle.DEFAULT -> true
                // False here because the overlay already shows the subscribed message through its
                // prompt text.
                SubscriptionPagerPresenter.ViewStyle.OVERLAY -> false
            }
    )

    /**
     * Returned under circumstances where we wish to hide the prime prompt.
     */
    object Hide : PrimeConfig(
            primePromptTextConfig = PrimePromptTextConfig.Hide,
            primePromptToggleIsOverlay = null,
            showSubscribedWithPrime = false
    )
}

/**
 * Returns the prompt text color used by NotConnected, ConnectedAndUsed and ConnectedAndAvailable.
 * Every non-overlay style gets text_base, and only OVERLAY gets hinted_grey_14, the same grey
 * CancelButtonConfig uses for overlay text.
 */
internal fun SubscriptionPagerPresenter.ViewStyle.getTextColorForViewStyle(): Int {
    return when (this) {
        SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET,
        SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT_TABLET,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF,
        SubscriptionPagerPresenter.ViewStyle.DEFAULT -> R.color.text_base
        SubscriptionPagerPresenter.ViewStyle.OVERLAY -> KitR.color.hinted_grey_14
    }
}

/**
 * Returns true only for OVERLAY. ConnectedAndAvailable is the only subclass that passes this into
 * primePromptToggleIsOverlay. All the other subclasses leave that field null.
 */
internal fun SubscriptionPagerPresenter.ViewStyle.isOverlay(): Boolean {
    return when (this) {
        SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET,
        SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT_TABLET,
        SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF,
        SubscriptionPagerPresenter.ViewStyle.DEFAULT -> false
        SubscriptionPagerPresenter.ViewStyle.OVERLAY -> true
    }
}
