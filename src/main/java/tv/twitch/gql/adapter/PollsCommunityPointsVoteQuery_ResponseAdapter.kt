/*
 * Apollo adapters for this file convert the JSON response of PollsCommunityPointsVoteQuery into
 * its nested Kotlin model types and back. Parsing starts at Data and descends through User,
 * Channel, then CommunityPointsSettings (with its Image) and Self (with its CommunityPoints); each
 * level hands the same JsonReader to the adapter of its child field. Every fromJson keeps one
 * local per field, fills it while selectName matches a listed name, and then builds the model.
 * Each toJson writes the same field names in a fixed order, delegating nested values to child
 * adapters.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PollsCommunityPointsVoteQuery
import tv.twitch.gql.fragment.CommunityPointsImageFragmentImpl_ResponseAdapter

object PollsCommunityPointsVoteQuery_ResponseAdapter {

  /**
   * Holds the two optional branches of the channel: the points settings and the viewer's own
   * points.
   */
  object Channel : Adapter<PollsCommunityPointsVoteQuery.Channel> {

    /**
     * The position of each name is the index selectName returns, so it must match the when
     * branches below; index 0 fills the settings and index 1 fills self.
     */
    private val RESPONSE_NAMES: List<String> = listOf("communityPointsSettings", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.Channel {
      var community_points_settings: PollsCommunityPointsVoteQuery.CommunityPointsSettings? = null
      var self: PollsCommunityPointsVoteQuery.Self? = null
      // Fields may arrive in any order; the loop ends once selectName gives an index outside the
      // list. Absent fields stay null, and both are nullable, so an empty object yields
      // Channel(null, null).
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> community_points_settings = CommunityPointsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Arguments are positional, so their order must follow the constructor's parameter order.
      return PollsCommunityPointsVoteQuery.Channel(
        community_points_settings,
        self
      )
    }

    /**
     * Only field names and values are written here; for nested use, the obj() wrapper seen in the
     * parent adapters supplies the object braces. Null fields are written as JSON null through
     * nullable(), so both names always appear.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.Channel) {
      writer.name("communityPointsSettings")
      CommunityPointsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettings)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object CommunityPoints : Adapter<PollsCommunityPointsVoteQuery.CommunityPoints> {

    private val RESPONSE_NAMES: List<String> = listOf("balance")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.CommunityPoints {
      // Starts null so a response without "balance" can be detected at construction.
      var balance: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> balance = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing "balance" key leaves the local null, and the !! then throws NullPointerException
      // instead of producing a model.
      return PollsCommunityPointsVoteQuery.CommunityPoints(
        balance = balance!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.CommunityPoints) {
      writer.name("balance")
      IntAdapter.toJson(writer, customScalarAdapters, value.balance)
    }
  }

  object CommunityPointsSettings : Adapter<PollsCommunityPointsVoteQuery.CommunityPointsSettings> {

    private val RESPONSE_NAMES: List<String> = listOf("isEnabled", "name", "image")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.CommunityPointsSettings {
      var is_enabled: Boolean? = null
      var name: String? = null
      var image: PollsCommunityPointsVoteQuery.Image? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter has no null handling, so isEnabled must be present and non-null in the
          // JSON.
          0 -> is_enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Unlike isEnabled, a JSON null or absent name is accepted and kept as null.
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The true argument buffers the image object so Image.fromJson can rewind it and read it
          // a second time.
          2 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // isEnabled is required: if the key is absent, the !! throws NullPointerException.
      return PollsCommunityPointsVoteQuery.CommunityPointsSettings(
        isEnabled = is_enabled!!,
        name = name,
        image = image
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.CommunityPointsSettings) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      // Uses the same buffered wrapper as parsing so both directions treat the image alike.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
    }
  }

  object Data : Adapter<PollsCommunityPointsVoteQuery.Data> {

    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.Data {
      var user: PollsCommunityPointsVoteQuery.User? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent user yields Data(user = null) rather than an error.
          0 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PollsCommunityPointsVoteQuery.Data(
        user = user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Image : Adapter<PollsCommunityPointsVoteQuery.Image> {

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.Image {
      var __typename: String? = null
      // Unlike the other loops, this one stops only at -1; every matched name is __typename, so a
      // repeated key leaves the last value.
      while (reader.selectName(RESPONSE_NAMES) != -1) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }

      // The fragment's fields live in the same JSON object, so read it again from the start
      reader.rewind()
      // The fragment adapter sees the full object from its first field, so it can pick out its own
      // fields whatever their position relative to __typename.
      val communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename makes the !! throw NullPointerException even if the fragment parsed.
      return PollsCommunityPointsVoteQuery.Image(
        __typename = __typename!!,
        communityPointsImageFragment = communityPointsImageFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object right after __typename, with no
      // name of their own, mirroring the shared object read by fromJson.
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  object Self : Adapter<PollsCommunityPointsVoteQuery.Self> {

    private val RESPONSE_NAMES: List<String> = listOf("communityPoints")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.Self {
      var community_points: PollsCommunityPointsVoteQuery.CommunityPoints? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> community_points = CommunityPoints.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Positional argument: Self has a single field, so the nullable communityPoints is passed
      // directly.
      return PollsCommunityPointsVoteQuery.Self(
        community_points
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.Self) {
      writer.name("communityPoints")
      CommunityPoints.obj().nullable().toJson(writer, customScalarAdapters, value.communityPoints)
    }
  }

  object User : Adapter<PollsCommunityPointsVoteQuery.User> {

    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsCommunityPointsVoteQuery.User {
      var channel: PollsCommunityPointsVoteQuery.Channel? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Channel is the last link from Data to the points data; a null channel cuts off both
          // settings and balance.
          0 -> channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PollsCommunityPointsVoteQuery.User(
        channel = channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsCommunityPointsVoteQuery.User) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }
}
