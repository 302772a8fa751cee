/*
 * A section type is either a recommendation, carrying shelf tracking info and title tokens, or
 * featured, carrying its type.
 */
package tv.twitch.android.models

sealed class DynamicContentSectionType {
    class RecommendationSection(
        val trackingInfo: DiscoveryShelfTrackingInfo,
        val titleTokens: List<DiscoveryShelfTitleToken>
    ) : DynamicContentSectionType()

    class FeaturedSection(
        val type: FeaturedSectionType
    ) : DynamicContentSectionType()
}
