/*
 * Converts a HypeTrainLevel fragment between its JSON response form and Kotlin objects, in both
 * directions. HypeTrainLevel.fromJson reads id, value, goal and a list of rewards, and hands each
 * reward object to Reward. Reward keeps the __typename itself and passes the rest of the object to
 * the HypeTrainReward fragment adapter. The toJson methods write the same fields in the same
 * order, emitting only names and values, so the enclosing object must already be open.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object HypeTrainLevelImpl_ResponseAdapter {
  object HypeTrainLevel : Adapter<tv.twitch.gql.fragment.HypeTrainLevel> {
    /**
     * Positions in this list are the indexes selectName returns, so the when branches below must
     * stay in the same order.
     */
    private val RESPONSE_NAMES = listOf<String>(
        "id",
        "value",
        "goal",
        "rewards",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainLevel {
      var id: String? = null
      var value: Int? = null
      var goal: Int? = null
      var rewards: List<tv.twitch.gql.fragment.HypeTrainLevel.Reward>? = null
      while (true) {
        // Any result outside 0 to 3 ends the loop, which is how the end of the object is reached;
        // a field never seen leaves its variable null and the matching !! below throws.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> goal = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each reward object so that Reward.fromJson can rewind over it.
          3 -> rewards =
              Reward.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.HypeTrainLevel(
        id = id!!,
        value = value!!,
        goal = goal!!,
        rewards = rewards!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainLevel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      IntAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("goal")
      IntAdapter.toJson(writer, customScalarAdapters, value.goal)
      writer.name("rewards")
      Reward.obj(true).list().toJson(writer, customScalarAdapters,
          value.rewards)
    }
  }

  object Reward : Adapter<tv.twitch.gql.fragment.HypeTrainLevel.Reward> {
    private val RESPONSE_NAMES = listOf<String>(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainLevel.Reward {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the start of the object
      reader.rewind()
      // The delegate reads from the start of the buffered object and picks out its own fields.
      val hypeTrainReward = HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.fromJson(reader,
          customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainLevel.Reward(
        __typename = __typename!!,
        hypeTrainReward = hypeTrainReward
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainLevel.Reward,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written here, so the reward fragment's fields land in the same JSON object as
      // __typename.
      HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.toJson(writer, customScalarAdapters,
          value.hypeTrainReward)
    }
  }
}
