/*
 * Requests the pager sends up to its parent: attach a view delegate to a given parent, detach from
 * one, or a data-free player request.
 */
package tv.twitch.android.shared.subscriptions.pager.parent

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

sealed class SubscriptionPagerParentRequest {
    data class ShowInParent(val parent: SubscriptionPagerParentType, val viewDelegate: BaseViewDelegate) :
        SubscriptionPagerParentRequest()

    data class HideInParent(val parent: SubscriptionPagerParentType) : SubscriptionPagerParentRequest()

    object InitiatePlayerInPlayer : SubscriptionPagerParentRequest()
}
