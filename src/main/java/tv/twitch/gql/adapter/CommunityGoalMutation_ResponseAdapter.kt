/*
 * Parses and writes the response of CommunityGoalMutation, whose payload carries an optional error
 * with a required code. Data holds the nullable contributeCommunityPointsCommunityGoal payload,
 * ContributeCommunityPointsCommunityGoal holds the nullable error, and Error holds the code enum
 * read through ContributeCommunityPointsCommunityGoalErrorCode_ResponseAdapter. Each fromJson
 * loops over keys with selectName, stores fields in locals and builds the data class after the
 * loop. Each toJson writes every key, with null for absent nested objects.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode
import tv.twitch.gql.type.adapter.ContributeCommunityPointsCommunityGoalErrorCode_ResponseAdapter

object CommunityGoalMutation_ResponseAdapter {
  object Data : Adapter<CommunityGoalMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("contributeCommunityPointsCommunityGoal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalMutation.Data {
      var _contributeCommunityPointsCommunityGoal: CommunityGoalMutation.ContributeCommunityPointsCommunityGoal? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For example, {"contributeCommunityPointsCommunityGoal":{"error":null}} yields a
          // payload whose error is null, while a null payload yields
          // contributeCommunityPointsCommunityGoal == null.
          0 -> _contributeCommunityPointsCommunityGoal = ContributeCommunityPointsCommunityGoal.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalMutation.Data(
        contributeCommunityPointsCommunityGoal = _contributeCommunityPointsCommunityGoal
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalMutation.Data,
    ) {
      writer.name("contributeCommunityPointsCommunityGoal")
      ContributeCommunityPointsCommunityGoal.obj().nullable().toJson(writer, customScalarAdapters, value.contributeCommunityPointsCommunityGoal)
    }
  }

  object ContributeCommunityPointsCommunityGoal : Adapter<CommunityGoalMutation.ContributeCommunityPointsCommunityGoal> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalMutation.ContributeCommunityPointsCommunityGoal {
      var _error: CommunityGoalMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both a JSON null and a missing "error" key give error == null, so the two cases cannot
          // be told apart after parsing.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalMutation.ContributeCommunityPointsCommunityGoal(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalMutation.ContributeCommunityPointsCommunityGoal,
    ) {
      writer.name("error")
      // Writes "error": null when there is no error, so the key is present in every output.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CommunityGoalMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalMutation.Error {
      var _code: ContributeCommunityPointsCommunityGoalErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is required: the enum adapter has no nullable wrapper, and a missing "code" key
          // throws NullPointerException at _code!!.
          0 -> _code = ContributeCommunityPointsCommunityGoalErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalMutation.Error,
    ) {
      writer.name("code")
      ContributeCommunityPointsCommunityGoalErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
