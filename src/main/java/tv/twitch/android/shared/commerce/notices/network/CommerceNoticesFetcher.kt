/*
 * Chooses between live and fixed commerce-notice data by reading the experiment group on each
 * call. Only the ENABLED group reaches the network, through CommerceNoticesApi. The debug groups
 * return in-memory Singles that emit at once, and any other group gets an empty Optional.
 */
package tv.twitch.android.shared.commerce.notices.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.CommerceNoticesExperimentVariants
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeModel
import tv.twitch.android.shared.experiments.helpers.CommerceNoticesExperiment
import tv.twitch.android.util.Optional
import tv.twitch.gql.type.CommerceNoticeType

/**
 * Fetches the data for the Commerce Notice specified.
 * Returns [Optional.empty] if the experiment is not enabled, or if there is no data associated with the user.
 * Debug variants return fixed debug data instead.
 */
class CommerceNoticesFetcher @Inject constructor(
    private val commerceNoticesApi: CommerceNoticesApi,
    private val commerceNoticesExperiment: CommerceNoticesExperiment,
) {
    /**
     * The group is read on every call, not at construction, so a group change takes effect on the
     * next fetch. Only NOTICE_2536 is requested, and userId is ignored on every branch except
     * ENABLED.
     */
    fun getNotice2536(userId: String): Single<Optional<CommerceNoticeModel>> = when (commerceNoticesExperiment.getExperimentGroup()) {
        CommerceNoticesExperimentVariants.ENABLED -> {
            commerceNoticesApi.getCommerceNotice(userId, CommerceNoticeType.NOTICE_2536)
        }
        // Yields a Notice2536 holding a single channel id, without any network call.
        CommerceNoticesExperimentVariants.DEBUG_ONE_CHANNEL -> {
            createDebugDataForOneChannel()
        }
        // Yields a Notice2536 holding five channel ids, so the multi-channel path gets data
        // without a network call.
        CommerceNoticesExperimentVariants.DEBUG_MULTI_CHANNEL -> {
            createDebugDataForMultiChannel()
        }
        // Gives the same empty result as the fallback branch, matching a user with no notice data.
        CommerceNoticesExperimentVariants.DEBUG_NO_CHANNEL -> {
            createDebugDataForNoChannel()
        }
        else -> Single.just(Optional.empty())
    }

    private fun createDebugDataForOneChannel(): Single<Optional<CommerceNoticeModel>> {
        return Single.just(Optional.of(CommerceNoticeModel.Notice2536(channelIds = listOf("419651782"))))
    }

    private fun createDebugDataForMultiChannel(): Single<Optional<CommerceNoticeModel>> {
        return Single.just(
            Optional.of(
                CommerceNoticeModel.Notice2536(
                    channelIds = listOf(
                        "419651782",
                        "419661866",
                        "419662252",
                        "421282685",
                        "421283044"
                    )
                )
            )
        )
    }

    private fun createDebugDataForNoChannel(): Single<Optional<CommerceNoticeModel>> {
        return Single.just(Optional.empty())
    }
}
