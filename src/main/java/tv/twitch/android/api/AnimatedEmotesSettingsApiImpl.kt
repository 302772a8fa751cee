/*
 * Stores the user's animated emotes preference on the server through one GraphQL mutation, and
 * returns the value the server saved.
 */
package tv.twitch.android.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingsApi
import tv.twitch.gql.SyncedSettingsSetEmoteAnimationsMutation
import tv.twitch.gql.type.SetEmoteAnimationsEnabledInput

/**
 * Stateless; each call builds a new mutation from its boolean.
 */
class AnimatedEmotesSettingsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : AnimatedEmotesSettingsApi {

    /**
     * A response without the stored setting fails the request.
     */
    override fun setAnimatedEmotesEnabledPreference(enabled: Boolean): Single<Boolean> =
        graphQlService.singleForMutation(
            SyncedSettingsSetEmoteAnimationsMutation(SetEmoteAnimationsEnabledInput(enabled)),
            { data -> data.setEmoteAnimationsEnabled?.isEmoteAnimationsEnabled }
        )
}
