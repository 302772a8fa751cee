/*
 * Declares three boolean checks, one per page or shelf, for implementations to answer.
 */
package tv.twitch.android.provider.experiments.helpers

interface FeaturedClipsExperiment {
    fun isChannelPageEnabled(): Boolean
    fun isCategoryPageEnabled(): Boolean
    fun isFollowingShelfEnabled(): Boolean
}
