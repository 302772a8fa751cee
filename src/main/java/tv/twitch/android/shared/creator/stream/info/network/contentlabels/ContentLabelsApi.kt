/*
 * Sends one GraphQL mutation that sets a channel's content classification labels and its broadcast
 * category together. The labels become per-label input entries for the channel content type. The
 * broadcast settings input carries only the user id and the category. The response is reduced to a
 * success, or to an error carrying a mapped code and the server message, and the result is wrapped
 * in the project's Optional.
 */
package tv.twitch.android.shared.creator.stream.info.network.contentlabels

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.broadcast.SetContentLabelsErrorCode
import tv.twitch.android.models.broadcast.SetContentLabelsResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.Optional
import tv.twitch.gql.UpdateContentLabelsMutation
import tv.twitch.gql.type.ContentClassificationLabelContentType
import tv.twitch.gql.type.SetContentClassificationLabelToUpdateInput
import tv.twitch.gql.type.SetContentClassificationLabelsErrorCode
import tv.twitch.gql.type.SetContentClassificationLabelsInput
import tv.twitch.gql.type.UpdateBroadcastSettingsInput
import com.apollographql.apollo3.api.Optional as ApolloOptional

class ContentLabelsApi @Inject constructor(private val graphQlService: GraphQlService) {

    fun updateContentLabelsAndCategory(
        channelId: String,
        contentLabels: List<ContentLabel>,
        categoryId: String?
    ): Single<Optional<SetContentLabelsResponse>> {
        // An empty label list is still sent, as an empty list of label updates.
        val contentLabelChannelQueryInput = SetContentClassificationLabelsInput(
            channelId,
            ContentClassificationLabelContentType.CONTENT_TYPE_CHANNEL,
            mapContentLabelsToInput(contentLabels)
        )

        // Title and language stay absent, so they are left out of the input. A null categoryId
        // likewise leaves out the game rather than sending null.
        val contentLabelUpdateInput = UpdateBroadcastSettingsInput(
            userID = channelId,
            status = ApolloOptional.absent(),
            game = ApolloOptional.presentIfNotNull(categoryId),
            broadcasterLanguage = ApolloOptional.absent(),
        )

        // Only the label part of the response is read. The broadcast settings result does not
        // affect the outcome.
        return graphQlService.singleForMutation(
            UpdateContentLabelsMutation(contentLabelChannelQueryInput, contentLabelUpdateInput),
            transformer = { data ->
                val contentLabelUpdateResult = data.setContentClassificationLabels
                val error = contentLabelUpdateResult?.error
                val updateContentLabelResult = if (contentLabelUpdateResult != null && error != null) {
                    // The server's message is passed through unchanged next to the mapped code.
                    SetContentLabelsResponse.Error(
                        convertContentLabelErrorCodes(error.code),
                        error.message
                    )
                } else {
                    SetContentLabelsResponse.Success
                }
                Optional.of(updateContentLabelResult)
            }
        )
    }

    private fun mapContentLabelsToInput(contentLabels: List<ContentLabel>): List<SetContentClassificationLabelToUpdateInput> {
        // The output keeps the input order, with one entry per label, so duplicate ids are sent as
        // they are.
        return contentLabels.map {
            SetContentClassificationLabelToUpdateInput(it.id, it.isEnabled)
        }
    }

    /**
     * Only the four listed codes map one to one. Any other value of the generated enum becomes
     * Unknown.
     */
    private fun convertContentLabelErrorCodes(code: SetContentClassificationLabelsErrorCode): SetContentLabelsErrorCode {
        return when (code) {
            SetContentClassificationLabelsErrorCode.UNAUTHENTICATED -> SetContentLabelsErrorCode.Unauthenticated
            SetContentClassificationLabelsErrorCode.FORBIDDEN -> SetContentLabelsErrorCode.Forbidden
            SetContentClassificationLabelsErrorCode.INVALID_REQUEST -> SetContentLabelsErrorCode.InvalidRequest
            SetContentClassificationLabelsErrorCode.RESOURCE_EXHAUSTED -> SetContentLabelsErrorCode.ResourceExhausted
            else -> SetContentLabelsErrorCode.Unknown
        }
    }
}
