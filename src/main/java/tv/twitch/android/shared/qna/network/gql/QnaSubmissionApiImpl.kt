/*
 * Posts a question to a channel's Q&A session by running the create-submission GraphQL mutation
 * and turning its data into a CreateQnaSubmissionResponse through QnaSessionParser.
 */
package tv.twitch.android.shared.qna.network.gql

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.qna.pub.api.QnaSubmissionApi
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionResponse
import tv.twitch.gql.CreateQnaSubmissionMutation
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionInput

class QnaSubmissionApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val qnaSessionParser: QnaSessionParser,
) : QnaSubmissionApi {

    override fun createSubmission(
        channelId: String,
        sessionId: String,
        messageText: String
    ) : Single<CreateQnaSubmissionResponse> {
        // The channel id goes both into the mutation and into the parser, which needs it to parse
        // the author. Unlike the session query, no onErrorReturn is applied, so failures reach
        // subscribers as errors.
        return graphQlService.singleForMutation(
            mutation = CreateQnaSubmissionMutation(
                channelID = channelId,
                input = CreateQuestionAndAnswerSubmissionInput(
                    sessionID = sessionId,
                    message = messageText
                )
            ),
            transform = { qnaSessionParser.parseQnaSubmissionResponse(channelId, it) }
        )
    }
}
