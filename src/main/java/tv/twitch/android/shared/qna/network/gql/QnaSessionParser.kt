/*
 * Converts GraphQL Q&A data into the app's public models: the active-session query becomes a
 * QnaSessionResponse, and the create-submission mutation becomes a CreateQnaSubmissionResponse.
 * Server enums are mapped onto app enums through exhaustive when blocks, and several server codes
 * collapse into one app value. Submission authors and message bodies are handed to
 * ChatMessageGqlParser, which also needs the channel id that the caller passes through. The parser
 * keeps no state of its own, so each call depends only on its arguments.
 */
package tv.twitch.android.shared.qna.network.gql

import javax.inject.Inject
import tv.twitch.android.shared.chat.network.messages.ChatMessageGqlParser
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionErrorCode
import tv.twitch.android.shared.qna.pub.models.CreateQnaSubmissionResponse
import tv.twitch.android.shared.qna.pub.models.QnaSession
import tv.twitch.android.shared.qna.pub.models.QnaSessionResponse
import tv.twitch.android.shared.qna.pub.models.QnaSessionStatus
import tv.twitch.gql.CreateQnaSubmissionMutation
import tv.twitch.gql.GetActiveQuestionAndAnswerSessionQuery
import tv.twitch.gql.fragment.QnaSubmission
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionErrorCode
import tv.twitch.gql.type.QuestionAndAnswerSessionStatus

