/*
 * Converts the JSON response of ChatIdentityQuery to and from its Kotlin model classes, with one
 * Adapter object per selected object in the query. Reading starts at Data, which hands the user,
 * channel and channelFlair objects to User, Channel and ChannelFlair. Those pass nested objects,
 * badges and subscription details on to the smaller adapters, and CreatorBadgeFlair passes its
 * enum value to CreatorBadgeFlairSetting_ResponseAdapter. Each fromJson collects fields into local
 * nullables in whatever order the JSON gives them, then builds the model, throwing
 * NullPointerException through !! when a required field never appeared. Each toJson writes the
 * same names back in RESPONSE_NAMES order. The five badge adapters read __typename, rewind, and
 * let UserBadgeFragmentImpl_ResponseAdapter parse the same object again, which depends on their
 * callers buffering that object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChatIdentityQuery
import tv.twitch.gql.fragment.UserBadgeFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CreatorBadgeFlairSetting
import tv.twitch.gql.type.adapter.CreatorBadgeFlairSetting_ResponseAdapter

/**
 * Groups the adapters as nested singletons so that sibling adapters can refer to one another by
 * name, as Channel does with Adapters._obj(Self).
 */
public object ChatIdentityQuery_ResponseAdapter {
  /**
   * Reads one element of User.availableBadges. The badge's own fields are not listed here; they
   * are left to UserBadgeFragment.
   */
  public object AvailableBadge : Adapter<ChatIdentityQuery.AvailableBadge> {
    /**
     * Only __typename is selected directly. The fragment adapter reads the other badge keys after
     * the rewind below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.AvailableBadge {
      var __typename: String? = null
      // Loops until selectName gives an index outside this list, so __typename may sit anywhere
      // among the object's keys.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already consumed keys of this object, and rewind() returns to the object's
      // first key so the fragment adapter sees all of them, __typename included. This works
      // because User calls this adapter through _obj(AvailableBadge, true), which buffers the
      // object so it can be replayed.
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws NullPointerException if the object had no __typename key, even when
      // the fragment itself parsed.
      return ChatIdentityQuery.AvailableBadge(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    /**
     * Writes no braces of its own. The surrounding _obj wrapper opens and closes the object, and
     * the fragment writes its fields after __typename inside that same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.AvailableBadge) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * Uses the same two-pass read as AvailableBadge but builds the model for Self.availableBadges;
   * the two differ only in the class they produce.
   */
  public object AvailableBadge1 : Adapter<ChatIdentityQuery.AvailableBadge1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.AvailableBadge1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Relies on Self wrapping this adapter with _obj(AvailableBadge1, true), so the buffered
      // object can be replayed for the fragment.
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)
      return ChatIdentityQuery.AvailableBadge1(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.AvailableBadge1) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * Parses the channel object. It has no fragment and never rewinds, so Data wraps it in _obj
   * without buffering.
   */
  public object Channel : Adapter<ChatIdentityQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.Channel {
      var id: String? = null
      var displayName: String? = null
      var self: ChatIdentityQuery.Self? = null
      while(true) {
        // Each branch overwrites its local, so the JSON key order does not matter and a repeated
        // key keeps the last value read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null for self gives a null Self. When the key is present and non-null, the Self
          // adapter below reads it.
          2 -> self = Adapters._nullable(Adapters._obj(Self)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and displayName are required. If either key is missing, the !! throws
      // NullPointerException and the enclosing Data parse fails too.
      return ChatIdentityQuery.Channel(
        id = id!!,
        displayName = displayName!!,
        self = self
      )
    }

    /**
     * Writes keys in RESPONSE_NAMES order and always writes self, emitting JSON null when
     * value.self is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.Channel) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("self")
      Adapters._nullable(Adapters._obj(Self)).toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Wraps a single optional creatorBadgeFlair object. An empty JSON object ends the loop at once
   * and yields ChannelFlair(creatorBadgeFlair = null).
   */
  public object ChannelFlair : Adapter<ChatIdentityQuery.ChannelFlair> {
    private val RESPONSE_NAMES: List<String> = listOf("creatorBadgeFlair")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.ChannelFlair {
      var creatorBadgeFlair: ChatIdentityQuery.CreatorBadgeFlair? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> creatorBadgeFlair =
              Adapters._nullable(Adapters._obj(CreatorBadgeFlair)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.ChannelFlair(
        creatorBadgeFlair = creatorBadgeFlair
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.ChannelFlair) {
      writer.name("creatorBadgeFlair")
      Adapters._nullable(Adapters._obj(CreatorBadgeFlair)).toJson(writer, customScalarAdapters,
          value.creatorBadgeFlair)
    }
  }

  /**
   * Unwraps the setting enum. CreatorBadgeFlairSetting_ResponseAdapter is used without _obj
   * because the value is a scalar, not a JSON object.
   */
  public object CreatorBadgeFlair : Adapter<ChatIdentityQuery.CreatorBadgeFlair> {
    private val RESPONSE_NAMES: List<String> = listOf("setting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChatIdentityQuery.CreatorBadgeFlair {
      var setting: CreatorBadgeFlairSetting? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> setting =
              Adapters._nullable(CreatorBadgeFlairSetting_ResponseAdapter).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.CreatorBadgeFlair(
        setting = setting
      )
    }

    /**
     * A null setting is written as JSON null rather than being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.CreatorBadgeFlair) {
      writer.name("setting")
      Adapters._nullable(CreatorBadgeFlairSetting_ResponseAdapter).toJson(writer, customScalarAdapters,
          value.setting)
    }
  }

  /**
   * Root adapter for the query result. All three top-level fields are nullable, so an empty data
   * object parses to Data(user = null, channel = null, channelFlair = null) rather than failing.
   */
  public object Data : Adapter<ChatIdentityQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user", "channel", "channelFlair")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.Data {
      var user: ChatIdentityQuery.User? = null
      var channel: ChatIdentityQuery.Channel? = null
      var channelFlair: ChatIdentityQuery.ChannelFlair? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // _obj supplies the braces around the inner adapter, and _nullable maps JSON null to
          // Kotlin null without calling the inner adapter.
          0 -> user = Adapters._nullable(Adapters._obj(User)).fromJson(reader,
              customScalarAdapters)
          1 -> channel = Adapters._nullable(Adapters._obj(Channel)).fromJson(reader,
              customScalarAdapters)
          2 -> channelFlair =
              Adapters._nullable(Adapters._obj(ChannelFlair)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.Data(
        user = user,
        channel = channel,
        channelFlair = channelFlair
      )
    }

    /**
     * Emits user, channel and channelFlair in this fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.Data) {
      writer.name("user")
      Adapters._nullable(Adapters._obj(User)).toJson(writer, customScalarAdapters, value.user)
      writer.name("channel")
      Adapters._nullable(Adapters._obj(Channel)).toJson(writer, customScalarAdapters,
          value.channel)
      writer.name("channelFlair")
      Adapters._nullable(Adapters._obj(ChannelFlair)).toJson(writer, customScalarAdapters,
          value.channelFlair)
    }
  }

  /**
   * Two-pass badge reader for the elements of Self.displayBadges. The _obj(DisplayBadge, true)
   * call in Self buffers each element.
   */
  public object DisplayBadge : Adapter<ChatIdentityQuery.DisplayBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.DisplayBadge {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind the fragment adapter would start after the keys the loop above already
      // consumed. Rewinding back to the object's first key lets it read every field.
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)
      return ChatIdentityQuery.DisplayBadge(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.DisplayBadge) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * Reads User.selectedBadge with the same __typename-then-fragment approach. User wraps it in
   * _nullable and _obj(SelectedBadge, true), so a JSON null never reaches this method.
   */
  public object SelectedBadge : Adapter<ChatIdentityQuery.SelectedBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.SelectedBadge {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)
      return ChatIdentityQuery.SelectedBadge(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.SelectedBadge) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * Counterpart of SelectedBadge for Self.selectedBadge, buffered by Self's _obj(SelectedBadge1,
   * true) call.
   */
  public object SelectedBadge1 : Adapter<ChatIdentityQuery.SelectedBadge1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.SelectedBadge1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)
      return ChatIdentityQuery.SelectedBadge1(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.SelectedBadge1) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * Reads the viewer's standing in the channel: badges, role flags and subscription details. Only
   * displayBadges is required; every other field may be null or absent.
   */
  public object Self : Adapter<ChatIdentityQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "displayBadges",
      "availableBadges",
      "selectedBadge",
      "isFounder",
      "isModerator",
      "isVIP",
      "subscriptionBenefit",
      "subscriptionTenure"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.Self {
      var displayBadges: List<ChatIdentityQuery.DisplayBadge?>? = null
      var availableBadges: List<ChatIdentityQuery.AvailableBadge1?>? = null
      var selectedBadge: ChatIdentityQuery.SelectedBadge1? = null
      var isFounder: Boolean? = null
      var isModerator: Boolean? = null
      var isVIP: Boolean? = null
      var subscriptionBenefit: ChatIdentityQuery.SubscriptionBenefit? = null
      var subscriptionTenure: ChatIdentityQuery.SubscriptionTenure? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // displayBadges is a non-null list whose elements may be null. Passing true to _obj
          // buffers each element so DisplayBadge can rewind within it.
          0 -> displayBadges =
              Adapters._list(Adapters._nullable(Adapters._obj(DisplayBadge,
              true))).fromJson(reader, customScalarAdapters)
          // Unlike displayBadges, availableBadges may itself be null, hence the outer _nullable
          // around the list.
          1 -> availableBadges =
              Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AvailableBadge1,
              true)))).fromJson(reader, customScalarAdapters)
          2 -> selectedBadge =
              Adapters._nullable(Adapters._obj(SelectedBadge1,
              true)).fromJson(reader, customScalarAdapters)
          // NullableBooleanAdapter accepts JSON null, so isFounder, isModerator and isVIP end up
          // null both when the value is null and when the key is missing; the model cannot tell
          // these cases apart.
          3 -> isFounder = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> isModerator = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> isVIP = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> subscriptionBenefit =
              Adapters._nullable(Adapters._obj(SubscriptionBenefit)).fromJson(reader,
              customScalarAdapters)
          7 -> subscriptionTenure =
              Adapters._nullable(Adapters._obj(SubscriptionTenure)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only displayBadges is forced with !!. A response without that key throws
      // NullPointerException, while an empty list [] is accepted.
      return ChatIdentityQuery.Self(
        displayBadges = displayBadges!!,
        availableBadges = availableBadges,
        selectedBadge = selectedBadge,
        isFounder = isFounder,
        isModerator = isModerator,
        isVIP = isVIP,
        subscriptionBenefit = subscriptionBenefit,
        subscriptionTenure = subscriptionTenure
      )
    }

