/*
 * Converts drop campaign data between GraphQL JSON and Kotlin objects. The top-level adapter reads
 * eleven campaign fields. It hands the nested game, owner and self objects to the Game, Owner and
 * Self adapters, and the status value to DropCampaignStatus_ResponseAdapter. Reading gathers
 * fields into nullable locals whatever their order in the JSON, then builds the result; required
 * fields that never arrived throw at the !! checks. Writing emits the same fields in list order,
 * each name followed by its value.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.DropCampaignStatus_ResponseAdapter

public object DropCampaignModelFragmentImpl_ResponseAdapter {
  public object DropCampaignModelFragment : Adapter<tv.twitch.gql.fragment.DropCampaignModelFragment> {
    /**
     * The index in this list equals the when branch number in fromJson (id is 0, self is 10), so
     * adding or reordering a name means renumbering the branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "game", "owner", "imageURL", "accountLinkURL", "detailsURL", "startAt", "endAt", "status", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropCampaignModelFragment {
      var _id: String? = null
      var _name: String? = null
      var _game: tv.twitch.gql.fragment.DropCampaignModelFragment.Game? = null
      var _owner: tv.twitch.gql.fragment.DropCampaignModelFragment.Owner? = null
      var _imageURL: String? = null
      var _accountLinkURL: String? = null
      var _detailsURL: String? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _status: tv.twitch.gql.type.DropCampaignStatus? = null
      var _self: tv.twitch.gql.fragment.DropCampaignModelFragment.Self? = null

      while (true) {
        // The loop ends on any index the branches do not cover, after which the collected values
        // are checked and assembled.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // game and owner are the only fields allowed to be null; nullable() maps a JSON null to
          // a null property instead of invoking the nested adapter.
          2 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _accountLinkURL = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _detailsURL = StringAdapter.fromJson(reader, customScalarAdapters)
          // startAt and endAt are kept as plain strings; no date parsing happens here.
          7 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // status is decoded by a separate enum adapter, so how unrecognised values are treated
          // is decided there, not in this loop.
          9 -> _status = DropCampaignStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // self has no nullable() wrapper, so the campaign must carry a self object; Self below
          // parses its contents.
          10 -> _self = Self.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Nine of the eleven fields are forced with !!, so a response missing detailsURL, for
      // example, throws a NullPointerException here; only game and owner may end up null.
      return tv.twitch.gql.fragment.DropCampaignModelFragment(
        id = _id!!,
        name = _name!!,
        game = _game,
        owner = _owner,
        imageURL = _imageURL!!,
        accountLinkURL = _accountLinkURL!!,
        detailsURL = _detailsURL!!,
        startAt = _startAt!!,
        endAt = _endAt!!,
        status = _status!!,
        self = _self!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropCampaignModelFragment,
    ) {
      // This method writes no object brackets, so its caller must open and close the enclosing
      // object; pairs follow the RESPONSE_NAMES order.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("game")
      // A null game is written as JSON null by the nullable() wrapper, which keeps the key present
      // so fromJson reads it back as null.
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
      writer.name("imageURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
      writer.name("accountLinkURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.accountLinkURL)
      writer.name("detailsURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.detailsURL)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("status")
      DropCampaignStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("self")
      // self is written without a null branch, matching fromJson, which requires it.
      Self.obj().toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Reads a campaign's game, whose id and name are required while boxArtURL may be null.
   */
  public object Game : Adapter<tv.twitch.gql.fragment.DropCampaignModelFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "boxArtURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropCampaignModelFragment.Game {
      var _id: String? = null
      var _name: String? = null
      var _boxArtURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null here, unlike StringAdapter on the two lines
          // above.
          2 -> _boxArtURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // boxArtURL skips !!, so a game without art still builds, while a missing id or name throws.
      return tv.twitch.gql.fragment.DropCampaignModelFragment.Game(
        id = _id!!,
        name = _name!!,
        boxArtURL = _boxArtURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropCampaignModelFragment.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("boxArtURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)
    }
  }

  /**
   * Owner and Self each map one required field with the same read loop as the larger adapters.
   */
  public object Owner : Adapter<tv.twitch.gql.fragment.DropCampaignModelFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropCampaignModelFragment.Owner {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.DropCampaignModelFragment.Owner(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropCampaignModelFragment.Owner,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  public object Self : Adapter<tv.twitch.gql.fragment.DropCampaignModelFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("isAccountConnected")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropCampaignModelFragment.Self {
      var _isAccountConnected: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isAccountConnected = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // isAccountConnected is required: an empty self object leaves it null, and the !! throws.
      return tv.twitch.gql.fragment.DropCampaignModelFragment.Self(
        isAccountConnected = _isAccountConnected!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropCampaignModelFragment.Self,
    ) {
      writer.name("isAccountConnected")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountConnected)
    }
  }
}
