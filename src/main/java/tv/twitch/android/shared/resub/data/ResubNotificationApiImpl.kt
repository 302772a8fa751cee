/*
 * Backs ResubNotificationApi with GraphQL calls made through GraphQlService: two queries keyed by
 * the id converted to a string, and one mutation that uses a notification token. Query responses
 * are handed to ResubNotificationParser. The mutation builds nested Apollo inputs from the
 * optional custom text and the optional alert selection.
 */
package tv.twitch.android.shared.resub.data

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe
import tv.twitch.gql.ChannelResubNotificationQuery
import tv.twitch.gql.UseChatNotificationTokenMutation
import tv.twitch.gql.ViewerAlertCustomizationQuery
import tv.twitch.gql.type.AlertViewerChatNotificationImageInput
import tv.twitch.gql.type.AlertViewerChatNotificationSoundInput
import tv.twitch.gql.type.AlertViewerCustomizationSelectionInput
import com.apollographql.apollo3.api.Optional as ApolloOptional

class ResubNotificationApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val resubNotificationParser: ResubNotificationParser
) : ResubNotificationApi {

    override fun fetchResubNotification(
        id: Int,
        shouldShowFakeResub: Boolean
    ): Single<Optional<ResubNotification>> {
        // shouldShowFakeResub is forwarded only to the parser, so the query sent depends on the id
        // alone.
        return gqlService.singleForQuery(
            ChannelResubNotificationQuery(id.toString()),
            transformer = {
                Optional.of(resubNotificationParser.parseResubNotification(it, shouldShowFakeResub))
            }
        )
    }

    override fun fetchViewerAlertCustomization(id: Int): Maybe<ViewerAlertCustomization> {
        // The parsed value is wrapped in Optional and then converted with toMaybe, so callers
        // receive a Maybe instead of a Single.
        return gqlService.singleForQuery(
            ViewerAlertCustomizationQuery(id = id.toString()),
            transformer = {
                Optional.of(resubNotificationParser.parseViewerAlertCustomization(it))
            }
        ).flatMapMaybe { it.toMaybe() }
    }

    override fun useResubNotificationToken(
        channelLogin: String,
        token: String,
        customText: String?,
        selection: ViewerAlertCustomizationSelection?
    ): Completable {
        // A null selection becomes an absent Apollo optional, so the mutation omits the field
        // instead of sending null. The same rule covers the nested image, its volume, the sound
        // and the custom text.
        val selectionOptional = ApolloOptional.presentIfNotNull(
            selection?.let {
                AlertViewerCustomizationSelectionInput(
                    channelLogin,
                    it.alertSetID,
                    it.viewerCustomizationID,
                    ApolloOptional.presentIfNotNull(
                        it.image?.let {
                            AlertViewerChatNotificationImageInput(
                                it.id,
                                it.url,
                                ApolloOptional.presentIfNotNull(it.volume)
                            )
                        }
                    ),
                    ApolloOptional.presentIfNotNull(it.sound?.let {
                        // Unlike the image volume, a missing sound volume is sent as 0 rather than
                        // being left absent.
                        AlertViewerChatNotificationSoundInput(
                            it.id,
                            it.url,
                            volume = it.volume ?: 0
                        )
                    })
                )
            }
        )
        // The transformer yields Unit only when useChatNotificationToken is present and isSuccess
        // is true, and null otherwise. ignoreElement then drops that value, so callers see only
        // completion or an error.
        return gqlService.singleForMutation(
            UseChatNotificationTokenMutation(
                channelLogin,
                token,
                ApolloOptional.presentIfNotNull(customText),
                selection = selectionOptional
            ),
            transformer = { response ->
                response
                    .useChatNotificationToken
                    ?.takeIf { it.isSuccess }
                    ?.let { }
            }
        ).ignoreElement()
    }
}
