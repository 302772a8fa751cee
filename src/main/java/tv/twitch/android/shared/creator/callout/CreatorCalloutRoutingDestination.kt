package tv.twitch.android.shared.creator.callout

/**
 * Destinations available for the Creator callout.
 */
sealed class CreatorCalloutRoutingDestination {
    /**
     * Routes to the Create Brief flow.
     */
    object CreateBrief : CreatorCalloutRoutingDestination()
}
