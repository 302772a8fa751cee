/*
 * Decodes and re-encodes the response of ChannelPrefsEmotesQuery, rooted at an optional
 * currentUser. That user carries subscription products with their emotes and modifiers, role
 * flags, a good-standing flag, a subscriber score and an emote prefix. Each fromJson loops over
 * selectName against its RESPONSE_NAMES, hands nested values to sibling, scalar or enum adapters,
 * and builds its model after the loop; toJson writes the same keys in the same order. Emote and
 * EmoticonPrefix read their object twice, first for __typename and again after rewind for a
 * fragment, so both call sites of each wrap them with obj(true) to buffer the object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelPrefsEmotesQuery
import tv.twitch.gql.fragment.EmoteFragment
import tv.twitch.gql.fragment.EmoteFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.EmotePrefixFragment
import tv.twitch.gql.fragment.EmotePrefixFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.PermanentEmoteModifier
import tv.twitch.gql.type.adapter.PermanentEmoteModifier_ResponseAdapter

object ChannelPrefsEmotesQuery_ResponseAdapter {
  object Data : Adapter<ChannelPrefsEmotesQuery.Data> {
    /**
     * The index selectName returns from this list chooses the when branch below, so entries and
     * branch numbers must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.Data {
      var _currentUser: ChannelPrefsEmotesQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent currentUser leaves Data with a null currentUser rather than failing.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelPrefsEmotesQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<ChannelPrefsEmotesQuery.CurrentUser> {
    /**
     * Keys are indexed 0 through 4 in the when below; only names in this list are stored.
     */
    val RESPONSE_NAMES: List<String> = listOf("subscriptionProducts", "roles", "isInGoodStanding", "subscriberScore", "emoticonPrefix")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.CurrentUser {
      var _subscriptionProducts: List<ChannelPrefsEmotesQuery.SubscriptionProduct?>? = null
      var _roles: ChannelPrefsEmotesQuery.Roles? = null
      var _isInGoodStanding: Boolean? = null
      var _subscriberScore: ChannelPrefsEmotesQuery.SubscriberScore? = null
      var _emoticonPrefix: ChannelPrefsEmotesQuery.EmoticonPrefix? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A nullable list of nullable products: for [null, {...}] the first element stays null
          // and only the second goes through SubscriptionProduct.
          0 -> _subscriptionProducts = SubscriptionProduct.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _roles = Roles.obj().nullable().fromJson(reader, customScalarAdapters)
          // isInGoodStanding uses the non-null BooleanAdapter and is the only required key of this
          // object, enforced by !! when the model is built.
          2 -> _isInGoodStanding = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _subscriberScore = SubscriberScore.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the prefix object because EmoticonPrefix.fromJson rewinds it to
          // decode EmotePrefixFragment.
          4 -> _emoticonPrefix = EmoticonPrefix.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If isInGoodStanding never appeared, !! throws a NullPointerException and the whole
      // response fails to decode.
      return ChannelPrefsEmotesQuery.CurrentUser(
        subscriptionProducts = _subscriptionProducts,
        roles = _roles,
        isInGoodStanding = _isInGoodStanding!!,
        subscriberScore = _subscriberScore,
        emoticonPrefix = _emoticonPrefix
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.CurrentUser,
    ) {
      writer.name("subscriptionProducts")
      SubscriptionProduct.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.subscriptionProducts)

      writer.name("roles")
      Roles.obj().nullable().toJson(writer, customScalarAdapters, value.roles)

      writer.name("isInGoodStanding")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isInGoodStanding)

      writer.name("subscriberScore")
      SubscriberScore.obj().nullable().toJson(writer, customScalarAdapters, value.subscriberScore)

      writer.name("emoticonPrefix")
      EmoticonPrefix.obj(true).nullable().toJson(writer, customScalarAdapters, value.emoticonPrefix)
    }
  }

  object SubscriptionProduct : Adapter<ChannelPrefsEmotesQuery.SubscriptionProduct> {
    /**
     * tier is the only required key here; emotes and emoteModifiers are nullable lists whose
     * elements may also be null.
     */
    val RESPONSE_NAMES: List<String> = listOf("emotes", "tier", "emoteModifiers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.SubscriptionProduct {
      var _emotes: List<ChannelPrefsEmotesQuery.Emote?>? = null
      var _tier: String? = null
      var _emoteModifiers: List<ChannelPrefsEmotesQuery.EmoteModifier?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each emote element is buffered with obj(true) because Emote rewinds its object to read
          // EmoteFragment.
          0 -> _emotes = Emote.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _tier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _emoteModifiers = EmoteModifier.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A product without tier fails at !! with a NullPointerException.
      return ChannelPrefsEmotesQuery.SubscriptionProduct(
        emotes = _emotes,
        tier = _tier!!,
        emoteModifiers = _emoteModifiers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.SubscriptionProduct,
    ) {
      writer.name("emotes")
      Emote.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.emotes)

      writer.name("tier")
      StringAdapter.toJson(writer, customScalarAdapters, value.tier)

      writer.name("emoteModifiers")
      EmoteModifier.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.emoteModifiers)
    }
  }

  object Emote : Adapter<ChannelPrefsEmotesQuery.Emote> {
    /**
     * Only __typename is read directly; the remaining emote keys belong to EmoteFragment and are
     * read after rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.Emote {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns to the start of the buffered emote object so the fragment adapter sees all
      // its keys, including those the first loop passed over.
      reader.rewind()
      val _emoteFragment = EmoteFragmentImpl_ResponseAdapter.EmoteFragment.fromJson(reader, customScalarAdapters)

      // __typename must have appeared in the first pass, or !! throws.
      return ChannelPrefsEmotesQuery.Emote(
        __typename = ___typename!!,
        emoteFragment = _emoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.Emote,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment keys are written into the same object right after __typename, with no key of
      // their own, matching the flat shape fromJson reads.
      EmoteFragmentImpl_ResponseAdapter.EmoteFragment.toJson(writer, customScalarAdapters, value.emoteFragment)
    }
  }

  object EmoteModifier : Adapter<ChannelPrefsEmotesQuery.EmoteModifier> {
    /**
     * Both code and name are required; name is decoded as the PermanentEmoteModifier enum by its
     * own adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("code", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.EmoteModifier {
      var _code: String? = null
      var _name: PermanentEmoteModifier? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = PermanentEmoteModifier_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Either key missing makes the matching !! throw a NullPointerException.
      return ChannelPrefsEmotesQuery.EmoteModifier(
        code = _code!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.EmoteModifier,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("name")
      PermanentEmoteModifier_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Roles : Adapter<ChannelPrefsEmotesQuery.Roles> {
    /**
     * Both role flags are optional; NullableBooleanAdapter passes a JSON null through as null.
     */
    val RESPONSE_NAMES: List<String> = listOf("isPartner", "isAffiliate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.Roles {
      var _isPartner: Boolean? = null
      var _isAffiliate: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isPartner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isAffiliate = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Roles never throws for missing keys: an empty object yields Roles with both flags null.
      return ChannelPrefsEmotesQuery.Roles(
        isPartner = _isPartner,
        isAffiliate = _isAffiliate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.Roles,
    ) {
      writer.name("isPartner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPartner)

      writer.name("isAffiliate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAffiliate)
    }
  }

  object SubscriberScore : Adapter<ChannelPrefsEmotesQuery.SubscriberScore> {
    /**
     * current and currentEmoteLimit are required ints; next and nextEmoteLimit may be null.
     */
    val RESPONSE_NAMES: List<String> = listOf("current", "next", "currentEmoteLimit", "nextEmoteLimit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.SubscriberScore {
      var _current: Int? = null
      var _next: Int? = null
      var _currentEmoteLimit: Int? = null
      var _nextEmoteLimit: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _current = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _next = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _currentEmoteLimit = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _nextEmoteLimit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {current: 3, currentEmoteLimit: 10} the result has next and nextEmoteLimit null;
      // leaving out current would throw at its !!.
      return ChannelPrefsEmotesQuery.SubscriberScore(
        current = _current!!,
        next = _next,
        currentEmoteLimit = _currentEmoteLimit!!,
        nextEmoteLimit = _nextEmoteLimit
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.SubscriberScore,
    ) {
      writer.name("current")
      IntAdapter.toJson(writer, customScalarAdapters, value.current)

      writer.name("next")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.next)

      writer.name("currentEmoteLimit")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentEmoteLimit)

      writer.name("nextEmoteLimit")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.nextEmoteLimit)
    }
  }

  object EmoticonPrefix : Adapter<ChannelPrefsEmotesQuery.EmoticonPrefix> {
    /**
     * Same two-pass pattern as Emote: __typename first, then EmotePrefixFragment after rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelPrefsEmotesQuery.EmoticonPrefix {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Relies on the object being buffered, which the obj(true) call sites provide; without that
      // there is nothing to rewind to.
      reader.rewind()
      val _emotePrefixFragment = EmotePrefixFragmentImpl_ResponseAdapter.EmotePrefixFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename throws at !!.
      return ChannelPrefsEmotesQuery.EmoticonPrefix(
        __typename = ___typename!!,
        emotePrefixFragment = _emotePrefixFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelPrefsEmotesQuery.EmoticonPrefix,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Appends the fragment's keys into the emoticonPrefix object that is already open.
      EmotePrefixFragmentImpl_ResponseAdapter.EmotePrefixFragment.toJson(writer, customScalarAdapters, value.emotePrefixFragment)
    }
  }
}