class QnaSessionParser @Inject constructor(
    private val chatMessageGqlParser: ChatMessageGqlParser
) {
    /**
     * There are three outcomes. Settings that are missing or not available give NoSession(false).
     * Settings that are available but have no session give NoSession(true). Otherwise the result
     * is ActiveSession. So the flag in NoSession records whether the settings said Q&A is
     * available.
     */
    fun parseQnaSession(data: GetActiveQuestionAndAnswerSessionQuery.Data): QnaSessionResponse {
        val qnaSettings = data.channelQuestionAndAnswerSettings
        // Comparing with true treats null settings and a null isAvailable the same as false.
        return if (qnaSettings?.isAvailable == true) {
            // A null at any step of user, channel or session leaves session null; currentSpotlight
            // is never filled here.
            val session = data.user?.channel?.activeQuestionAndAnswerSession?.let { gqlSession ->
                QnaSession(
                    id = gqlSession.id,
                    status = parseSessionStatus(gqlSession.status),
                    prompt = gqlSession.prompt,
                    currentSpotlight = null
                )
            }
            if (session != null) QnaSessionResponse.ActiveSession(session) else QnaSessionResponse.NoSession(true)
        } else QnaSessionResponse.NoSession(false)
    }

    /**
     * An error object takes priority: if one is present, its code is mapped and returned even when
     * a submission also exists. Otherwise the submission is parsed and only its id is kept. When
     * neither path yields a value, the result is Error(Unknown). That happens when there is no
     * payload, no submission, or a submission whose message or sender is null.
     */
    fun parseQnaSubmissionResponse(channelId: String, data: CreateQnaSubmissionMutation.Data): CreateQnaSubmissionResponse {
        return data.createQuestionAndAnswerSubmission?.error?.let { error ->
            CreateQnaSubmissionResponse.Error(parseQnaSubmissionError(error.code))
        } ?: data.createQuestionAndAnswerSubmission?.submission?.qnaSubmission?.let { gqlSubmission ->
            parseQnaSubmission(channelId, gqlSubmission)?.let { submission ->
                CreateQnaSubmissionResponse.SubmissionCreated(
                    submissionId = submission.id
                )
            }
        } ?: CreateQnaSubmissionResponse.Error(CreateQnaSubmissionErrorCode.Unknown)
    }

    private fun parseQnaSubmissionError(code: CreateQuestionAndAnswerSubmissionErrorCode) = when (code) {
        CreateQuestionAndAnswerSubmissionErrorCode.AUTOMOD_HELD -> CreateQnaSubmissionErrorCode.AutoModHeld
        CreateQuestionAndAnswerSubmissionErrorCode.CHANNEL_SETTINGS -> CreateQnaSubmissionErrorCode.ChannelSettings
        CreateQuestionAndAnswerSubmissionErrorCode.EMOTE_ONLY -> CreateQnaSubmissionErrorCode.EmoteOnly
        CreateQuestionAndAnswerSubmissionErrorCode.FOLLOWERS_ONLY -> CreateQnaSubmissionErrorCode.FollowersOnly
        CreateQuestionAndAnswerSubmissionErrorCode.FOLLOWERS_ONLY_ZERO -> CreateQnaSubmissionErrorCode.FollowersOnlyZero
        // Both command and rejected messages are reported as one MessageRejected code.
        CreateQuestionAndAnswerSubmissionErrorCode.MESSAGE_IS_COMMAND, CreateQuestionAndAnswerSubmissionErrorCode.MESSAGE_REJECTED -> CreateQnaSubmissionErrorCode.MessageRejected
        CreateQuestionAndAnswerSubmissionErrorCode.MSG_DUPLICATE -> CreateQnaSubmissionErrorCode.DuplicateMessage
        CreateQuestionAndAnswerSubmissionErrorCode.RATE_LIMITED -> CreateQnaSubmissionErrorCode.RateLimited
        // A missing session and an inactive one are not distinguished for the caller.
        CreateQuestionAndAnswerSubmissionErrorCode.SESSION_NOT_ACTIVE, CreateQuestionAndAnswerSubmissionErrorCode.SESSION_NOT_FOUND -> CreateQnaSubmissionErrorCode.SessionNotActive
        CreateQuestionAndAnswerSubmissionErrorCode.SLOW_MODE -> CreateQnaSubmissionErrorCode.SlowMode
        CreateQuestionAndAnswerSubmissionErrorCode.SUBS_ONLY -> CreateQnaSubmissionErrorCode.SubscribersOnly
        CreateQuestionAndAnswerSubmissionErrorCode.USER_BANNED -> CreateQnaSubmissionErrorCode.UserBanned
        CreateQuestionAndAnswerSubmissionErrorCode.USER_SUSPENDED -> CreateQnaSubmissionErrorCode.UserSuspended
        CreateQuestionAndAnswerSubmissionErrorCode.USER_TIMED_OUT -> CreateQnaSubmissionErrorCode.UserTimedOut
        CreateQuestionAndAnswerSubmissionErrorCode.VERIFIED_ACCOUNT -> CreateQnaSubmissionErrorCode.VerifiedAccount
        // FORBIDDEN, UNKNOWN and the UNKNOWN__ fallback for unrecognized values all become
        // Unknown.
        CreateQuestionAndAnswerSubmissionErrorCode.FORBIDDEN, CreateQuestionAndAnswerSubmissionErrorCode.UNKNOWN, CreateQuestionAndAnswerSubmissionErrorCode.UNKNOWN__ -> CreateQnaSubmissionErrorCode.Unknown
    }

    /**
     * Returns null when the message or its sender is null, which sends parseQnaSubmissionResponse
     * to Error(Unknown). The fully qualified type keeps the app model apart from the GraphQL
     * fragment that has the same simple name.
     */
    private fun parseQnaSubmission(channelId: String, submission: QnaSubmission): tv.twitch.android.shared.qna.pub.models.QnaSubmission? {
        val message = submission.message ?: return null
        val sender = message.chatMessageSender.sender ?: return null
        return tv.twitch.android.shared.qna.pub.models.QnaSubmission(
            id = submission.id,
            author = chatMessageGqlParser.parseSender(
                channelId,
                sender
            ),
            messageContent = chatMessageGqlParser.parseMessageContent(message.chatMessageContent)
        )
    }

    /**
     * Because UNKNOWN__ maps to Ended, only an explicit STARTED yields Started.
     */
    private fun parseSessionStatus(status: QuestionAndAnswerSessionStatus) = when (status) {
        QuestionAndAnswerSessionStatus.STARTED -> QnaSessionStatus.Started
        QuestionAndAnswerSessionStatus.ENDED, QuestionAndAnswerSessionStatus.UNKNOWN__ -> QnaSessionStatus.Ended
    }
}
