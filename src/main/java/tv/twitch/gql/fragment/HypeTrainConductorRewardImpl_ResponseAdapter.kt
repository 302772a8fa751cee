/*
 * Converts the HypeTrainConductorReward fragment to and from JSON. The outer adapter reads source,
 * type and rewards by name and requires all three. Each rewards element is buffered and passed to
 * the Reward adapter, which reads __typename, rewinds and parses the same object as a
 * HypeTrainReward fragment. toJson writes the same fields back in a fixed order and leaves the
 * enclosing braces to the caller.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainConductorType
import tv.twitch.gql.type.HypeTrainParticipationSource
import tv.twitch.gql.type.adapter.HypeTrainConductorType_ResponseAdapter
import tv.twitch.gql.type.adapter.HypeTrainParticipationSource_ResponseAdapter

object HypeTrainConductorRewardImpl_ResponseAdapter {
  object HypeTrainConductorReward : Adapter<tv.twitch.gql.fragment.HypeTrainConductorReward> {
    /**
     * These positions are what the when in fromJson switches on: 0 is source, 1 is type and 2 is
     * rewards.
     */
    private val RESPONSE_NAMES: List<String> = listOf("source", "type", "rewards")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConductorReward {
      var source: HypeTrainParticipationSource? = null
      var type: HypeTrainConductorType? = null
      var rewards: List<tv.twitch.gql.fragment.HypeTrainConductorReward.Reward>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> source = HypeTrainParticipationSource_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = HypeTrainConductorType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Buffering each element with true lets Reward.fromJson rewind it; an empty JSON array
          // gives an empty list, not null.
          2 -> rewards = Adapters._list(Adapters._obj(Reward, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any of the three names missing leaves its variable null, and the !! then throws instead of
      // building a partial object.
      return tv.twitch.gql.fragment.HypeTrainConductorReward(
        source = source!!,
        type = type!!,
        rewards = rewards!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConductorReward
    ) {
      writer.name("source")
      HypeTrainParticipationSource_ResponseAdapter.toJson(writer, customScalarAdapters, value.source)
      writer.name("type")
      HypeTrainConductorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("rewards")
      Adapters._list(Adapters._obj(Reward, true)).toJson(writer, customScalarAdapters, value.rewards)
    }
  }

  object Reward : Adapter<tv.twitch.gql.fragment.HypeTrainConductorReward.Reward> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConductorReward.Reward {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets the HypeTrainReward adapter read the whole element from its start after
      // __typename was taken in the first pass.
      reader.rewind()
      val hypeTrainReward = HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainConductorReward.Reward(
        __typename = __typename!!,
        hypeTrainReward = hypeTrainReward
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConductorReward.Reward
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the reward fragment's fields into the object that already holds __typename, keeping
      // the output flat.
      HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.toJson(writer, customScalarAdapters, value.hypeTrainReward)
    }
  }
}
