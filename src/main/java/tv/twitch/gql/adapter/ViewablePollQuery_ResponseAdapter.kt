/*
 * Converts the JSON response of ViewablePollQuery to and from nested Kotlin classes, with one
 * adapter object per JSON object. The chain runs from Data to user to viewablePoll, and the poll
 * then leads to its choices, settings, top contributor, the viewer's own vote record and the vote
 * totals. Each fromJson loops over the object's keys with selectName and routes each match to a
 * scalar adapter or to another adapter wrapped in obj(), list() or nullable(). Required fields are
 * checked with !! and throw NullPointerException when absent. Each toJson writes the same keys in
 * a fixed order. Votes, Votes1 and Votes2 all read and write one total field but produce three
 * distinct classes.
 */
package tv.twitch.gql.adapter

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
import tv.twitch.gql.ViewablePollQuery
import tv.twitch.gql.type.PollStatus
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.PollStatus_ResponseAdapter

object ViewablePollQuery_ResponseAdapter {
  object Data : Adapter<ViewablePollQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Data {
      var _user: ViewablePollQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user leaves Data.user null, with no error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ViewablePollQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("viewablePoll")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.User {
      var _viewablePoll: ViewablePollQuery.ViewablePoll? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // viewablePoll is read through nullable(), so a user with no current poll still parses.
          0 -> _viewablePoll = ViewablePoll.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.User(
        viewablePoll = _viewablePoll
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.User) {
      writer.name("viewablePoll")
      ViewablePoll.obj().nullable().toJson(writer, customScalarAdapters, value.viewablePoll)
    }
  }