    /**
     * Writes all eight keys in RESPONSE_NAMES order, including null ones, using the same list,
     * nullable and _obj wrappers that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.Self) {
      writer.name("displayBadges")
      Adapters._list(Adapters._nullable(Adapters._obj(DisplayBadge,
          true))).toJson(writer, customScalarAdapters, value.displayBadges)
      writer.name("availableBadges")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AvailableBadge1,
          true)))).toJson(writer, customScalarAdapters, value.availableBadges)
      writer.name("selectedBadge")
      Adapters._nullable(Adapters._obj(SelectedBadge1,
          true)).toJson(writer, customScalarAdapters, value.selectedBadge)
      writer.name("isFounder")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFounder)
      writer.name("isModerator")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isModerator)
      writer.name("isVIP")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isVIP)
      writer.name("subscriptionBenefit")
      Adapters._nullable(Adapters._obj(SubscriptionBenefit)).toJson(writer,
          customScalarAdapters, value.subscriptionBenefit)
      writer.name("subscriptionTenure")
      Adapters._nullable(Adapters._obj(SubscriptionTenure)).toJson(writer,
          customScalarAdapters, value.subscriptionTenure)
    }
  }

  /**
   * tier is read as a plain String, not an enum, and it is required: an object without tier throws
   * NullPointerException at tier!!.
   */
  public object SubscriptionBenefit : Adapter<ChatIdentityQuery.SubscriptionBenefit> {
    private val RESPONSE_NAMES: List<String> = listOf("tier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChatIdentityQuery.SubscriptionBenefit {
      var tier: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tier = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.SubscriptionBenefit(
        tier = tier!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.SubscriptionBenefit) {
      writer.name("tier")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.tier)
    }
  }

