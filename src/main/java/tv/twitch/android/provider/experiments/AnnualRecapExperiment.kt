/*
 * Two read-only flags for the annual recap: ingress enabled and deeplink enabled.
 */
package tv.twitch.android.provider.experiments

interface AnnualRecapExperiment {
    val isIngressEnabled: Boolean
    val isDeeplinkEnabled: Boolean
}
