/*
 * Reads and saves the content discovery preference over GraphQL. The last value either call
 * returned is kept in a volatile field of this singleton, and reads use that field when it is set
 * and no refresh is asked for.
 */
package tv.twitch.android.shared.discovery.preferences.network

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.discovery.preferences.pub.IContentDiscoveryPreferenceApi
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.gql.DiscoveryPreferenceMutation
import tv.twitch.gql.DiscoveryPreferenceQuery

/**
 * Reads and saves the preference through GraphQL, and keeps the last one it saw.
 */
@Singleton
class ContentDiscoveryPreferenceApi @Inject constructor(
    private val graphQlService: GraphQlService
) : IContentDiscoveryPreferenceApi {

    @Volatile
    private var lastPreference: ContentDiscoveryPreference? = null

    /**
     * Reads the field once into a local, so the check and the emit see the same value.
     * forceRefresh is passed on as networkFirst, and the field is updated only on success.
     */
    override fun getDiscoveryPreference(forceRefresh: Boolean): Flowable<ContentDiscoveryPreference> {
        val known = lastPreference
        if (known != null && !forceRefresh) {
            return Flowable.just(known)
        }
        return graphQlService.singleForQuery(
            DiscoveryPreferenceQuery(),
            ContentDiscoveryPreferenceQueryParser,
            networkFirst = forceRefresh
        ).doOnSuccess { lastPreference = it }.toFlowable()
    }

    /**
     * The stored value becomes what the mutation parser returns, not the preference passed in.
     */
    override fun setDiscoveryPreference(preference: ContentDiscoveryPreference): Flowable<ContentDiscoveryPreference> {
        return graphQlService.singleForMutation(
            DiscoveryPreferenceMutation(preference.toGql()),
            ContentDiscoveryPreferenceMutationParser
        ).doOnSuccess { lastPreference = it }.toFlowable()
    }
}
