package tv.twitch.android.shared.subscriptions.models

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer

/**
 * The container the subscriber badge section is shown in.
 */
data class SubscriberBadgeContainerUpdate(val container: ViewDelegateContainer)
