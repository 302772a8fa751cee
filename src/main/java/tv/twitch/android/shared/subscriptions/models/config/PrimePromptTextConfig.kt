/*
 * Describes how the prime prompt text is shown: hidden, or shown with the blue prime icon in a
 * regular or semibold font. Each variant fixes the icon and font itself, and takes text and color
 * from its own properties.
 */
package tv.twitch.android.shared.subscriptions.models.config

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource

sealed class PrimePromptTextConfig(
    @DrawableRes val primePromptIcon: Int?,
    stringRes: StringResource?,
    @FontRes fontRes: Int?,
    colorRes: Int?,
    signUpLink: Boolean = false,
    @DimenRes marginRes: Int?
) {

    /**
     * Hide passes null for every resource and false for the sign-up link.
     */
    object Hide : PrimePromptTextConfig(null, null, null, null, false, null)

    data class ShowWithIcon(
        override val primePromptStringRes: StringResource?,
        override val primePromptColorRes: Int?,
        override val enableSignUpLink: Boolean,
        @DimenRes override val topMarginRes: Int?
    ) : PrimePromptTextConfig(
        primePromptIcon = R.drawable.ic_prime_blue,
        stringRes = primePromptStringRes,
        fontRes = R.font.roobert,
        colorRes = primePromptColorRes,
        signUpLink = enableSignUpLink,
        marginRes = topMarginRes
    )

    /**
     * The sign-up link stays at the default false, and the top margin is always the doubled
     * default margin.
     */
    data class ShowSemiBoldWithIcon(
        override val primePromptStringRes: StringResource?,
        override val primePromptColorRes: Int?
    ) : PrimePromptTextConfig(
        primePromptIcon = R.drawable.ic_prime_blue,
        stringRes = primePromptStringRes,
        fontRes = R.font.roobert_semibold,
        colorRes = primePromptColorRes,
        marginRes = R.dimen.default_margin_double
    )

    /**
     * Subclass properties override these; primePromptFontRes is never overridden, so it always
     * holds the font each variant passes up.
     */
    open val primePromptStringRes: StringResource? = stringRes
    open val primePromptFontRes: Int? = fontRes
    open val primePromptColorRes: Int? = colorRes
    open val enableSignUpLink: Boolean = signUpLink
    open val topMarginRes: Int? = marginRes
}
