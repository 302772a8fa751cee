/*
 * Converts the JSON of a subscription product response to and from the nested
 * SubscriptionProductFragment model, with one adapter object for each nested selection. The
 * top-level SubscriptionProductFragment adapter reads scalars directly. It hands each object field
 * to the matching nested adapter, wrapped by obj(), list() and nullable() to match that field's
 * shape. Benefit and Gifting then go deeper into Gift, Product, Community and Offer1. Adapters
 * whose model carries a fragment (Offer1, Offer, EmoteGroup, BroadcastBadge) first read
 * __typename, then rewind and let the fragment's own adapter read the same object again, which
 * needs the buffered reader their callers request with obj(true). Every fromJson collects values
 * in nullable locals and asserts the required ones with !! only after the whole object has been
 * read.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.PermanentEmoteModifier_ResponseAdapter
import tv.twitch.gql.type.adapter.SubscriptionPlatform_ResponseAdapter

// Response adapters used to map fields of various object types.
object SubscriptionProductFragmentImpl_ResponseAdapter {
  /**
   * Reads the offer object found under Community.offer. Only __typename is taken here; every other
   * field is left to PreviewOfferFragment's adapter after the rewind. Community reaches it through
   * obj(true), which supplies the rewindable reader.
   */
  object Offer1 : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1> {

    /**
     * A name's position in this list is the number selectName returns and the branch taken in
     * fromJson, so adding a name means adding a matching branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Field order in the JSON does not matter, because each name is matched by index. If
     * __typename never appears, the !! in the constructor call throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object from the start
      reader.rewind()
      // The fragment adapter gets the whole object, including __typename, so fields matched by the
      // loop above are read a second time rather than lost.
      val previewOfferFragment = PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1(
        __typename = __typename!!,
        previewOfferFragment = previewOfferFragment
      )
    }

    /**
     * Writes __typename and then lets the fragment adapter add its fields to the same open object,
     * so no name is written before the fragment call. The caller's obj() wrapper opens and closes
     * the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.toJson(writer, customScalarAdapters, value.previewOfferFragment)
    }
  }

  /**
   * id and displayName are required and asserted with !!, while broadcastBadges and
   * profileImageURL stay null when they are absent or JSON null.
   */
  object Owner : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Owner> {

    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "broadcastBadges",
        "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Owner {
      var id: String? = null
      var displayName: String? = null
      var broadcastBadges: List<tv.twitch.gql.fragment.SubscriptionProductFragment.BroadcastBadge?>? = null
      var profileImageURL: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Built from the inside out: each element is a buffered BroadcastBadge object that may
          // be null, inside a list that may itself be null. For example, [null, {...}] gives a
          // two-item list whose first entry is null, and a JSON null gives null for the whole
          // field.
          2 -> broadcastBadges = BroadcastBadge.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          3 -> profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.SubscriptionProductFragment.Owner(
        id = id!!,
        displayName = displayName!!,
        broadcastBadges = broadcastBadges,
        profileImageURL = profileImageURL
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("broadcastBadges")
      // Uses the same composition as the read side, so a list written here reads back through
      // fromJson with the same null entries.
      BroadcastBadge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.broadcastBadges)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  /**
   * Both fields are required, so a missing id or hasAdFree makes fromJson throw at the !! rather
   * than return a partial object.
   */
  object Product : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Product> {

    private val RESPONSE_NAMES: List<String> = listOf("id", "hasAdFree")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Product {
      var id: String? = null
      var hasAdFree: Boolean? = null
      while (true) {
        // For input {"hasAdFree":true,"id":"p"}, selectName returns 1 and then 0, which fills both
        // locals whatever the order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.SubscriptionProductFragment.Product(
        id = id!!,
        hasAdFree = hasAdFree!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("hasAdFree")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)
    }
  }

  /**
   * Wraps the optional benefit; a missing or JSON-null benefit yields a Self whose benefit is
   * null.
   */
  object Self : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Self> {

    private val RESPONSE_NAMES: List<String> = listOf("benefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Self {
      var benefit: tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> benefit = Benefit.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.SubscriptionProductFragment.Self(
        benefit = benefit
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment.Self) {
      writer.name("benefit")
      Benefit.obj().nullable().toJson(writer, customScalarAdapters, value.benefit)
    }
  }

  /**
   * The scalars id, tier, name and hasAdFree are required. gifting is required both by its
   * non-nullable adapter and by the !!, and the other five fields may be null.
   */
  object SubscriptionProductFragment : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment> {

    /**
     * The ten names map to branches 0 through 9 in fromJson; the order here and the branch numbers
     * must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "tier", "name", "hasAdFree",
        "emoteGroups", "emoteModifiers", "owner", "offers", "gifting", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment {
      var id: String? = null
      var tier: String? = null
      var name: String? = null
      var hasAdFree: Boolean? = null
      var emoteGroups: List<tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteGroup>? = null
      var emoteModifiers: List<tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteModifier>? = null
      var owner: tv.twitch.gql.fragment.SubscriptionProductFragment.Owner? = null
      var offers: List<tv.twitch.gql.fragment.SubscriptionProductFragment.Offer>? = null
      var gifting: tv.twitch.gql.fragment.SubscriptionProductFragment.Gifting? = null
      var self: tv.twitch.gql.fragment.SubscriptionProductFragment.Self? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> tier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // emoteGroups and offers use obj(true) because their element adapters rewind for
          // fragments. The list itself may be null, but an element may not, since there is no
          // inner nullable().
          4 -> emoteGroups = EmoteGroup.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
          5 -> emoteModifiers = EmoteModifier.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          6 -> owner = Owner.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          7 -> offers = Offer.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
          // Gifting.obj() has no nullable() wrapper, so a JSON null here is not accepted as null.
          // Only an absent field leaves gifting null, and the !! below then rejects it.
          8 -> gifting = Gifting.obj()
              .fromJson(reader, customScalarAdapters)
          9 -> self = Self.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required values are checked only here, after the loop. A response missing any of id, tier,
      // name, hasAdFree or gifting throws NullPointerException from the first failing !! in this
      // argument list.
      return tv.twitch.gql.fragment.SubscriptionProductFragment(
        id = id!!,
        tier = tier!!,
        name = name!!,
        hasAdFree = hasAdFree!!,
        emoteGroups = emoteGroups,
        emoteModifiers = emoteModifiers,
        owner = owner,
        offers = offers,
        gifting = gifting!!,
        self = self
      )
    }

    /**
     * Writes all ten fields in the same order as RESPONSE_NAMES. Null values are written
     * explicitly through the nullable() wrappers instead of leaving out the name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("tier")
      StringAdapter.toJson(writer, customScalarAdapters, value.tier)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("hasAdFree")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)
      writer.name("emoteGroups")
      EmoteGroup.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.emoteGroups)
      writer.name("emoteModifiers")
      EmoteModifier.obj().list().nullable().toJson(writer, customScalarAdapters, value.emoteModifiers)
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
      writer.name("offers")
      Offer.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.offers)
      writer.name("gifting")
      Gifting.obj().toJson(writer, customScalarAdapters, value.gifting)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Pairs __typename with the EmoteSetFragment read from the same object. It is reached only
   * through obj(true) on the emoteGroups field, which provides the rewind.
   */
  object EmoteGroup : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteGroup> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteGroup {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind depends on the buffered reader created by the caller's obj(true). Without it,
      // the fragment adapter would start after the fields consumed by the loop above.
      reader.rewind()
      val _emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteGroup(
        __typename = ___typename!!,
        emoteSetFragment = _emoteSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteGroup,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }

  /**
   * Mirrors EmoteGroup but delegates to UserBadgeFragment. Owner reaches it through
   * obj(true).nullable(), so a null badge is handled by the wrapper and never gets here.
   */
  object BroadcastBadge : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.BroadcastBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.BroadcastBadge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.SubscriptionProductFragment.BroadcastBadge(
        __typename = ___typename!!,
        userBadgeFragment = _userBadgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.BroadcastBadge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  /**
   * The element type of the top-level offers list, read the same way as Offer1: through
   * PreviewOfferFragment after a rewind.
   */
  object Offer : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Offer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Offer {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _previewOfferFragment = PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Offer(
        __typename = ___typename!!,
        previewOfferFragment = _previewOfferFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.Offer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.toJson(writer, customScalarAdapters, value.previewOfferFragment)
    }
  }

  /**
   * Holds one optional Offer1; the obj(true) on offer gives Offer1's rewind a buffered reader.
   */
  object Community : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Community> {
    private val RESPONSE_NAMES: List<String> = listOf("offer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Community {
      var _offer: tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _offer = Offer1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Community(
        offer = _offer
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.Community,
    ) {
      writer.name("offer")
      Offer1.obj(true).nullable().toJson(writer, customScalarAdapters, value.offer)
    }
  }

  /**
   * Holds a single optional community list whose elements are non-null Community objects.
   * Community does no rewinding, so obj() is used without true.
   */
  object Gifting : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Gifting> {
    private val RESPONSE_NAMES: List<String> = listOf("community")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Gifting {
      var _community: List<tv.twitch.gql.fragment.SubscriptionProductFragment.Community>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _community = Community.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Gifting(
        community = _community
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.Gifting,
    ) {
      writer.name("community")
      Community.obj().list().nullable().toJson(writer, customScalarAdapters, value.community)
    }
  }

  /**
   * Reads one required boolean; a gift object without isGift throws at the !! below.
   */
  object Gift : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Gift> {
    private val RESPONSE_NAMES: List<String> = listOf("isGift")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Gift {
      var _isGift: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isGift = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Gift(
        isGift = _isGift!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.Gift,
    ) {
      writer.name("isGift")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGift)
    }
  }

  /**
   * id, platform and purchasedWithPrime are required, while originID, endsAt, renewsAt, gift and
   * product may be null. endsAt and renewsAt are kept as raw strings and not parsed.
   */
  object Benefit : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "originID", "platform", "endsAt", "renewsAt", "purchasedWithPrime", "gift", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit {
      var _id: String? = null
      var _originID: String? = null
      var _platform: tv.twitch.gql.type.SubscriptionPlatform? = null
      var _endsAt: String? = null
      var _renewsAt: String? = null
      var _purchasedWithPrime: Boolean? = null
      var _gift: tv.twitch.gql.fragment.SubscriptionProductFragment.Gift? = null
      var _product: tv.twitch.gql.fragment.SubscriptionProductFragment.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _originID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // platform is turned into the SubscriptionPlatform enum by its type adapter. It is not
          // wrapped in nullable(), and the !! later rejects an absent value.
          2 -> _platform = SubscriptionPlatform_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _endsAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _renewsAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _purchasedWithPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _gift = Gift.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit(
        id = _id!!,
        originID = _originID,
        platform = _platform!!,
        endsAt = _endsAt,
        renewsAt = _renewsAt,
        purchasedWithPrime = _purchasedWithPrime!!,
        gift = _gift,
        product = _product
      )
    }

    /**
     * Writes every Benefit field, including null ones, in RESPONSE_NAMES order, so the output
     * reads back through fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("originID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originID)
      writer.name("platform")
      SubscriptionPlatform_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
      writer.name("endsAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endsAt)
      writer.name("renewsAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.renewsAt)
      writer.name("purchasedWithPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.purchasedWithPrime)
      writer.name("gift")
      Gift.obj().nullable().toJson(writer, customScalarAdapters, value.gift)
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * Pairs a required code string with a required PermanentEmoteModifier enum, both asserted with
   * !! after the loop.
   */
  object EmoteModifier : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteModifier> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteModifier {
      var _code: String? = null
      var _name: tv.twitch.gql.type.PermanentEmoteModifier? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = PermanentEmoteModifier_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteModifier(
        code = _code!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubscriptionProductFragment.EmoteModifier,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("name")
      PermanentEmoteModifier_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
