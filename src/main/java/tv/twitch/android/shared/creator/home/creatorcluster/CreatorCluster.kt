/*
 * A closed set of two creator clusters, so a when over it needs no else branch.
 */
package tv.twitch.android.shared.creator.home.creatorcluster

sealed class CreatorCluster {
    object PreAffiliate : CreatorCluster()
    object Default : CreatorCluster()
}
