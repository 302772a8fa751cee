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

// Response adapters used to map fields of various object types.
object SubscriptionProductFragmentImpl_ResponseAdapter {
  /**
   * Reads an offer whose fields come from PreviewOfferFragment; this adapter consumes only
   * __typename itself.
   */
  object Offer1 : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1> {

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Scans just for __typename; any other keys are left to the fragment adapter after the rewind.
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
      // This depends on the reader being rewindable, which the buffered obj(true) wrapper used for
      // Offer lists provides.
      val previewOfferFragment = PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.fromJson(reader, customScalarAdapters)

      // A response without __typename fails here with a NullPointerException from the !! check.
      return tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1(
        __typename = __typename!!,
        previewOfferFragment = previewOfferFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.SubscriptionProductFragment.Offer1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same open object right after __typename, so no object is
      // begun or ended here.
      PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.toJson(writer, customScalarAdapters, value.previewOfferFragment)
    }
  }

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
          // Both levels are nullable: broadcastBadges may be null, and so may any single badge.
          // obj(true) buffers each badge so its adapter can rewind within it.
          2 -> broadcastBadges = BroadcastBadge.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          3 -> profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and displayName are required, and a missing or null value throws on !!. The badges and
      // the image URL stay null when absent.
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
      // The adapter chain must match the one in fromJson so that null lists and null elements
      // survive a round trip.
      BroadcastBadge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.broadcastBadges)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  object Product : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Product> {

    private val RESPONSE_NAMES: List<String> = listOf("id", "hasAdFree")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Product {
      var id: String? = null
      var hasAdFree: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required; a missing hasAdFree throws rather than defaulting to false.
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

  object Self : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment.Self> {

    private val RESPONSE_NAMES: List<String> = listOf("benefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubscriptionProductFragment.Self {
      var benefit: tv.twitch.gql.fragment.SubscriptionProductFragment.Benefit? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent benefit leaves Self.benefit null.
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

  object SubscriptionProductFragment : Adapter<tv.twitch.gql.fragment.SubscriptionProductFragment> {

    /**
     * The keys listed here are the only ones that get decoded. A key that appears twice overwrites
     * the earlier value, because each match simply reassigns the local.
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
          // The list may be null but its elements may not. obj(true) buffers each group so its
          // adapter can rewind within it.
          4 -> emoteGroups = EmoteGroup.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
          5 -> emoteModifiers = EmoteModifier.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          6 -> owner = Owner.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          // Offers are buffered per element because Offer-style adapters rewind to read a
          // fragment, as Offer1 does.
          7 -> offers = Offer.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
          // Gifting has no nullable() wrapper, so it is a required object. A JSON null here fails
          // instead of producing null.
          8 -> gifting = Gifting.obj()
              .fromJson(reader, customScalarAdapters)
          9 -> self = Self.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, tier, name, hasAdFree and gifting must all be present; any one missing throws on !!.
      // The nullable fields default to null.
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
     * Keys are written in the same order as RESPONSE_NAMES, using the same adapter chains as
     * fromJson.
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
}
