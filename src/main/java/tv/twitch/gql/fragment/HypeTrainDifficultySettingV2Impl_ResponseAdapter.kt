/*
 * Converts a JSON response object to a HypeTrainDifficultySettingV2 and back, using the fields
 * "difficulty", "maxLevel" and "levels". The outer adapter matches incoming fields against
 * RESPONSE_NAMES and delegates the enum, the nullable integer and the level list to their own
 * adapters. Each list element goes through a buffered object wrapper to Level. Level reads
 * __typename, rewinds, and lets the HypeTrainLevel fragment adapter read the same object again. On
 * output the three fields are always written in the fixed order difficulty, maxLevel, levels, and
 * each level's __typename shares one object with its fragment fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.adapter.HypeTrainDifficulty_ResponseAdapter

public object HypeTrainDifficultySettingV2Impl_ResponseAdapter {
  public object HypeTrainDifficultySettingV2 : Adapter<tv.twitch.gql.fragment.HypeTrainDifficultySettingV2> {
    /**
     * Index 0, 1 or 2 from selectName picks the matching branch below, so reordering this list
     * changes which value each branch receives.
     */
    private val RESPONSE_NAMES: List<String> = listOf("difficulty", "maxLevel", "levels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainDifficultySettingV2 {
      var _difficulty: HypeTrainDifficulty? = null
      var _maxLevel: Int? = null
      var _levels: List<tv.twitch.gql.fragment.HypeTrainDifficultySettingV2.Level>? = null
      // The loop keeps reading until selectName gives an index outside 0..2, so field order in the
      // JSON does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _difficulty = HypeTrainDifficulty_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null or a missing maxLevel both leave _maxLevel null, and the constructor below
          // accepts that without a check.
          1 -> _maxLevel = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The buffered wrapper from obj(true) is needed because Level rewinds within each
          // element; list() reads the surrounding array.
          2 -> _levels = tv.twitch.gql.fragment.HypeTrainDifficultySettingV2Impl_ResponseAdapter.Level.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only difficulty and levels are asserted with !!, so an absent or null value for either
      // throws here, while maxLevel may stay null.
      return tv.twitch.gql.fragment.HypeTrainDifficultySettingV2(
        difficulty = _difficulty!!,
        maxLevel = _maxLevel,
        levels = _levels!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainDifficultySettingV2) {
      writer.name("difficulty")
      HypeTrainDifficulty_ResponseAdapter.toJson(writer, customScalarAdapters, value.difficulty)

      writer.name("maxLevel")
      // maxLevel is written even when null, so the output keeps the field as an explicit null.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxLevel)
      writer.name("levels")
      tv.twitch.gql.fragment.HypeTrainDifficultySettingV2Impl_ResponseAdapter.Level.obj(true).list().toJson(writer, customScalarAdapters,
          value.levels)
    }
  }

  public object Level : Adapter<tv.twitch.gql.fragment.HypeTrainDifficultySettingV2.Level> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainDifficultySettingV2.Level {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Going back to the start of the element lets the fragment adapter read every field, not
      // only those after __typename.
      reader.rewind()
      val hypeTrainLevel = HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainDifficultySettingV2.Level(
        __typename = _typename!!,
        hypeTrainLevel = hypeTrainLevel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainDifficultySettingV2.Level) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written with no separate name, so they are placed in the same
      // object as __typename.
      HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.toJson(writer, customScalarAdapters, value.hypeTrainLevel)
    }
  }
}
