/*
 * Converts a user's account data to and from its Kotlin model. The outer adapter reads nullable
 * scalars itself and passes five optional nested objects to AccountHealth, CreatorReferralLinks,
 * Roles, Settings and ChatUISettings. CreatorReferralLinks in turn reads a required list of Edge
 * objects, each holding a required Node with a url. Every nested adapter is wrapped in obj(),
 * which opens and closes the JSON object for it, and in nullable() where the field may be null.
 * Required fields use non-null adapters plus !!, so missing data raises an exception at the level
 * that requires it. The writers emit keys in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UserAccountModelFragmentImpl_ResponseAdapter {
  public object UserAccountModelFragment : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment> {
    /**
     * selectName returns a key's position in this list, so the when branches 0..7 depend on this
     * order; for example, "roles" yields 5 and is read by Roles.
     */
    private val RESPONSE_NAMES: List<String> = listOf("email", "phoneNumber", "hasStreamed", "accountHealth", "creatorReferralLinks", "roles", "settings", "chatUISettings")

    /**
     * Expects the reader to be inside the object already. All eight fields are optional, so an
     * object with none of these keys still yields a model whose eight values are all null. Only
     * nested adapters whose own required fields are missing can fail.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment {
      var _email: String? = null
      var _phoneNumber: String? = null
      var _hasStreamed: Boolean? = null
      var _accountHealth: tv.twitch.gql.fragment.UserAccountModelFragment.AccountHealth? = null
      var _creatorReferralLinks: tv.twitch.gql.fragment.UserAccountModelFragment.CreatorReferralLinks? = null
      var _roles: tv.twitch.gql.fragment.UserAccountModelFragment.Roles? = null
      var _settings: tv.twitch.gql.fragment.UserAccountModelFragment.Settings? = null
      var _chatUISettings: tv.twitch.gql.fragment.UserAccountModelFragment.ChatUISettings? = null

      // The loop keeps reading until selectName gives a value outside 0..7. A repeated key
      // overwrites the value read first.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, unlike the StringAdapter used for required
          // fields further down.
          0 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasStreamed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens and closes the accountHealth object around AccountHealth.fromJson.
          // nullable() returns null for a JSON null without entering the object.
          3 -> _accountHealth = AccountHealth.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _creatorReferralLinks = CreatorReferralLinks.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _roles = Roles.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _settings = Settings.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _chatUISettings = ChatUISettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment(
        email = _email,
        phoneNumber = _phoneNumber,
        hasStreamed = _hasStreamed,
        accountHealth = _accountHealth,
        creatorReferralLinks = _creatorReferralLinks,
        roles = _roles,
        settings = _settings,
        chatUISettings = _chatUISettings
      )
    }

    /**
     * Writes into an object the caller already opened. All eight keys are always written, with
     * JSON null for a null value, so the output carries the same key set whatever the model holds.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment,
    ) {
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("phoneNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
      writer.name("hasStreamed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasStreamed)
      writer.name("accountHealth")
      AccountHealth.obj().nullable().toJson(writer, customScalarAdapters, value.accountHealth)
      writer.name("creatorReferralLinks")
      CreatorReferralLinks.obj().nullable().toJson(writer, customScalarAdapters, value.creatorReferralLinks)
      writer.name("roles")
      Roles.obj().nullable().toJson(writer, customScalarAdapters, value.roles)
      writer.name("settings")
      Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)
      writer.name("chatUISettings")
      ChatUISettings.obj().nullable().toJson(writer, customScalarAdapters, value.chatUISettings)
    }
  }

  public object AccountHealth : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.AccountHealth> {
    private val RESPONSE_NAMES: List<String> = listOf("isEmailReusable")

    /**
     * isEmailReusable is read with the non-null BooleanAdapter and then !!, so an accountHealth
     * object without that key fails with NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.AccountHealth {
      var _isEmailReusable: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEmailReusable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.AccountHealth(
        isEmailReusable = _isEmailReusable!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.AccountHealth,
    ) {
      writer.name("isEmailReusable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmailReusable)
    }
  }

  public object CreatorReferralLinks : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.CreatorReferralLinks> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    /**
     * edges must be present, and obj().list() allows neither the array nor its elements to be
     * null. So [] gives an empty list, while an absent key throws at the !! below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.CreatorReferralLinks {
      var _edges: List<tv.twitch.gql.fragment.UserAccountModelFragment.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens each array element and Edge.fromJson reads it; for example,
          // [{"node":{"url":"u"}}] gives one Edge holding one Node with url "u".
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.CreatorReferralLinks(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.CreatorReferralLinks,
    ) {
      writer.name("edges")
      // Writes the edges array, with each Edge enclosed in its own object by obj().
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Roles : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.Roles> {
    private val RESPONSE_NAMES: List<String> = listOf("isPartner", "isAffiliate")

    /**
     * Both flags are optional and stay null when their keys are missing, so {} gives
     * Roles(isPartner = null, isAffiliate = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.Roles {
      var _isPartner: Boolean? = null
      var _isAffiliate: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isPartner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isAffiliate = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.Roles(
        isPartner = _isPartner,
        isAffiliate = _isAffiliate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.Roles,
    ) {
      writer.name("isPartner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPartner)
      writer.name("isAffiliate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAffiliate)
    }
  }

  public object Settings : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.Settings> {
    private val RESPONSE_NAMES: List<String> = listOf("hasTwoFactorEnabled")

    /**
     * A missing or null hasTwoFactorEnabled key leaves the value null rather than failing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.Settings {
      var _hasTwoFactorEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasTwoFactorEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.Settings(
        hasTwoFactorEnabled = _hasTwoFactorEnabled
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.Settings,
    ) {
      writer.name("hasTwoFactorEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasTwoFactorEnabled)
    }
  }

  public object ChatUISettings : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.ChatUISettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isReadableChatColorsEnabled", "isEmoteAnimationsEnabled", "isEmoteAnimationsSettingCalloutDismissed")

    /**
     * All three flags use NullableBooleanAdapter, so each may be absent or null independently of
     * the others.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.ChatUISettings {
      var _isReadableChatColorsEnabled: Boolean? = null
      var _isEmoteAnimationsEnabled: Boolean? = null
      var _isEmoteAnimationsSettingCalloutDismissed: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isReadableChatColorsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isEmoteAnimationsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isEmoteAnimationsSettingCalloutDismissed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.ChatUISettings(
        isReadableChatColorsEnabled = _isReadableChatColorsEnabled,
        isEmoteAnimationsEnabled = _isEmoteAnimationsEnabled,
        isEmoteAnimationsSettingCalloutDismissed = _isEmoteAnimationsSettingCalloutDismissed
      )
    }

    /**
     * Each of the three keys is written even when its value is null, so writing and then reading
     * back keeps the key set unchanged.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.ChatUISettings,
    ) {
      writer.name("isReadableChatColorsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isReadableChatColorsEnabled)
      writer.name("isEmoteAnimationsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsEnabled)
      writer.name("isEmoteAnimationsSettingCalloutDismissed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsSettingCalloutDismissed)
    }
  }

  public object Edge : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    /**
     * node is required and is not wrapped in nullable(), so an edge whose node key is missing or
     * set to null cannot become an Edge.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.Edge {
      var _node: tv.twitch.gql.fragment.UserAccountModelFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.Edge,
    ) {
      writer.name("node")
      // obj() opens and closes the node object around Node.toJson, which only writes the url key.
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<tv.twitch.gql.fragment.UserAccountModelFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("url")

    /**
     * url is required, so a Node object without it throws at the !! below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAccountModelFragment.Node {
      var _url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAccountModelFragment.Node(
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAccountModelFragment.Node,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