  object ViewablePoll : Adapter<ViewablePollQuery.ViewablePoll> {
    /**
     * Indexes 0 through 9 match the when branches below in order; for example, "choices" is index
     * 5 and is read by Choice.obj().list().
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "status", "startedAt", "durationSeconds", "choices", "settings", "topCommunityPointsContributor", "self", "votes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.ViewablePoll {
      // Each local starts null. After the loop, null means the key was absent or, for the nullable
      // adapters, explicitly null.
      var _id: String? = null
      var _title: String? = null
      var _status: PollStatus? = null
      var _startedAt: String? = null
      var _durationSeconds: Int? = null
      var _choices: List<ViewablePollQuery.Choice>? = null
      var _settings: ViewablePollQuery.Settings? = null
      var _topCommunityPointsContributor: ViewablePollQuery.TopCommunityPointsContributor? = null
      var _self: ViewablePollQuery.Self? = null
      var _votes: ViewablePollQuery.Votes2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _status = PollStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // startedAt is a Time custom scalar. Its adapter is taken from customScalarAdapters
          // rather than a fixed object, and its result is held as a String.
          3 -> _startedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          4 -> _durationSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies Choice's object adapter to each element in array
          // order, so an empty array gives an empty list. The chain has no nullable() wrapper, so
          // a JSON null here is not turned into null.
          5 -> _choices = Choice.obj().list().fromJson(reader, customScalarAdapters)
          // settings and votes are read without nullable(), unlike topCommunityPointsContributor
          // and self, so only those two can end up null in the result.
          6 -> _settings = Settings.obj().fromJson(reader, customScalarAdapters)
          7 -> _topCommunityPointsContributor = TopCommunityPointsContributor.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _votes = Votes2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Eight fields are required and checked with !!. A response missing any of them, for example
      // one without durationSeconds, throws NullPointerException instead of returning a partial
      // poll. topCommunityPointsContributor and self are passed through as possibly null.
      return ViewablePollQuery.ViewablePoll(
        id = _id!!,
        title = _title!!,
        status = _status!!,
        startedAt = _startedAt!!,
        durationSeconds = _durationSeconds!!,
        choices = _choices!!,
        settings = _settings!!,
        topCommunityPointsContributor = _topCommunityPointsContributor,
        self = _self,
        votes = _votes!!
      )
    }

    /**
     * Writes all ten keys in the same order as RESPONSE_NAMES, with JSON null for the two nullable
     * ones when they are absent, so the output carries every key that fromJson expects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.ViewablePoll) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("status")
      PollStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("startedAt")
      // Uses the same Time adapter lookup as fromJson, so the written format is whatever that
      // registered adapter produces.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("durationSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
      writer.name("choices")
      Choice.obj().list().toJson(writer, customScalarAdapters, value.choices)
      writer.name("settings")
      Settings.obj().toJson(writer, customScalarAdapters, value.settings)
      writer.name("topCommunityPointsContributor")
      TopCommunityPointsContributor.obj().nullable().toJson(writer, customScalarAdapters, value.topCommunityPointsContributor)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("votes")
      Votes2.obj().toJson(writer, customScalarAdapters, value.votes)
    }
  }

  object Choice : Adapter<ViewablePollQuery.Choice> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "votes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Choice {
      var _id: String? = null
      var _title: String? = null
      var _votes: ViewablePollQuery.Votes? = null

      // Example: {"id":"a","title":"Yes","votes":{"total":3}} selects 0, 1 and 2 in turn, with
      // Votes reading a total of 3. The loop then ends and builds a Choice with id a, title Yes
      // and a Votes of 3.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _votes = Votes.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required, so one choice without votes fails the parse of the whole
      // poll.
      return ViewablePollQuery.Choice(
        id = _id!!,
        title = _title!!,
        votes = _votes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Choice) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("votes")
      Votes.obj().toJson(writer, customScalarAdapters, value.votes)
    }
  }

  object Votes : Adapter<ViewablePollQuery.Votes> {
    private val RESPONSE_NAMES: List<String> = listOf("total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Votes {
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // total is required: {"total":0} is accepted, but {} throws NullPointerException.
      return ViewablePollQuery.Votes(
        total = _total!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Votes) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  object Settings : Adapter<ViewablePollQuery.Settings> {
    private val RESPONSE_NAMES: List<String> = listOf("communityPointsVotes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Settings {
      var _communityPointsVotes: ViewablePollQuery.CommunityPointsVotes? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // communityPointsVotes has no nullable() wrapper, so settings must always contain that
          // object.
          0 -> _communityPointsVotes = CommunityPointsVotes.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.Settings(
        communityPointsVotes = _communityPointsVotes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Settings) {
      writer.name("communityPointsVotes")
      CommunityPointsVotes.obj().toJson(writer, customScalarAdapters, value.communityPointsVotes)
    }
  }

  object CommunityPointsVotes : Adapter<ViewablePollQuery.CommunityPointsVotes> {
    private val RESPONSE_NAMES: List<String> = listOf("cost", "isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.CommunityPointsVotes {
      var _cost: Int? = null
      var _isEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cost = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // cost and isEnabled are checked separately, so a response with isEnabled false still needs
      // a cost value.
      return ViewablePollQuery.CommunityPointsVotes(
        cost = _cost!!,
        isEnabled = _isEnabled!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.CommunityPointsVotes) {
      writer.name("cost")
      IntAdapter.toJson(writer, customScalarAdapters, value.cost)
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }

  object TopCommunityPointsContributor : Adapter<ViewablePollQuery.TopCommunityPointsContributor> {
    private val RESPONSE_NAMES: List<String> = listOf("communityPointsAmount", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.TopCommunityPointsContributor {
      var _communityPointsAmount: Int? = null
      var _user: ViewablePollQuery.User1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPointsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
          // The nested user may be null while communityPointsAmount is required. For
          // {"communityPointsAmount":500,"user":null}, the result has amount 500 and user null.
          1 -> _user = User1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.TopCommunityPointsContributor(
        communityPointsAmount = _communityPointsAmount!!,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.TopCommunityPointsContributor) {
      writer.name("communityPointsAmount")
      IntAdapter.toJson(writer, customScalarAdapters, value.communityPointsAmount)
      writer.name("user")
      User1.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User1 : Adapter<ViewablePollQuery.User1> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.User1 {
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // displayName is required whenever the contributor's user object is present.
      return ViewablePollQuery.User1(
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.User1) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  object Self : Adapter<ViewablePollQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("voter")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Self {
      var _voter: ViewablePollQuery.Voter? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing voter leaves Self.voter null.
          0 -> _voter = Voter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.Self(
        voter = _voter
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Self) {
      writer.name("voter")
      Voter.obj().nullable().toJson(writer, customScalarAdapters, value.voter)
    }
  }

  object Voter : Adapter<ViewablePollQuery.Voter> {
    private val RESPONSE_NAMES: List<String> = listOf("votes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Voter {
      var _votes: ViewablePollQuery.Votes1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _votes = Votes1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Even though voter itself is optional one level up, a voter object that is present must
      // contain votes.
      return ViewablePollQuery.Voter(
        votes = _votes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Voter) {
      writer.name("votes")
      Votes1.obj().toJson(writer, customScalarAdapters, value.votes)
    }
  }

  object Votes1 : Adapter<ViewablePollQuery.Votes1> {
    private val RESPONSE_NAMES: List<String> = listOf("total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Votes1 {
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.Votes1(
        total = _total!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Votes1) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  /**
   * ViewablePoll reads its own votes key with Votes2, while Votes serves each Choice and Votes1
   * serves Voter, so each of the three maps to its own class.
   */
  object Votes2 : Adapter<ViewablePollQuery.Votes2> {
    private val RESPONSE_NAMES: List<String> = listOf("total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewablePollQuery.Votes2 {
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewablePollQuery.Votes2(
        total = _total!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewablePollQuery.Votes2) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }
}
