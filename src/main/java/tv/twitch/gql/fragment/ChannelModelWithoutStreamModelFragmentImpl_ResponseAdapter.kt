/*
 * Reads and writes ChannelModelWithoutStreamModelFragment as a flat JSON object, with one adapter
 * per nested object type. The top-level adapter sends each key to a scalar adapter or to a nested
 * object adapter wrapped in obj().nullable(). It collects the results in local vars and then
 * builds the model, and toJson writes the same keys in the same order. ChannelModelFragment's
 * adapter calls it directly after a rewind, without obj(), so it reads and writes keys of an
 * object that its caller opened.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter {
  public object ChannelModelWithoutStreamModelFragment : Adapter<tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment> {
    /**
     * Ten names, mapped by position to when branches 0 through 9. Keys outside this list, such as
     * __typename or stream when this runs inside ChannelModelFragment, never match a branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channelId", "followers", "description", "login", "displayName", "profileImageURL", "bannerImageURL", "roles", "lastBroadcast", "broadcastSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment {
      var _channelId: String? = null
      var _followers: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Followers? = null
      var _description: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _bannerImageURL: String? = null
      var _roles: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Roles? = null
      var _lastBroadcast: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.LastBroadcast? = null
      var _broadcastSettings: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.BroadcastSettings? = null

      // Keys may come in any order because each match stores into its own var; the loop ends on
      // the first selectName result outside 0..9.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelId = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() wraps Followers with begin and end object handling, and nullable() turns a JSON
          // null into a null Followers before that wrapper is entered.
          1 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // The image URLs use NullableStringAdapter, so a null or absent key leaves the field
          // null; description, login and displayName go through StringAdapter instead.
          5 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _bannerImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _roles = Roles.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _lastBroadcast = LastBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _broadcastSettings = BroadcastSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // channelId, description, login and displayName go through !!, so the call throws
      // NullPointerException if any of them is absent; the six other fields accept null. For
      // example, a payload with only channelId and login fails at description.
      return tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment(
        channelId = _channelId!!,
        followers = _followers,
        description = _description!!,
        login = _login!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        bannerImageURL = _bannerImageURL,
        roles = _roles,
        lastBroadcast = _lastBroadcast,
        broadcastSettings = _broadcastSettings
      )
    }

    /**
     * Writes names and values only. The enclosing object's braces come from whoever calls this,
     * which is why ChannelModelFragment can call it partway through an object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment,
    ) {
      // Key order mirrors RESPONSE_NAMES, and every key is written even when its value is null,
      // because the nullable adapters emit JSON null.
      writer.name("channelId")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("bannerImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerImageURL)
      writer.name("roles")
      Roles.obj().nullable().toJson(writer, customScalarAdapters, value.roles)
      writer.name("lastBroadcast")
      LastBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
      writer.name("broadcastSettings")
      BroadcastSettings.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)
    }
  }

  /**
   * Followers holds one optional Int. An object with no totalCount, or a null one, yields
   * Followers(totalCount = null), which is different from a null followers field on the parent.
   */
  public object Followers : Adapter<tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Followers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Followers {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Followers(
        totalCount = _totalCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Followers,
    ) {
      // Writes totalCount even when it is null, so a round trip keeps the key.
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * Both role flags are nullable Booleans, so {} decodes to Roles(null, null) instead of failing.
   */
  public object Roles : Adapter<tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Roles> {
    private val RESPONSE_NAMES: List<String> = listOf("isPartner", "isAffiliate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Roles {
      var _isPartner: Boolean? = null
      var _isAffiliate: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isPartner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isAffiliate = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Roles(
        isPartner = _isPartner,
        isAffiliate = _isAffiliate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.Roles,
    ) {
      writer.name("isPartner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPartner)
      writer.name("isAffiliate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAffiliate)
    }
  }

  public object LastBroadcast : Adapter<tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.LastBroadcast> {
    private val RESPONSE_NAMES: List<String> = listOf("startedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.LastBroadcast {
      var _startedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // startedAt is a required String even though the parent's lastBroadcast may be null, so an
      // object that is present without startedAt throws.
      return tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.LastBroadcast(
        startedAt = _startedAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.LastBroadcast,
    ) {
      writer.name("startedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startedAt)
    }
  }

  public object BroadcastSettings : Adapter<tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.BroadcastSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isMature")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.BroadcastSettings {
      var _isMature: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // isMature must be present and is read through BooleanAdapter, so a missing key throws at
      // the !!. A null broadcastSettings on the parent never reaches this adapter.
      return tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.BroadcastSettings(
        isMature = _isMature!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment.BroadcastSettings,
    ) {
      writer.name("isMature")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
    }
  }
}