  /**
   * isBadgeModifierHidden goes through the non-null BooleanAdapter, and a missing key fails at the
   * !! below.
   */
  public object SubscriptionSettings : Adapter<ChatIdentityQuery.SubscriptionSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isBadgeModifierHidden")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChatIdentityQuery.SubscriptionSettings {
      var isBadgeModifierHidden: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isBadgeModifierHidden = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.SubscriptionSettings(
        isBadgeModifierHidden = isBadgeModifierHidden!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityQuery.SubscriptionSettings,
    ) {
      writer.name("isBadgeModifierHidden")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isBadgeModifierHidden)
    }
  }

  /**
   * months is read through IntAdapter and is required. For example, {"months": 14} builds
   * SubscriptionTenure(months = 14), while {} throws NullPointerException at months!!.
   */
  public object SubscriptionTenure : Adapter<ChatIdentityQuery.SubscriptionTenure> {
    private val RESPONSE_NAMES: List<String> = listOf("months")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChatIdentityQuery.SubscriptionTenure {
      var months: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> months = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChatIdentityQuery.SubscriptionTenure(
        months = months!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.SubscriptionTenure) {
      writer.name("months")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.months)
    }
  }

  /**
   * Reads the top-level user object: three required identity strings, an optional chatColor, the
   * user's own badges and subscription settings.
   */
  public object User : Adapter<ChatIdentityQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "login",
      "displayName",
      "chatColor",
      "availableBadges",
      "selectedBadge",
      "subscriptionSettings"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityQuery.User {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null
      var chatColor: String? = null
      var availableBadges: List<ChatIdentityQuery.AvailableBadge?>? = null
      var selectedBadge: ChatIdentityQuery.SelectedBadge? = null
      var subscriptionSettings: ChatIdentityQuery.SubscriptionSettings? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // chatColor uses NullableStringAdapter, so a JSON null or a missing key gives null
          // instead of an exception, unlike id, login and displayName.
          3 -> chatColor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The true argument buffers each list element so AvailableBadge can rewind inside it,
          // and the outer _nullable lets the whole list be null.
          4 -> availableBadges =
              Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AvailableBadge,
              true)))).fromJson(reader, customScalarAdapters)
          5 -> selectedBadge =
              Adapters._nullable(Adapters._obj(SelectedBadge,
              true)).fromJson(reader, customScalarAdapters)
          6 -> subscriptionSettings =
              Adapters._nullable(Adapters._obj(SubscriptionSettings)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing id, login or displayName throws NullPointerException here, and that exception
      // also aborts the enclosing Data.fromJson.
      return ChatIdentityQuery.User(
        id = id!!,
        login = login!!,
        displayName = displayName!!,
        chatColor = chatColor,
        availableBadges = availableBadges,
        selectedBadge = selectedBadge,
        subscriptionSettings = subscriptionSettings
      )
    }

    /**
     * Always writes all seven keys in RESPONSE_NAMES order, writing JSON null for chatColor,
     * availableBadges, selectedBadge and subscriptionSettings when they are null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatIdentityQuery.User) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("chatColor")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
      writer.name("availableBadges")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AvailableBadge,
          true)))).toJson(writer, customScalarAdapters, value.availableBadges)
      writer.name("selectedBadge")
      Adapters._nullable(Adapters._obj(SelectedBadge,
          true)).toJson(writer, customScalarAdapters, value.selectedBadge)
      writer.name("subscriptionSettings")
      Adapters._nullable(Adapters._obj(SubscriptionSettings)).toJson(writer,
          customScalarAdapters, value.subscriptionSettings)
    }
  }
}
