/*
 * Converts a prediction event between JSON and CommunityPointsPredictionEventFragment, using one
 * adapter per nested shape. The outer adapter reads ten fields by name and passes objects to
 * Channel, CreatedBy, Outcome and WinningOutcome. CreatedBy and each Outcome first read
 * "__typename", then, when the name matches, rewind and re-read the same object with OnUser or the
 * prediction outcome fragment adapter. toJson writes the fields in the same order, with fragment
 * fields merged into their parent object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.PredictionEventStatus_ResponseAdapter

public object CommunityPointsPredictionEventFragmentImpl_ResponseAdapter {
  public object CommunityPointsPredictionEventFragment : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment> {
    /**
     * selectName returns an index into this list, and the when branches 0 to 9 depend on that
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "channel", "createdAt", "createdBy", "endedAt", "outcomes", "predictionWindowSeconds", "status", "title", "winningOutcome")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment {
      var _id: String? = null
      var _channel: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Channel? = null
      var _createdAt: String? = null
      var _createdBy: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.CreatedBy? = null
      var _endedAt: String? = null
      var _outcomes: List<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Outcome>? = null
      var _predictionWindowSeconds: Int? = null
      var _status: tv.twitch.gql.type.PredictionEventStatus? = null
      var _title: String? = null
      var _winningOutcome: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.WinningOutcome? = null

      // Fields may arrive in any order; a result outside 0 to 9 ends the loop, and a repeated key
      // keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Channel and WinningOutcome never rewind, so plain obj() is enough for them; CreatedBy
          // and Outcome rewind the reader, so they are wrapped in obj(true), which buffers each
          // object for re-reading.
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _createdAt = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdBy = CreatedBy.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> _endedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself may be null, but its elements are not wrapped in nullable(), so each
          // entry must be an object; two entries give a two-element list, each read by Outcome
          // with its own buffered rewind.
          5 -> _outcomes = Outcome.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // predictionWindowSeconds stays an Int? that is null when absent, and no range is
          // checked here.
          6 -> _predictionWindowSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _status = PredictionEventStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _winningOutcome = WinningOutcome.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Five fields are required (id, createdAt, endedAt, status and title), so a missing one
      // throws at its !!; channel, createdBy, outcomes, predictionWindowSeconds and winningOutcome
      // stay null when absent.
      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment(
        id = _id!!,
        channel = _channel,
        createdAt = _createdAt!!,
        createdBy = _createdBy,
        endedAt = _endedAt!!,
        outcomes = _outcomes,
        predictionWindowSeconds = _predictionWindowSeconds,
        status = _status!!,
        title = _title!!,
        winningOutcome = _winningOutcome
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment,
    ) {
      // Names and values are written in the order of RESPONSE_NAMES; the caller owns the enclosing
      // object, and null nested values are written as JSON null through nullable().
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("createdAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("createdBy")
      CreatedBy.obj(true).nullable().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("endedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endedAt)
      writer.name("outcomes")
      // Writes the outcomes as a JSON array, or as null when the list is null, using the same
      // buffered Outcome adapter as on read.
      Outcome.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.outcomes)
      writer.name("predictionWindowSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.predictionWindowSeconds)
      writer.name("status")
      PredictionEventStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("winningOutcome")
      WinningOutcome.obj().nullable().toJson(writer, customScalarAdapters, value.winningOutcome)
    }
  }

  /**
   * Adapter for the event's channel, which is reduced to a required id.
   */
  public object Channel : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Channel {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Channel(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for the event's creator, which may or may not be a user.
   */
  public object CreatedBy : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.CreatedBy> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.CreatedBy {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onUser: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.OnUser? = null
      // For example, a creator with "__typename" "User" passes this check, the reader goes back to
      // the start of the creator object, and OnUser reads displayName and id; any other name skips
      // this step and leaves onUser null.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      // A missing "__typename" throws here, after the type check above has already run with a null
      // name.
      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.CreatedBy(
        __typename = ___typename!!,
        onUser = _onUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.CreatedBy,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // OnUser's two fields are written beside "__typename" inside the creator object, not under a
      // key of their own; a null onUser writes only "__typename".
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
    }
  }

  /**
   * Reads the user-only fields of the creator. CreatedBy calls it after a rewind, so it sees the
   * whole creator object, including a "__typename" it does not select.
   */
  public object OnUser : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.OnUser {
      var _displayName: String? = null
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both displayName and id must be present, or the !! throws and the whole creator fails to
      // parse.
      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.OnUser(
        displayName = _displayName!!,
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.OnUser,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for one entry of the outcomes list; each entry goes through the same type-name check
   * on its own.
   */
  public object Outcome : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Outcome> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Outcome {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _communityPointsPredictionOutcomeFragment: tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment? = null
      // Only a "__typename" matching "PredictionOutcome" triggers the rewind and the full outcome
      // fragment parse; any other name leaves the fragment null, but the entry still stays in the
      // list.
      if (possibleTypes("PredictionOutcome").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _communityPointsPredictionOutcomeFragment = CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter.CommunityPointsPredictionOutcomeFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Outcome(
        __typename = ___typename!!,
        communityPointsPredictionOutcomeFragment = _communityPointsPredictionOutcomeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.Outcome,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes only "__typename", so reading such an entry back gives the same
      // type name and a null fragment.
      if (value.communityPointsPredictionOutcomeFragment != null) {
        CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter.CommunityPointsPredictionOutcomeFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionOutcomeFragment)
      }
    }
  }

  /**
   * Adapter for the winning outcome, which is reduced to a required id; a missing id throws, while
   * a null or absent winningOutcome stays null in the parent.
   */
  public object WinningOutcome : Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.WinningOutcome> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.WinningOutcome {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.WinningOutcome(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment.WinningOutcome,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
