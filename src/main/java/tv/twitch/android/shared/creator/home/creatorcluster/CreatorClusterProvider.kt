/*
 * Decides which creator cluster to show for a user. A local override variant is checked first, and
 * when it equals one of the two known strings its cluster is returned at once. Otherwise the
 * pre-affiliate home feed experiment is fetched for the user id and mapped to a cluster.
 */
package tv.twitch.android.shared.creator.home.creatorcluster

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.shared.creator.personalization.experiment.CreatorPersonalizationExperiment
import tv.twitch.android.shared.creator.personalization.experiment.CreatorPersonalizationExperimentApi
import tv.twitch.android.shared.creator.personalization.experiment.ExperimentGroup
import tv.twitch.android.util.async

/**
 * Override variants are compared exactly against getOverrideVariant(), and any other value, null
 * included, falls through to the experiment.
 */
private const val DEFAULT = "default"
private const val PRE_AFFILIATE = "preaffiliate"

class CreatorClusterProvider @Inject constructor(
    private val creatorClusterOverride: CreatorClusterOverride,
    private val creatorPersonalizationExperimentApi: CreatorPersonalizationExperimentApi,
) {

    fun observeCreatorCluster(userId: Int): Single<CreatorCluster> {
        val creatorClusterOverride = creatorClusterOverride.getOverrideVariant()
        if (creatorClusterOverride == DEFAULT) {
            return emitAsSingle(CreatorCluster.Default)
        } else if (creatorClusterOverride == PRE_AFFILIATE) {
            return emitAsSingle(CreatorCluster.PreAffiliate)
        }

        // For example, an eligible user in the Active group yields PreAffiliate, while an
        // ineligible user or one in any other group yields Default. Errors from the fetch pass
        // through map unchanged as errors of the returned Single.
        return observePreAffiliateCreatorHomeExperiment(userId)
            .map { it.toCreatorCluster() }
    }

    private fun observePreAffiliateCreatorHomeExperiment(userId: Int): Single<CreatorPersonalizationExperiment> {
        return creatorPersonalizationExperimentApi
            .fetchCreatorPersonalizationExperiment(
                Experiment.CREATOR_PRE_AFFILIATE_HOME_FEED_EXPERIMENT.id,
                userId.toString(),
            )
            .async()
    }

    private fun CreatorPersonalizationExperiment.toCreatorCluster(): CreatorCluster {
        return if (isPreAffiliate(this)) CreatorCluster.PreAffiliate else CreatorCluster.Default
    }

    private fun isPreAffiliate(creatorPersonalizationExperiment: CreatorPersonalizationExperiment): Boolean {
        return creatorPersonalizationExperiment.isEligible &&
            creatorPersonalizationExperiment.experimentGroup == ExperimentGroup.Active
    }

    private fun emitAsSingle(creatorCluster: CreatorCluster): Single<CreatorCluster> {
        return Single.just(creatorCluster)
    }
}
