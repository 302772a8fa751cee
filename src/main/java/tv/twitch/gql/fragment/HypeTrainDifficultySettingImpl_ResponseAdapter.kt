/*
 * Converts a JSON response object to a HypeTrainDifficultySetting and back, using the fields
 * "difficulty" and "levels". The outer adapter matches each incoming field against RESPONSE_NAMES
 * and hands the difficulty enum to its own adapter. It passes each element of the levels array to
 * Level through a buffered object wrapper. Level reads __typename, then rewinds the reader so the
 * HypeTrainLevel fragment adapter can read the same object again from its start. Writing mirrors
 * reading: Level puts __typename and the fragment's fields into one JSON object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.adapter.HypeTrainDifficulty_ResponseAdapter

public object HypeTrainDifficultySettingImpl_ResponseAdapter {
  public object HypeTrainDifficultySetting : Adapter<tv.twitch.gql.fragment.HypeTrainDifficultySetting> {
    /**
     * A name's position in this list is the index selectName returns, so the order must match the
     * branches of the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("difficulty", "levels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainDifficultySetting {
      var _difficulty: HypeTrainDifficulty? = null
      var _levels: List<tv.twitch.gql.fragment.HypeTrainDifficultySetting.Level>? = null
      // Fields may arrive in any order; the loop stops on the first index from selectName outside
      // 0..1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _difficulty = HypeTrainDifficulty_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each array element, which Level relies on because it rewinds the
          // reader; list() reads the surrounding JSON array.
          1 -> _levels = tv.twitch.gql.fragment.HypeTrainDifficultySettingImpl_ResponseAdapter.Level.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so !! throws if difficulty or levels was missing or null in the
      // response.
      return tv.twitch.gql.fragment.HypeTrainDifficultySetting(
        difficulty = _difficulty!!,
        levels = _levels!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainDifficultySetting) {
      writer.name("difficulty")
      HypeTrainDifficulty_ResponseAdapter.toJson(writer, customScalarAdapters, value.difficulty)
      writer.name("levels")
      tv.twitch.gql.fragment.HypeTrainDifficultySettingImpl_ResponseAdapter.Level.obj(true).list().toJson(writer, customScalarAdapters,
          value.levels)
    }
  }

  public object Level : Adapter<tv.twitch.gql.fragment.HypeTrainDifficultySetting.Level> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainDifficultySetting.Level {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of the buffered element so the fragment adapter sees every field,
      // including any this loop stopped before.
      reader.rewind()
      val hypeTrainLevel = HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainDifficultySetting.Level(
        __typename = _typename!!,
        hypeTrainLevel = hypeTrainLevel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainDifficultySetting.Level) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No field name is written first, so the fragment's fields land in the same object as
      // __typename.
      HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.toJson(writer, customScalarAdapters, value.hypeTrainLevel)
    }
  }
}
