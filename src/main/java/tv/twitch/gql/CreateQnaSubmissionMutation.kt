/*
 * Sends a GraphQL mutation that creates a question-and-answer submission and reads back either the
 * created submission or an error code. Apollo calls serializeVariables to write channelID and
 * input through the generated variables adapter, sends OPERATION_DOCUMENT or the id() string, then
 * decodes the reply with adapter() into the nested Data, CreateQuestionAndAnswerSubmission,
 * Submission and Error classes. rootField binds the generated selections to the Mutation root
 * type. channelID is not an argument of the mutation field itself; the document passes it only to
 * displayBadges inside the ChatMessageSender fragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateQnaSubmissionMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateQnaSubmissionMutation_VariablesAdapter
import tv.twitch.gql.fragment.QnaSubmission
import tv.twitch.gql.selections.CreateQnaSubmissionMutationSelections
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionErrorCode
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionInput

class CreateQnaSubmissionMutation(
  val channelID: String,
  val input: CreateQuestionAndAnswerSubmissionInput,
) : Mutation<CreateQnaSubmissionMutation.Data> {
  /**
   * Fixed operation identifier, the same for every instance whatever channelID or input hold.
   */
  override fun id(): String = "dafa04aa373bac6b2589e3bf2b17ee1e52789abfe0a951456f21aa0cd41b8290"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateQnaSubmissionMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateQnaSubmissionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateQnaSubmissionMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(CreateQnaSubmissionMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateQnaSubmissionMutation) return false

    // Two mutations are equal only when both variables match, so the same input sent for a
    // different channel counts as a different request.
    if (channelID != other.channelID) return false
    if (input != other.input) return false

    return true
  }

  override fun hashCode(): Int {
    var result = channelID.hashCode()
    // Standard 31-multiplier combination: if channelID hashes to 2 and input hashes to 5, the
    // result is 31 * 2 + 5 = 67.
    result = 31 * result + input.hashCode()
    return result
  }

  override fun toString(): String = "CreateQnaSubmissionMutation(channelID=$channelID, input=$input)"

  data class Data(
    val createQuestionAndAnswerSubmission: CreateQuestionAndAnswerSubmission?,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply can carry a submission, an error code, or neither; no
   * type here forces exactly one.
   */
  data class CreateQuestionAndAnswerSubmission(
    val submission: Submission?,
    val error: Error?,
  )

  /**
   * __typename is selected next to the QnaSubmission fragment spread in the document and is kept
   * here beside the decoded fragment.
   */
  data class Submission(
    val __typename: kotlin.String,
    val qnaSubmission: QnaSubmission,
  )

  data class Error(
    val code: CreateQuestionAndAnswerSubmissionErrorCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation CreateQnaSubmissionMutation(\$channelID: ID!, \$input: CreateQuestionAndAnswerSubmissionInput!) { createQuestionAndAnswerSubmission(input: \$input) { submission { __typename ...QnaSubmission } error { code } } }  fragment ChatMessageContent on Message { id content { text fragments { content { __typename ... on User { userID: id } ... on Emote { emoteID: id } ... on CheermoteToken { bitsAmount prefix } } text } } }  fragment ChatMessageSender on Message { sender { id chatColor login displayName displayBadges(channelID: \$channelID) { setID version } } }  fragment QnaSubmission on QuestionAndAnswerSubmission { id message { __typename ...ChatMessageContent ...ChatMessageSender } }"
  }
}
