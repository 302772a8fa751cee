/*
 * Converts the JSON response of CommunityPointsSettingsQuery to and from its Kotlin model classes,
 * with one adapter object per nested selection. Data leads to User and then Channel, which splits
 * into CommunityPointsSettings (names, images, emote variants and earning rules) and Self (a
 * CommunityPoints balance, claim, multipliers and limited earnings). Each fromJson collects fields
 * by key into local variables in whatever order the JSON gives them, then builds the model,
 * throwing through !! when a required field is missing. Each toJson writes its keys in a fixed
 * order. Adapters whose objects carry a fragment read __typename, rewind and hand the same object
 * to the fragment adapter, so their callers wrap them with obj(..., true) to buffer that object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityPointsSettingsQuery
import tv.twitch.gql.fragment.CommunityPointsEmoteFragment
import tv.twitch.gql.fragment.CommunityPointsEmoteFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.CommunityPointsMultiplierReason_ResponseAdapter

/**
 * Groups the adapters, which refer to one another by simple name: Data uses User, Channel uses
 * CommunityPointsSettings and Self, and so on down the tree. Renaming an adapter means updating
 * the objects that call it in this file.
 */
object CommunityPointsSettingsQuery_ResponseAdapter {
  /**
   * Reads the top-level data object. The caller has already opened that object, so this adapter
   * only reads its keys. Because user is nullable, a JSON null and an absent key both end as
   * Data(user = null).
   */
  object Data : Adapter<CommunityPointsSettingsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Data {
      var _user: CommunityPointsSettingsQuery.User? = null

