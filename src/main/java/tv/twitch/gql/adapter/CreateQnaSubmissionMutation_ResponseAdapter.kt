/*
 * Decodes and encodes the response of CreateQnaSubmissionMutation. Data reads
 * createQuestionAndAnswerSubmission, whose adapter reads a submission and an error. Error decodes
 * a CreateQuestionAndAnswerSubmissionErrorCode. Submission makes two passes over the same object:
 * first it reads __typename, then it rewinds so the QnaSubmission fragment adapter reads the rest.
 * That second pass works only because the submission is read through a buffered obj(true) wrapper.
 * toJson writes __typename and then lets the fragment add its own fields to the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateQnaSubmissionMutation
import tv.twitch.gql.fragment.QnaSubmission
import tv.twitch.gql.fragment.QnaSubmissionImpl_ResponseAdapter
import tv.twitch.gql.type.CreateQuestionAndAnswerSubmissionErrorCode
import tv.twitch.gql.type.adapter.CreateQuestionAndAnswerSubmissionErrorCode_ResponseAdapter

object CreateQnaSubmissionMutation_ResponseAdapter {
  object Data : Adapter<CreateQnaSubmissionMutation.Data> {
    /**
     * selectName returns an index into this list, which the when branches rely on.
     */
    val RESPONSE_NAMES: List<String> = listOf("createQuestionAndAnswerSubmission")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQnaSubmissionMutation.Data {
      var _createQuestionAndAnswerSubmission: CreateQnaSubmissionMutation.CreateQuestionAndAnswerSubmission? = null

      // The loop ends when selectName finds no further listed key.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing key leaves the field null.
          0 -> _createQuestionAndAnswerSubmission = CreateQuestionAndAnswerSubmission.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateQnaSubmissionMutation.Data(
        createQuestionAndAnswerSubmission = _createQuestionAndAnswerSubmission
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateQnaSubmissionMutation.Data,
    ) {
      writer.name("createQuestionAndAnswerSubmission")
      CreateQuestionAndAnswerSubmission.obj().nullable().toJson(writer, customScalarAdapters, value.createQuestionAndAnswerSubmission)
    }
  }

  object CreateQuestionAndAnswerSubmission : Adapter<CreateQnaSubmissionMutation.CreateQuestionAndAnswerSubmission> {
    /**
     * Index 0 is submission and index 1 is error, matching the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("submission", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQnaSubmissionMutation.CreateQuestionAndAnswerSubmission {
      var _submission: CreateQnaSubmissionMutation.Submission? = null
      var _error: CreateQnaSubmissionMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole submission object so that Submission.fromJson can rewind
          // and read it a second time.
          0 -> _submission = Submission.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateQnaSubmissionMutation.CreateQuestionAndAnswerSubmission(
        submission = _submission,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateQnaSubmissionMutation.CreateQuestionAndAnswerSubmission,
    ) {
      writer.name("submission")
      // The same buffered wrapper is used on output, so both directions treat the submission
      // identically.
      Submission.obj(true).nullable().toJson(writer, customScalarAdapters, value.submission)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Submission : Adapter<CreateQnaSubmissionMutation.Submission> {
    /**
     * Only __typename is read here; every other submission field comes from the QnaSubmission
     * fragment.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQnaSubmissionMutation.Submission {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first pass has already consumed __typename and possibly other keys. rewind returns to
      // the start of the object buffered by obj(true) in CreateQuestionAndAnswerSubmission, so the
      // fragment adapter sees every field, including __typename again.
      reader.rewind()
      val _qnaSubmission = QnaSubmissionImpl_ResponseAdapter.QnaSubmission.fromJson(reader, customScalarAdapters)

      // __typename is required. A submission without it makes !! throw a NullPointerException.
      return CreateQnaSubmissionMutation.Submission(
        __typename = ___typename!!,
        qnaSubmission = _qnaSubmission
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateQnaSubmissionMutation.Submission,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields directly after __typename into the same JSON object,
      // without an extra nested level.
      QnaSubmissionImpl_ResponseAdapter.QnaSubmission.toJson(writer, customScalarAdapters, value.qnaSubmission)
    }
  }

  object Error : Adapter<CreateQnaSubmissionMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateQnaSubmissionMutation.Error {
      var _code: CreateQuestionAndAnswerSubmissionErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CreateQuestionAndAnswerSubmissionErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required, so an error object lacking it makes !! throw and the parse fails.
      return CreateQnaSubmissionMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateQnaSubmissionMutation.Error,
    ) {
      writer.name("code")
      CreateQuestionAndAnswerSubmissionErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
