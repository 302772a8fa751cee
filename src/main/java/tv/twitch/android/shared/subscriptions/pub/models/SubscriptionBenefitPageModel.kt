/*
 * One page of benefit nodes; the list itself may be null.
 */
package tv.twitch.android.shared.subscriptions.pub.models

data class SubscriptionBenefitPageModel(
    val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean,
    val benefits: List<SubscriptionBenefitNodeModel>?
)