      while (true) {
        // selectName gives the position of the key in RESPONSE_NAMES, so 0 means "user". Any other
        // result ends the loop, which means the branch numbers must stay in step with the order of
        // the list.
        when (reader.selectName(RESPONSE_NAMES)) {
          // User is read unbuffered (false) because User never rewinds. _nullable lets a JSON null
          // through as null instead of handing it to User.
          0 -> _user = Adapters._nullable(Adapters._obj(User, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Data(
        user = _user
      )
    }

    /**
     * Writes only the key and its value; whoever calls this opens and closes the enclosing object.
     * A null user is written as JSON null rather than left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.Data) {
      writer.name("user")
      Adapters._nullable(Adapters._obj(User, false)).toJson(writer, customScalarAdapters, value.user)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "user"
    )
  }


  /**
   * Same pattern as Data one level down, holding a single nullable channel. The labelled loop@
   * with break@loop behaves the same as the plain break used in the other adapters.
   */
  object User : Adapter<CommunityPointsSettingsQuery.User> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.User {
      var _channel: CommunityPointsSettingsQuery.Channel? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Adapters._nullable(Adapters._obj(
              Channel,
              false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.User(
          channel = _channel
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.User,
    ) {
      writer.name("channel")
      Adapters._nullable(Adapters._obj(Channel,
          false)).toJson(writer, customScalarAdapters, value.channel)
    }

    private val RESPONSE_NAMES: List<String> = listOf("channel")
  }


  /**
   * Reads two independent nullable branches, so either may be absent or null without affecting the
   * other. The order of keys in the JSON does not matter: self before communityPointsSettings
   * gives indices 1 then 0 and fills the same variables.
   */
  object Channel : Adapter<CommunityPointsSettingsQuery.Channel> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Channel {
      var _communityPointsSettings: CommunityPointsSettingsQuery.CommunityPointsSettings? = null
      var _self: CommunityPointsSettingsQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPointsSettings = Adapters._nullable(Adapters._obj(CommunityPointsSettings, false)).fromJson(reader, customScalarAdapters)
          1 -> _self = Adapters._nullable(Adapters._obj(Self, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Channel(
        communityPointsSettings = _communityPointsSettings,
        self = _self
      )
    }

    /**
     * Always writes communityPointsSettings before self, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.Channel) {
      writer.name("communityPointsSettings")
      Adapters._nullable(Adapters._obj(CommunityPointsSettings, false)).toJson(writer, customScalarAdapters, value.communityPointsSettings)

      writer.name("self")
      Adapters._nullable(Adapters._obj(Self, false)).toJson(writer, customScalarAdapters, value.self)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "communityPointsSettings",
      "self"
    )
  }

  /**
   * Mixes required and optional fields. isEnabled, isAvailable and defaultImage are forced with !!
   * when the model is built, while name, image, emoteVariants and earning may stay null.
   */
  object CommunityPointsSettings : Adapter<CommunityPointsSettingsQuery.CommunityPointsSettings> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.CommunityPointsSettings {
      var _isEnabled: Boolean? = null
      var _isAvailable: Boolean? = null
      var _name: String? = null
      var _defaultImage: CommunityPointsSettingsQuery.DefaultImage? = null
      var _image: CommunityPointsSettingsQuery.Image? = null
      var _emoteVariants: List<CommunityPointsSettingsQuery.EmoteVariant>? = null
      var _earning: CommunityPointsSettingsQuery.Earning? = null

      while (true) {
        // A key that appears twice overwrites the earlier value, because each branch simply
        // reassigns its variable. For example, "isEnabled":true followed by "isEnabled":false
        // leaves false.
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is used without _nullable here, unlike name at index 2, which goes
          // through NullableStringAdapter.
          0 -> _isEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isAvailable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // defaultImage is buffered (true) because DefaultImage.fromJson rewinds the reader. It
          // is not wrapped in _nullable, which matches the !! applied to it below.
          3 -> _defaultImage = Adapters._obj(DefaultImage, true).fromJson(reader, customScalarAdapters)
          // image uses the same buffering as defaultImage because Image also rewinds, but unlike
          // defaultImage it is wrapped in _nullable.
          4 -> _image = Adapters._nullable(Adapters._obj(Image, true)).fromJson(reader, customScalarAdapters)
          // The emoteVariants list may be null, but its elements are not wrapped in _nullable.
          // EmoteVariant is read unbuffered because it does not rewind; its nested emote is
          // buffered separately inside EmoteVariant.
          5 -> _emoteVariants = Adapters._nullable(Adapters._list(Adapters._obj(EmoteVariant, false))).fromJson(reader, customScalarAdapters)
          6 -> _earning = Adapters._nullable(Adapters._obj(Earning, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isEnabled":true,"isAvailable":false,"defaultImage":{...}} builds a model whose
      // name, image, emoteVariants and earning are all null. Leave out isAvailable and
      // _isAvailable!! throws NullPointerException.
      return CommunityPointsSettingsQuery.CommunityPointsSettings(
        isEnabled = _isEnabled!!,
        isAvailable = _isAvailable!!,
        name = _name,
        defaultImage = _defaultImage!!,
        image = _image,
        emoteVariants = _emoteVariants,
        earning = _earning
      )
    }

    /**
     * Writes all seven keys in RESPONSE_NAMES order, writing null values as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.CommunityPointsSettings) {
      writer.name("isEnabled")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)

      writer.name("isAvailable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)

      writer.name("name")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("defaultImage")
      Adapters._obj(DefaultImage, true).toJson(writer, customScalarAdapters, value.defaultImage)

      writer.name("image")
      Adapters._nullable(Adapters._obj(Image, true)).toJson(writer, customScalarAdapters, value.image)

      writer.name("emoteVariants")
      Adapters._nullable(Adapters._list(Adapters._obj(EmoteVariant, false))).toJson(writer, customScalarAdapters, value.emoteVariants)

      writer.name("earning")
      Adapters._nullable(Adapters._obj(Earning, false)).toJson(writer, customScalarAdapters, value.earning)
    }

    /**
     * Each name's position is the index that selectName returns and the when branches above test.
     * Reordering or inserting names without renumbering those branches would hand a value to the
     * wrong adapter. For example, swapping name and defaultImage would make the DefaultImage
     * adapter read a string.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "isEnabled",
      "isAvailable",
      "name",
      "defaultImage",
      "image",
      "emoteVariants",
      "earning"
    )
  }

  /**
   * Reads the same JSON object twice. The first pass picks out __typename; then, after rewind, the
   * image fragment adapter reads the whole object again and builds communityPointsImageFragment.
   */
  object DefaultImage : Adapter<CommunityPointsSettingsQuery.DefaultImage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.DefaultImage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding moves back to the start of this object, so the fragment adapter sees every key,
      // including the ones the first pass went past. It relies on the buffered reading that
      // CommunityPointsSettings asks for with _obj(DefaultImage, true).
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      // The ___typename!! check runs only after the fragment has been read, so a missing
      // __typename fails at this point.
      return CommunityPointsSettingsQuery.DefaultImage(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    /**
     * Writes __typename, then lets the image fragment adapter write its own fields after it into
     * the object the caller opened.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.DefaultImage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Same two-pass read as DefaultImage, but builds an Image. Its caller both buffers it and wraps
   * it in _nullable.
   */
  object Image : Adapter<CommunityPointsSettingsQuery.Image> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsSettingsQuery.Image(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * All four fields are required and forced with !!. modifications may be an empty list, but the
   * key may not be absent.
   */
  object EmoteVariant : Adapter<CommunityPointsSettingsQuery.EmoteVariant> {
    val RESPONSE_NAMES: List<String> = listOf("emote", "id", "isUnlockable", "modifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.EmoteVariant {
      var _emote: CommunityPointsSettingsQuery.Emote? = null
      var _id: String? = null
      var _isUnlockable: Boolean? = null
      var _modifications: List<CommunityPointsSettingsQuery.Modification>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // emote is buffered with obj(true) because Emote rewinds; obj is the extension form of
          // the Adapters._obj calls used elsewhere in this file.
          0 -> _emote = Emote.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isUnlockable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj() is unbuffered by default. list() reads a JSON array of Modification objects, and
          // neither the list nor its elements are nullable.
          3 -> _modifications = Modification.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"id":"a","isUnlockable":true,"modifications":[],"emote":{...}} succeeds with an
      // empty list, while a missing modifications key throws at _modifications!!.
      return CommunityPointsSettingsQuery.EmoteVariant(
        emote = _emote!!,
        id = _id!!,
        isUnlockable = _isUnlockable!!,
        modifications = _modifications!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.EmoteVariant,
    ) {
      writer.name("emote")
      // Uses the same obj(true) setup as fromJson, so both directions treat emote as a buffered
      // object.
      Emote.obj(true).toJson(writer, customScalarAdapters, value.emote)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("isUnlockable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isUnlockable)

      writer.name("modifications")
      Modification.obj().list().toJson(writer, customScalarAdapters, value.modifications)
    }
  }

  /**
   * Two-pass read like DefaultImage, but the second pass goes through the emote fragment adapter
   * and builds communityPointsEmoteFragment.
   */
  object Emote : Adapter<CommunityPointsSettingsQuery.Emote> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Emote {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind depends on the buffering that EmoteVariant requests with Emote.obj(true).
      reader.rewind()
      val _communityPointsEmoteFragment = CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsSettingsQuery.Emote(
        __typename = ___typename!!,
        communityPointsEmoteFragment = _communityPointsEmoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Emote,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.toJson(writer, customScalarAdapters, value.communityPointsEmoteFragment)
    }
  }

  /**
   * emote, id and modifier are all required. emote goes through Emote1, a separate model type read
   * the same two-pass way as Emote, while modifier is a plain unbuffered object.
   */
  object Modification : Adapter<CommunityPointsSettingsQuery.Modification> {
    val RESPONSE_NAMES: List<String> = listOf("emote", "id", "modifier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Modification {
      var _emote: CommunityPointsSettingsQuery.Emote1? = null
      var _id: String? = null
      var _modifier: CommunityPointsSettingsQuery.Modifier? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emote = Emote1.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Modifier does not rewind, so obj() without buffering is enough; the icons nested
          // inside it are buffered by Modifier itself.
          2 -> _modifier = Modifier.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Modification(
        emote = _emote!!,
        id = _id!!,
        modifier = _modifier!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Modification,
    ) {
      writer.name("emote")
      Emote1.obj(true).toJson(writer, customScalarAdapters, value.emote)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("modifier")
      Modifier.obj().toJson(writer, customScalarAdapters, value.modifier)
    }
  }

  /**
   * Same code as Emote, but builds Emote1, the type used inside Modification.
   */
  object Emote1 : Adapter<CommunityPointsSettingsQuery.Emote1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Emote1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind depends on Emote1.obj(true) in Modification.
      reader.rewind()
      val _communityPointsEmoteFragment = CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsSettingsQuery.Emote1(
        __typename = ___typename!!,
        communityPointsEmoteFragment = _communityPointsEmoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Emote1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.toJson(writer, customScalarAdapters, value.communityPointsEmoteFragment)
    }
  }

  /**
   * Reads two icons and a title, all required. iconLight and iconDark have separate adapters with
   * identical code so that each one builds its own model type.
   */
  object Modifier : Adapter<CommunityPointsSettingsQuery.Modifier> {
    val RESPONSE_NAMES: List<String> = listOf("iconLight", "iconDark", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Modifier {
      var _iconLight: CommunityPointsSettingsQuery.IconLight? = null
      var _iconDark: CommunityPointsSettingsQuery.IconDark? = null
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both icons are buffered with obj(true) because IconLight and IconDark rewind the
          // reader.
          0 -> _iconLight = IconLight.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _iconDark = IconDark.obj(true).fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing title or a missing icon throws here through !!.
      return CommunityPointsSettingsQuery.Modifier(
        iconLight = _iconLight!!,
        iconDark = _iconDark!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Modifier,
    ) {
      writer.name("iconLight")
      IconLight.obj(true).toJson(writer, customScalarAdapters, value.iconLight)

      writer.name("iconDark")
      IconDark.obj(true).toJson(writer, customScalarAdapters, value.iconDark)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Two-pass read through the image fragment adapter, like DefaultImage, producing an IconLight.
   */
  object IconLight : Adapter<CommunityPointsSettingsQuery.IconLight> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.IconLight {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind depends on IconLight.obj(true) in Modifier.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsSettingsQuery.IconLight(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.IconLight,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Identical to IconLight apart from the model type it builds.
   */
  object IconDark : Adapter<CommunityPointsSettingsQuery.IconDark> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.IconDark {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsSettingsQuery.IconDark(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.IconDark,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Eleven required fields: nine Ints and two lists, each forced with !!. The _nullable around
   * earning in CommunityPointsSettings only covers a JSON null for the whole object; an object
   * that leaves out any of these keys still throws here.
   */
  object Earning : Adapter<CommunityPointsSettingsQuery.Earning> {
    /**
     * The positions in this list drive the branches below: 0 is averagePointsPerHour through 8 for
     * subscriptionGiftPoints, then 9 is watchStreakPoints and 10 is multipliers. A new name must
     * go at the end, or every later branch must be renumbered.
     */
    val RESPONSE_NAMES: List<String> = listOf("averagePointsPerHour", "cheerPoints", "claimPeriodMinutes", "claimPoints", "followPoints", "passiveWatchPeriodMinutes", "passiveWatchPoints", "raidPoints", "subscriptionGiftPoints", "watchStreakPoints", "multipliers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Earning {
      var _averagePointsPerHour: Int? = null
      var _cheerPoints: Int? = null
      var _claimPeriodMinutes: Int? = null
      var _claimPoints: Int? = null
      var _followPoints: Int? = null
      var _passiveWatchPeriodMinutes: Int? = null
      var _passiveWatchPoints: Int? = null
      var _raidPoints: Int? = null
      var _subscriptionGiftPoints: Int? = null
      var _watchStreakPoints: List<CommunityPointsSettingsQuery.WatchStreakPoint>? = null
      var _multipliers: List<CommunityPointsSettingsQuery.Multiplier>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads the JSON number as an Int. For example, "claimPoints": 50 arrives as
          // index 3 and sets _claimPoints = 50.
          0 -> _averagePointsPerHour = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _cheerPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _claimPeriodMinutes = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _claimPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _followPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _passiveWatchPeriodMinutes = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _passiveWatchPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _raidPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _subscriptionGiftPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          // Both lists use unbuffered obj() elements. An empty array gives an empty list, which
          // passes the !! check below.
          9 -> _watchStreakPoints = WatchStreakPoint.obj().list().fromJson(reader, customScalarAdapters)
          10 -> _multipliers = Multiplier.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Earning(
        averagePointsPerHour = _averagePointsPerHour!!,
        cheerPoints = _cheerPoints!!,
        claimPeriodMinutes = _claimPeriodMinutes!!,
        claimPoints = _claimPoints!!,
        followPoints = _followPoints!!,
        passiveWatchPeriodMinutes = _passiveWatchPeriodMinutes!!,
        passiveWatchPoints = _passiveWatchPoints!!,
        raidPoints = _raidPoints!!,
        subscriptionGiftPoints = _subscriptionGiftPoints!!,
        watchStreakPoints = _watchStreakPoints!!,
        multipliers = _multipliers!!
      )
    }

    /**
     * Writes the eleven keys in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Earning,
    ) {
      writer.name("averagePointsPerHour")
      IntAdapter.toJson(writer, customScalarAdapters, value.averagePointsPerHour)

      writer.name("cheerPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.cheerPoints)

      writer.name("claimPeriodMinutes")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimPeriodMinutes)

      writer.name("claimPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimPoints)

      writer.name("followPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.followPoints)

      writer.name("passiveWatchPeriodMinutes")
      IntAdapter.toJson(writer, customScalarAdapters, value.passiveWatchPeriodMinutes)

      writer.name("passiveWatchPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.passiveWatchPoints)

      writer.name("raidPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.raidPoints)

      writer.name("subscriptionGiftPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.subscriptionGiftPoints)

      writer.name("watchStreakPoints")
      WatchStreakPoint.obj().list().toJson(writer, customScalarAdapters, value.watchStreakPoints)

      writer.name("multipliers")
      Multiplier.obj().list().toJson(writer, customScalarAdapters, value.multipliers)
    }
  }


  /**
   * Reads a required points and streakLength pair. For example, {"streakLength":3,"points":10}
   * gives indices 1 then 0 and builds WatchStreakPoint(points = 10, streakLength = 3).
   */
  object WatchStreakPoint : Adapter<CommunityPointsSettingsQuery.WatchStreakPoint> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.WatchStreakPoint {
      var _points: Int? = null
      var _streakLength: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _points = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streakLength = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.WatchStreakPoint(
          points = _points!!,
          streakLength = _streakLength!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.WatchStreakPoint,
    ) {
      writer.name("points")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.points)
      writer.name("streakLength")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.streakLength)
    }

    private val RESPONSE_NAMES: List<String> = listOf("points", "streakLength")
  }

  /**
   * Reads factor as a Double and reasonCode through the CommunityPointsMultiplierReason enum
   * adapter, both required. How an unrecognised reasonCode string is mapped is left to that enum
   * adapter.
   */
  object Multiplier : Adapter<CommunityPointsSettingsQuery.Multiplier> {
    val RESPONSE_NAMES: List<String> = listOf("factor", "reasonCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Multiplier {
      var _factor: Double? = null
      var _reasonCode: CommunityPointsMultiplierReason? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _factor = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _reasonCode = CommunityPointsMultiplierReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Multiplier(
        factor = _factor!!,
        reasonCode = _reasonCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Multiplier,
    ) {
      writer.name("factor")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.factor)

      writer.name("reasonCode")
      CommunityPointsMultiplierReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
    }
  }


  /**
   * Holds a single nullable communityPoints object, so an absent key and a JSON null both give
   * Self(communityPoints = null).
   */
  object Self : Adapter<CommunityPointsSettingsQuery.Self> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.Self {
      var _communityPoints: CommunityPointsSettingsQuery.CommunityPoints? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPoints = Adapters._nullable(Adapters._obj(
              CommunityPoints,
              false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.Self(
          communityPoints = _communityPoints
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Self,
    ) {
      writer.name("communityPoints")
      Adapters._nullable(Adapters._obj(CommunityPoints,
          false)).toJson(writer, customScalarAdapters, value.communityPoints)
    }

    private val RESPONSE_NAMES: List<String> = listOf("communityPoints")
  }


  /**
   * balance and canRedeemRewardsForFree are required, while availableClaim, activeMultipliers and
   * limitedEarnings may be null or absent.
   */
  object CommunityPoints : Adapter<CommunityPointsSettingsQuery.CommunityPoints> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.CommunityPoints {
      var _balance: Int? = null
      var _availableClaim: CommunityPointsSettingsQuery.AvailableClaim? = null
      var _activeMultipliers: List<CommunityPointsSettingsQuery.ActiveMultiplier>? = null
      var _limitedEarnings: CommunityPointsSettingsQuery.LimitedEarnings? = null
      var _canRedeemRewardsForFree: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _balance = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _availableClaim = Adapters._nullable(Adapters._obj(AvailableClaim, false)).fromJson(reader, customScalarAdapters)
          // The activeMultipliers list itself may be null, but its elements are not wrapped in
          // _nullable.
          2 -> _activeMultipliers = Adapters._nullable(Adapters._list(Adapters._obj(ActiveMultiplier, false))).fromJson(reader, customScalarAdapters)
          3 -> _limitedEarnings = Adapters._nullable(Adapters._obj(LimitedEarnings, false)).fromJson(reader, customScalarAdapters)
          4 -> _canRedeemRewardsForFree = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"balance":120,"canRedeemRewardsForFree":false} builds a CommunityPoints with
      // balance 120 and the three optional fields null.
      return CommunityPointsSettingsQuery.CommunityPoints(
        balance = _balance!!,
        availableClaim = _availableClaim,
        activeMultipliers = _activeMultipliers,
        limitedEarnings = _limitedEarnings,
        canRedeemRewardsForFree = _canRedeemRewardsForFree!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.CommunityPoints) {
      writer.name("balance")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.balance)

      writer.name("availableClaim")
      Adapters._nullable(Adapters._obj(AvailableClaim, false)).toJson(writer, customScalarAdapters, value.availableClaim)

      writer.name("activeMultipliers")
      Adapters._nullable(Adapters._list(Adapters._obj(ActiveMultiplier, false))).toJson(writer, customScalarAdapters, value.activeMultipliers)

      writer.name("limitedEarnings")
      Adapters._nullable(Adapters._obj(LimitedEarnings, false)).toJson(writer, customScalarAdapters, value.limitedEarnings)

      writer.name("canRedeemRewardsForFree")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.canRedeemRewardsForFree)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "balance",
      "availableClaim",
      "activeMultipliers",
      "limitedEarnings",
      "canRedeemRewardsForFree"
    )
  }


  /**
   * All four fields are required. pointsEarnedTotal and pointsEarnedBaseline are read as two
   * separate Ints, and nothing in this adapter checks one against the other.
   */
  object AvailableClaim : Adapter<CommunityPointsSettingsQuery.AvailableClaim> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.AvailableClaim {
      var _id: String? = null
      var _pointsEarnedTotal: Int? = null
      var _pointsEarnedBaseline: Int? = null
      var _multipliers: List<CommunityPointsSettingsQuery.Multiplier1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _pointsEarnedTotal = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _pointsEarnedBaseline = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          // Unlike activeMultipliers in CommunityPoints, this list is not wrapped in _nullable,
          // and a missing key fails at _multipliers!! below.
          3 -> _multipliers = Adapters._list(Adapters._obj(Multiplier1, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.AvailableClaim(
        id = _id!!,
        pointsEarnedTotal = _pointsEarnedTotal!!,
        pointsEarnedBaseline = _pointsEarnedBaseline!!,
        multipliers = _multipliers!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.AvailableClaim) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("pointsEarnedTotal")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedTotal)

      writer.name("pointsEarnedBaseline")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedBaseline)

      writer.name("multipliers")
      Adapters._list(Adapters._obj(Multiplier1, false)).toJson(writer, customScalarAdapters, value.multipliers)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "pointsEarnedTotal",
      "pointsEarnedBaseline",
      "multipliers"
    )
  }

  /**
   * Same fields and code as Multiplier, but builds the Multiplier1 type used inside
   * AvailableClaim.
   */
  object Multiplier1 : Adapter<CommunityPointsSettingsQuery.Multiplier1> {
    val RESPONSE_NAMES: List<String> = listOf("factor", "reasonCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Multiplier1 {
      var _factor: Double? = null
      var _reasonCode: CommunityPointsMultiplierReason? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _factor = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _reasonCode = CommunityPointsMultiplierReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.Multiplier1(
        factor = _factor!!,
        reasonCode = _reasonCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Multiplier1,
    ) {
      writer.name("factor")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.factor)

      writer.name("reasonCode")
      CommunityPointsMultiplierReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
    }
  }

  /**
   * A third copy of the factor and reasonCode reader, building ActiveMultiplier for
   * CommunityPoints.activeMultipliers. A change to one of the three multiplier adapters does not
   * carry over to the other two.
   */
  object ActiveMultiplier : Adapter<CommunityPointsSettingsQuery.ActiveMultiplier> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.ActiveMultiplier {
      var _factor: Double? = null
      var _reasonCode: CommunityPointsMultiplierReason? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _factor = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _reasonCode = CommunityPointsMultiplierReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsSettingsQuery.ActiveMultiplier(
        factor = _factor!!,
        reasonCode = _reasonCode!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.ActiveMultiplier) {
      writer.name("factor")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.factor)

      writer.name("reasonCode")
      CommunityPointsMultiplierReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "factor",
      "reasonCode"
    )
  }

  /**
   * The two availability flags are required. The two times are optional Time custom scalars, held
   * as String.
   */
  object LimitedEarnings : Adapter<CommunityPointsSettingsQuery.LimitedEarnings> {
    val RESPONSE_NAMES: List<String> = listOf("isCheerAvailable", "cheerAvailableAt", "isSubscriptionGiftAvailable", "subscriptionGiftAvailableAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.LimitedEarnings {
      var _isCheerAvailable: Boolean? = null
      var _cheerAvailableAt: String? = null
      var _isSubscriptionGiftAvailable: Boolean? = null
      var _subscriptionGiftAvailableAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isCheerAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The Time adapter is looked up in customScalarAdapters each time this branch runs and
          // is typed as String. nullable() lets a JSON null through, so _cheerAvailableAt stays
          // null.
          1 -> _cheerAvailableAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> _isSubscriptionGiftAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _subscriptionGiftAvailableAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The two times are passed without !!, so an absent key and a JSON null both give null.
      return CommunityPointsSettingsQuery.LimitedEarnings(
        isCheerAvailable = _isCheerAvailable!!,
        cheerAvailableAt = _cheerAvailableAt,
        isSubscriptionGiftAvailable = _isSubscriptionGiftAvailable!!,
        subscriptionGiftAvailableAt = _subscriptionGiftAvailableAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.LimitedEarnings,
    ) {
      writer.name("isCheerAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCheerAvailable)

      writer.name("cheerAvailableAt")
      // Uses the same Time lookup as fromJson, so both directions go through whatever adapter is
      // registered for Time.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.cheerAvailableAt)

      writer.name("isSubscriptionGiftAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscriptionGiftAvailable)

      writer.name("subscriptionGiftAvailableAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.subscriptionGiftAvailableAt)
    }
  }
}
