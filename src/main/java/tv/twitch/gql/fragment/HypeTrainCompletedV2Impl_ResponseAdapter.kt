/*
 * Converts the HypeTrainCompletedV2 fragment to and from JSON. The outer adapter reads three
 * integers and hands the level object to the nested Level adapter through obj(). Both adapters
 * gather keys in any order into nullable locals and then unwrap every one with !!, so every field
 * of both objects is required. toJson writes the same names in list order, and wrapping level with
 * obj() puts its fields into a nested object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object HypeTrainCompletedV2Impl_ResponseAdapter {
  public object HypeTrainCompletedV2 : Adapter<tv.twitch.gql.fragment.HypeTrainCompletedV2> {
    /**
     * Positions must match the when branches below: level is 0, goal 1, progression 2, total 3.
     */
    private val RESPONSE_NAMES: List<String> = listOf("level", "goal", "progression", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainCompletedV2 {
      var _level: tv.twitch.gql.fragment.HypeTrainCompletedV2.Level? = null
      var _goal: Int? = null
      var _progression: Int? = null
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering is enough here, because Level.fromJson reads straight
          // through and never rewinds.
          0 -> _level = Level.obj().fromJson(reader, customScalarAdapters)
          1 -> _goal = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _progression = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response such as {"level": {...}, "goal": 5, "progression": 2, "total": 7} fills every
      // local; dropping any of the four keys makes the matching !! throw.
      return tv.twitch.gql.fragment.HypeTrainCompletedV2(
        level = _level!!,
        goal = _goal!!,
        progression = _progression!!,
        total = _total!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainCompletedV2,
    ) {
      writer.name("level")
      Level.obj().toJson(writer, customScalarAdapters, value.level)
      writer.name("goal")
      IntAdapter.toJson(writer, customScalarAdapters, value.goal)
      writer.name("progression")
      IntAdapter.toJson(writer, customScalarAdapters, value.progression)
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  public object Level : Adapter<tv.twitch.gql.fragment.HypeTrainCompletedV2.Level> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "value")

    /**
     * Both id and value are required strings; a missing key leaves its local null, and the !!
     * below then throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainCompletedV2.Level {
      var _id: String? = null
      var _value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.HypeTrainCompletedV2.Level(
        id = _id!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainCompletedV2.Level,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
