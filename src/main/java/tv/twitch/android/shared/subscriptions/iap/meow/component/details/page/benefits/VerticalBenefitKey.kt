/*
 * Returns a benefit's uniqueTrackingId as is, so benefits sharing an id get the same result.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

internal object VerticalBenefitKey : Function1<SubscriptionBenefit, Any> {
    override operator fun invoke(benefit: SubscriptionBenefit): Any = benefit.uniqueTrackingId
}
