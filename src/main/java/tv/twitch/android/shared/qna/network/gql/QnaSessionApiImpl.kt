/*
 * Fetches the active Q&A session for a channel by running a GraphQL query and turning its data
 * into a QnaSessionResponse through QnaSessionParser.
 */
package tv.twitch.android.shared.qna.network.gql

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.qna.pub.api.QnASessionApi
import tv.twitch.android.shared.qna.pub.models.QnaSessionResponse
import tv.twitch.gql.GetActiveQuestionAndAnswerSessionQuery

class QnaSessionApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val qnaSessionParser: QnaSessionParser
) : QnASessionApi {

    override fun getActiveQnaSession(channelId: String): Single<QnaSessionResponse> {
        // Errors emitted by this Single are replaced with QnaSessionResponse.Error, so subscribers
        // get a value instead of onError.
        return graphQlService.singleForQuery(
            query = GetActiveQuestionAndAnswerSessionQuery(channelId),
            transform = qnaSessionParser::parseQnaSession
        ).onErrorReturn { QnaSessionResponse.Error }
    }
}
