/*
 * Models the subscribe button as hidden or shown, with or without an icon; shown variants take
 * only the text and derive the icon flag and top margin from their type.
 */
package tv.twitch.android.shared.subscriptions.models.config

import androidx.annotation.DimenRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource

sealed class SubscribeButtonConfig(
    open val subscribeButtonText: StringResource?,
    open val showIcon: Boolean,
    @DimenRes open val topMarginResId: Int?
) {
    object Hide : SubscribeButtonConfig(null, false, null)

    sealed class Show(
        open override val subscribeButtonText: StringResource?,
        override val showIcon: Boolean,
        @DimenRes override val topMarginResId: Int?
    ) : SubscribeButtonConfig(subscribeButtonText, showIcon, topMarginResId) {
        data class WithIcon(
            override val subscribeButtonText: StringResource?
        ) : Show(subscribeButtonText, true, R.dimen.default_margin_double)

        /**
         * The margin depends on primeNotVisible: true gives default_margin_half, false gives
         * default_margin_double.
         */
        data class NoIcon(override val subscribeButtonText: StringResource?, val primeNotVisible: Boolean)

            : Show(subscribeButtonText, false, if (primeNotVisible) R.dimen.default_margin_half else R.dimen.default_margin_double)
    }
}
