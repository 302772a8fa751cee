package tv.twitch.android.shared.subscriptions.models

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer

/**
 * The container the subscribe call-to-action section is shown in.
 */
data class SubscriptionCtaContainerUpdate(val container: ViewDelegateContainer)
