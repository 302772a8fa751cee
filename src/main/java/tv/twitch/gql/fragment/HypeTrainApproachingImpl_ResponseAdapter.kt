/*
 * Converts the HypeTrainApproaching fragment to and from JSON, with one nested adapter for each
 * object-typed field. The top adapter reads keys in any order into nullable locals. It hands the
 * eventsRemaining and levelOneRewards arrays to the EventsRemaining and LevelOneReward adapters
 * through list and obj wrappers. It then builds the result and fails on any required field that
 * never appeared. LevelOneReward reads its object twice: first for __typename, then again after a
 * rewind so the HypeTrainReward fragment adapter can parse the same keys. Writing mirrors reading
 * field by field, in the order of the names list.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object HypeTrainApproachingImpl_ResponseAdapter {
  public object HypeTrainApproaching : Adapter<tv.twitch.gql.fragment.HypeTrainApproaching> {
    /**
     * Each index here is what selectName returns for that key, so the when branches in fromJson
     * must keep this exact order; for example "goal" is index 1 and goes to IntAdapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "goal", "creatorColor", "participants", "eventsRemaining", "levelOneRewards", "isGoldenKappaTrain")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainApproaching {
      // Every field starts null so that a key absent from the JSON can be detected below, where
      // the required ones are unwrapped with !!.
      var _id: String? = null
      var _goal: Int? = null
      var _creatorColor: String? = null
      var _participants: List<String>? = null
      var _eventsRemaining: List<tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining>? = null
      var _levelOneRewards: List<tv.twitch.gql.fragment.HypeTrainApproaching.LevelOneReward>? = null
      var _isGoldenKappaTrain: Boolean? = null

      // selectName gives the position in RESPONSE_NAMES of the next listed key, so JSON key order
      // does not matter; any other result falls to else and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _goal = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _creatorColor = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _participants = StringAdapter.list().fromJson(reader, customScalarAdapters)
          // Only eventsRemaining is wrapped in nullable(), so it may be JSON null or absent and
          // then stays null in the result; its list elements are still read as objects.
          4 -> _eventsRemaining = EventsRemaining.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each reward object so that LevelOneReward.fromJson can rewind the
          // reader and parse the same object a second time.
          5 -> _levelOneRewards = LevelOneReward.obj(true).list().fromJson(reader, customScalarAdapters)
          6 -> _isGoldenKappaTrain = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field except eventsRemaining is unwrapped with !!, so a response lacking, say, goal
      // throws a NullPointerException here instead of giving a partial object.
      return tv.twitch.gql.fragment.HypeTrainApproaching(
        id = _id!!,
        goal = _goal!!,
        creatorColor = _creatorColor!!,
        participants = _participants!!,
        eventsRemaining = _eventsRemaining,
        levelOneRewards = _levelOneRewards!!,
        isGoldenKappaTrain = _isGoldenKappaTrain!!
      )
    }

    /**
     * No beginObject or endObject is written here, so the caller must open and close the enclosing
     * JSON object around these pairs.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainApproaching,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("goal")
      IntAdapter.toJson(writer, customScalarAdapters, value.goal)
      writer.name("creatorColor")
      StringAdapter.toJson(writer, customScalarAdapters, value.creatorColor)
      writer.name("participants")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.participants)
      writer.name("eventsRemaining")
      // Uses the same wrapper chain as fromJson, so a null eventsRemaining is written as JSON null
      // rather than skipped.
      EventsRemaining.obj().list().nullable().toJson(writer, customScalarAdapters, value.eventsRemaining)
      writer.name("levelOneRewards")
      LevelOneReward.obj(true).list().toJson(writer, customScalarAdapters, value.levelOneRewards)
      writer.name("isGoldenKappaTrain")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGoldenKappaTrain)
    }
  }

  public object EventsRemaining : Adapter<tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining> {
    private val RESPONSE_NAMES: List<String> = listOf("events", "secondsRemaining")

    /**
     * For {"events": 3, "secondsRemaining": 40}, selectName yields 0 and then 1, and the end of
     * the object breaks the loop, giving EventsRemaining(events = 3, secondsRemaining = 40); if
     * either key is missing, its !! below throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining {
      var _events: Int? = null
      var _secondsRemaining: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _events = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _secondsRemaining = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining(
        events = _events!!,
        secondsRemaining = _secondsRemaining!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining,
    ) {
      writer.name("events")
      IntAdapter.toJson(writer, customScalarAdapters, value.events)
      writer.name("secondsRemaining")
      IntAdapter.toJson(writer, customScalarAdapters, value.secondsRemaining)
    }
  }

  public object LevelOneReward : Adapter<tv.twitch.gql.fragment.HypeTrainApproaching.LevelOneReward> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The first pass keeps only __typename; once no further listed key is found, the loop ends and
     * the object is read again below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainApproaching.LevelOneReward {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves back to the start of this object, which is possible because the list elements
      // were read with obj(true); the fragment adapter then sees every key of the reward.
      reader.rewind()
      val _hypeTrainReward = HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainApproaching.LevelOneReward(
        __typename = ___typename!!,
        hypeTrainReward = _hypeTrainReward
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainApproaching.LevelOneReward,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the reward fragment's output after __typename without opening a new object here,
      // mirroring how fromJson parsed both from one object.
      HypeTrainRewardImpl_ResponseAdapter.HypeTrainReward.toJson(writer, customScalarAdapters, value.hypeTrainReward)
    }
  }
}
