/*
 * Holds the Apollo compiled selections for the createQuestionAndAnswerSubmission mutation. It
 * takes the `input` variable and selects a payload holding a submission, read through the
 * QnaSubmission fragment, and an error with a code. Each nested list is declared above the list
 * that uses it, because object properties initialize from top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.QnaSubmissionSelections
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionError
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionErrorCode
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionPayload
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.QuestionAndAnswerSubmission

object CreateQnaSubmissionMutationSelections {
  /**
   * __typename is requested with the fragment spread so the fragment applies only to
   * QuestionAndAnswerSubmission objects.
   */
  private val __submission: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "QuestionAndAnswerSubmission",
      possibleTypes = listOf("QuestionAndAnswerSubmission")
    ).selections(QnaSubmissionSelections.__root).build()
  )

  /**
   * The code is non-null whenever an error object is returned.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreateQuestionAndAnswerSubmissionErrorCode.type.notNull()
    ).build()
  )

  /**
   * submission and error are both nullable, so a payload can carry either one or neither.
   */
  private val __createQuestionAndAnswerSubmission: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "submission",
      type = QuestionAndAnswerSubmission.type
    ).selections(__submission).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateQuestionAndAnswerSubmissionError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createQuestionAndAnswerSubmission",
      type = CreateQuestionAndAnswerSubmissionPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createQuestionAndAnswerSubmission).build()
  )
}
