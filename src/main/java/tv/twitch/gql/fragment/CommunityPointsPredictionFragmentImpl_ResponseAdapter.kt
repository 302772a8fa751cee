/*
 * Converts CommunityPointsPredictionFragment and its nested User, Outcome, Event and Channel types
 * between JSON and Kotlin objects, with one Adapter object per type. Each fromJson keeps a
 * nullable local for every field and fills it as selectName matches names from RESPONSE_NAMES.
 * Once the loop ends, it builds the data class and forces the required fields with !!. Nested
 * objects go through obj().nullable() wrappers around the sibling adapters, so the top-level
 * adapter calls User, Outcome and Event, and Event in turn calls Channel. Each toJson writes every
 * field by name in RESPONSE_NAMES order and writes null for unset optional fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object CommunityPointsPredictionFragmentImpl_ResponseAdapter {
  public object CommunityPointsPredictionFragment : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionFragment> {
    /**
     * Each name's position is the index selectName returns, so "points" at position 2 is read by
     * branch 2. Reordering this list means renumbering the when branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "isResultAcknowledged", "points", "pointsWon", "predictedAt", "result", "user", "outcome", "event")

    /**
     * Fields are matched by name, so they may arrive in any order. For example,
     * {"id":"p1","points":50} yields id p1, points 50 and every other field null. A missing id or
     * points throws at its !! in the constructor call below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionFragment {
      var _id: String? = null
      var _isResultAcknowledged: Boolean? = null
      var _points: Int? = null
      var _pointsWon: String? = null
      var _predictedAt: String? = null
      var _result: String? = null
      var _user: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.User? = null
      var _outcome: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Outcome? = null
      var _event: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Event? = null

      // Runs once for each matched field and stops as soon as selectName gives a value that has no
      // branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isResultAcknowledged = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _points = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pointsWon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _predictedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _result = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() handles the nested object's braces around the User adapter. nullable() turns a
          // JSON null into a Kotlin null without calling into User.
          6 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _outcome = Outcome.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _event = Event.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id and points are non-null in the data class; the other fields pass through as read
      // and are null when absent.
      return tv.twitch.gql.fragment.CommunityPointsPredictionFragment(
        id = _id!!,
        isResultAcknowledged = _isResultAcknowledged,
        points = _points!!,
        pointsWon = _pointsWon,
        predictedAt = _predictedAt,
        result = _result,
        user = _user,
        outcome = _outcome,
        event = _event
      )
    }

    /**
     * Writes names and values into an object the caller has already opened. No beginObject or
     * endObject is called here, so the surrounding braces come from obj() or from the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isResultAcknowledged")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isResultAcknowledged)
      writer.name("points")
      IntAdapter.toJson(writer, customScalarAdapters, value.points)
      writer.name("pointsWon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.pointsWon)
      writer.name("predictedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.predictedAt)
      writer.name("result")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.result)
      writer.name("user")
      // A null user is written as a JSON null rather than being left out, so all nine names always
      // appear in the output.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("outcome")
      Outcome.obj().nullable().toJson(writer, customScalarAdapters, value.outcome)
      writer.name("event")
      Event.obj().nullable().toJson(writer, customScalarAdapters, value.event)
    }
  }

  /**
   * Reads the user object, whose id and displayName are both required; if either is missing, its
   * !! throws.
   */
  public object User : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionFragment.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionFragment.User {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionFragment.User(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Reads an outcome reference that consists of a required id only.
   */
  public object Outcome : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Outcome> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Outcome {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Outcome(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Outcome,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads an event with a required id and an optional channel, passing the channel object to the
   * Channel adapter below.
   */
  public object Event : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Event> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Event {
      var _id: String? = null
      var _channel: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null channel leaves _channel null instead of failing.
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Event(
        id = _id!!,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Event,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("channel")
      // Writes channel as null when unset, so the output carries the same two names that fromJson
      // reads.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * Reads the channel reference; its id is required, so an object without an id throws at the !!.
   */
  public object Channel : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Channel {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Channel(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionFragment.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
