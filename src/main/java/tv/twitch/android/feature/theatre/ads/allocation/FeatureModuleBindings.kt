package tv.twitch.android.feature.theatre.ads.allocation

/**
 * Names of the values the theatre's feature modules bind for the ad allocators.
 */
object FeatureModuleBindings {
    /** Whether client-allocated (client side) video ads may be requested. */
    const val CLIENT_ALLOCATED_ADS_ENABLED = "ClientAllocatedAdsEnabled"
}
