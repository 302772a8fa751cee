/*
 * Reads and writes, over GraphQL, whether the user has dismissed the callout about the animated
 * emotes setting. The read returns the server's flag, and the write returns the value the server
 * stored.
 */
package tv.twitch.android.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingCalloutApi
import tv.twitch.gql.AnimatedEmotesSettingCalloutMutation
import tv.twitch.gql.AnimatedEmotesSettingCalloutQuery
import tv.twitch.gql.type.SetEmoteAnimationsSettingCalloutDismissedInput

/**
 * The == true in the query mapper turns a null user, a null settings object or a null flag into
 * false.
 */
class AnimatedEmotesSettingCalloutApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : AnimatedEmotesSettingCalloutApi {

    /**
     * A user or setting the server doesn't give counts as not dismissed.
     */
    override fun isEmoteAnimationsSettingCalloutDismissed(): Single<Boolean> =
        graphQlService.singleForQuery(
            AnimatedEmotesSettingCalloutQuery(),
            { data -> data.currentUser?.chatUISettings?.isEmoteAnimationsSettingCalloutDismissed == true },
            true
        )

    /**
     * A response without the stored dismissal fails the request.
     */
    override fun setAnimatedEmotesSettingsCalloutDismissed(dismissed: Boolean): Single<Boolean> =
        graphQlService.singleForMutation(
            AnimatedEmotesSettingCalloutMutation(SetEmoteAnimationsSettingCalloutDismissedInput(dismissed)),
            { data -> data.setEmoteAnimationsSettingCalloutDismissed?.isEmoteAnimationsSettingCalloutDismissed }
        )
}
