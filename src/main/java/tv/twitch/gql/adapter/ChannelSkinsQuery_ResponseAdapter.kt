/*
 * Converts the JSON response of ChannelSkinsQuery to and from its model. Data branches into three
 * optional subtrees. channel leads through Sponsorships to an optional ChannelSkin, whose
 * activation, campaign instance, audience policy, advertiser with its ImageAsset, and list of
 * placements are all required. user leads through Self and SubscriptionBenefit to an optional
 * Product, and currentUser holds an id and a turbo flag. Each fromJson gathers its object's keys
 * in nullable locals through a selectName loop and builds the model at the end, forcing required
 * fields with !!, so one missing required key throws and fails the entire parse. Each toJson
 * writes its keys in RESPONSE_NAMES order, with nested objects going through obj(), which supplies
 * the braces.
 */
package tv.twitch.gql.adapter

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
import tv.twitch.gql.ChannelSkinsQuery
import tv.twitch.gql.type.SponsorshipBackgroundType
import tv.twitch.gql.type.SponsorshipLocation
import tv.twitch.gql.type.adapter.SponsorshipBackgroundType_ResponseAdapter
import tv.twitch.gql.type.adapter.SponsorshipLocation_ResponseAdapter

object ChannelSkinsQuery_ResponseAdapter {
  /**
   * Top-level result of ChannelSkinsQuery. All three fields are optional, so a response missing any
   * of them still parses; an absent key and a JSON null both leave the field null.
   */
  object Data : Adapter<tv.twitch.gql.ChannelSkinsQuery.Data> {
      private val RESPONSE_NAMES = listOf("channel", "user", "currentUser")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Data {
          var channel: tv.twitch.gql.ChannelSkinsQuery.Channel? = null
          var user: tv.twitch.gql.ChannelSkinsQuery.User? = null
          var currentUser: tv.twitch.gql.ChannelSkinsQuery.CurrentUser? = null

          while(true) {
              // Branch indices are positions in RESPONSE_NAMES, so reordering the list without the
              // branches puts values into the wrong fields. A repeated key overwrites the earlier
              // value.
              when(reader.selectName(RESPONSE_NAMES)) {
                  0 -> channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
                  1 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
                  2 -> currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }

          // Building Data cannot throw, because none of the three fields is forced with !!.
          // Failures can only come from the nested adapters called inside the loop.
          return tv.twitch.gql.ChannelSkinsQuery.Data(channel = channel, user = user, currentUser = currentUser)
      }

      /**
       * Keys are written in RESPONSE_NAMES order, and a null field is still written as a null value.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Data) {
          writer.name("channel")
          Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
          writer.name("user")
          User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
          writer.name("currentUser")
          CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
      }
  }

  /**
   * Adapter for the channel object: id is required, and sponsorships is optional and, when
   * present, is read by Sponsorships.
   */
  object Channel : Adapter<ChannelSkinsQuery.Channel> {
    /**
     * This list is public, unlike the private lists in the doc-commented adapters. The when below
     * relies on "id" being at 0 and "sponsorships" at 1.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "sponsorships")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.Channel {
      var _id: String? = null
      var _sponsorships: ChannelSkinsQuery.Sponsorships? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // sponsorships is read through nullable(), so a JSON null gives null and not an empty
          // Sponsorships.
          1 -> _sponsorships = Sponsorships.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A channel without id throws NullPointerException. That also aborts Data, because Data
      // reads channel through nullable(), and that wrapper only turns a JSON null into null.
      return ChannelSkinsQuery.Channel(
        id = _id!!,
        sponsorships = _sponsorships
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      // This key is written even when sponsorships is null, as a JSON null value.
      writer.name("sponsorships")
      Sponsorships.obj().nullable().toJson(writer, customScalarAdapters, value.sponsorships)
    }
  }

  /**
   * Wraps one optional channelSkin. An absent or null key gives a Sponsorships with channelSkin
   * null, never a null Sponsorships.
   */
  object Sponsorships : Adapter<tv.twitch.gql.ChannelSkinsQuery.Sponsorships> {
      private val RESPONSE_NAMES = listOf("channelSkin")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Sponsorships {
          var channelSkin: tv.twitch.gql.ChannelSkinsQuery.ChannelSkin? = null

          // The label lets break leave the while loop from inside the when. It behaves the same as
          // the unlabelled break used by the other adapters in this file.
          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  0 -> channelSkin = ChannelSkin.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          return tv.twitch.gql.ChannelSkinsQuery.Sponsorships(channelSkin = channelSkin)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Sponsorships) {
          // The key is written even for a null channelSkin, so the output always has it.
          writer.name("channelSkin")
          ChannelSkin.obj().nullable().toJson(writer, customScalarAdapters, value.channelSkin)
      }
  }

  /**
   * Adapter for the skin itself, the strictest object in the tree. All seven fields are required,
   * and four of them are nested objects that each require their own keys. So a single missing key
   * anywhere below, such as Advertiser.ctaURL, fails the whole response.
   */
  object ChannelSkin : Adapter<ChannelSkinsQuery.ChannelSkin> {
    /**
     * Worked example: "advertiser" is at index 5 in this list, so selectName returns 5 for it and
     * branch 5 below hands the value to Advertiser. Inserting a name earlier in the list would
     * shift every later index.
     */
    val RESPONSE_NAMES: List<String> = listOf("activationProgression", "activation", "campaign", "campaignInstance", "adsAudiencePolicy", "advertiser", "placements")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.ChannelSkin {
      var _activationProgression: String? = null
      var _activation: ChannelSkinsQuery.Activation? = null
      var _campaign: String? = null
      var _campaignInstance: ChannelSkinsQuery.CampaignInstance? = null
      var _adsAudiencePolicy: ChannelSkinsQuery.AdsAudiencePolicy? = null
      var _advertiser: ChannelSkinsQuery.Advertiser? = null
      var _placements: List<ChannelSkinsQuery.Placement>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // activationProgression and campaign are plain strings read with StringAdapter, with no
          // enum or custom scalar adapter involved.
          0 -> _activationProgression = StringAdapter.fromJson(reader, customScalarAdapters)
          // Nested objects here use obj() without nullable(). A JSON null is therefore not turned
          // into null first but goes straight to the object adapter, unlike the optional fields
          // elsewhere in this file.
          1 -> _activation = Activation.obj().fromJson(reader, customScalarAdapters)
          2 -> _campaign = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _campaignInstance = CampaignInstance.obj().fromJson(reader, customScalarAdapters)
          4 -> _adsAudiencePolicy = AdsAudiencePolicy.obj().fromJson(reader, customScalarAdapters)
          5 -> _advertiser = Advertiser.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies Placement to each element in order. An empty
          // array gives an empty list, which passes the !! below; only a missing key leaves
          // _placements null.
          6 -> _placements = Placement.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each of the seven locals is forced with !!, and arguments are evaluated left to right. So
      // the first missing field in this order, starting with activationProgression, is the one
      // that throws NullPointerException.
      return ChannelSkinsQuery.ChannelSkin(
        activationProgression = _activationProgression!!,
        activation = _activation!!,
        campaign = _campaign!!,
        campaignInstance = _campaignInstance!!,
        adsAudiencePolicy = _adsAudiencePolicy!!,
        advertiser = _advertiser!!,
        placements = _placements!!
      )
    }

    /**
     * Writes all seven keys in RESPONSE_NAMES order, with nested objects going through obj() and
     * placements written as a JSON array holding one object per Placement.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.ChannelSkin,
    ) {
      writer.name("activationProgression")
      StringAdapter.toJson(writer, customScalarAdapters, value.activationProgression)

      writer.name("activation")
      // activation is written through obj() with no null check, which matches its non-null model
      // field.
      Activation.obj().toJson(writer, customScalarAdapters, value.activation)

      writer.name("campaign")
      StringAdapter.toJson(writer, customScalarAdapters, value.campaign)

      writer.name("campaignInstance")
      CampaignInstance.obj().toJson(writer, customScalarAdapters, value.campaignInstance)

      writer.name("adsAudiencePolicy")
      AdsAudiencePolicy.obj().toJson(writer, customScalarAdapters, value.adsAudiencePolicy)

      writer.name("advertiser")
      Advertiser.obj().toJson(writer, customScalarAdapters, value.advertiser)

      writer.name("placements")
      Placement.obj().list().toJson(writer, customScalarAdapters, value.placements)
    }
  }

  /**
   * Activation carries only a required id, so an activation object without id throws when the
   * model is built below.
   */
  object Activation : Adapter<ChannelSkinsQuery.Activation> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.Activation {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelSkinsQuery.Activation(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.Activation,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * This has the same shape as Activation, a single required id, so a campaignInstance object
   * missing id fails the enclosing ChannelSkin.
   */
  object CampaignInstance : Adapter<ChannelSkinsQuery.CampaignInstance> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.CampaignInstance {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelSkinsQuery.CampaignInstance(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.CampaignInstance,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Both flags are read with BooleanAdapter and forced with !!, so neither defaults to true or
   * false, and each must be present in the response.
   */
  object AdsAudiencePolicy : Adapter<ChannelSkinsQuery.AdsAudiencePolicy> {
    val RESPONSE_NAMES: List<String> = listOf("shouldShowToTurbo", "shouldShowToChannelSubscriber")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.AdsAudiencePolicy {
      var _shouldShowToTurbo: Boolean? = null
      var _shouldShowToChannelSubscriber: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 and index 1 read the same kind of value, so swapping the two names in
          // RESPONSE_NAMES would silently swap the flags instead of failing.
          0 -> _shouldShowToTurbo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _shouldShowToChannelSubscriber = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelSkinsQuery.AdsAudiencePolicy(
        shouldShowToTurbo = _shouldShowToTurbo!!,
        shouldShowToChannelSubscriber = _shouldShowToChannelSubscriber!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.AdsAudiencePolicy,
    ) {
      // On output shouldShowToTurbo comes first, then shouldShowToChannelSubscriber, matching
      // RESPONSE_NAMES.
      writer.name("shouldShowToTurbo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowToTurbo)

      writer.name("shouldShowToChannelSubscriber")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowToChannelSubscriber)
    }
  }

  /**
   * Adapter for the advertiser: three required strings plus a required imageAsset, which
   * ImageAsset parses.
   */
  object Advertiser : Adapter<ChannelSkinsQuery.Advertiser> {
    val RESPONSE_NAMES: List<String> = listOf("name", "ctaMessage", "ctaURL", "imageAsset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.Advertiser {
      var _name: String? = null
      var _ctaMessage: String? = null
      var _ctaURL: String? = null
      var _imageAsset: ChannelSkinsQuery.ImageAsset? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // All three strings use the non-null StringAdapter, so none of them is treated as
          // optional.
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _ctaMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _ctaURL = StringAdapter.fromJson(reader, customScalarAdapters)
          // This is obj() without nullable() again, because imageAsset is required. Its object is
          // handed whole to ImageAsset.
          3 -> _imageAsset = ImageAsset.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Any of the four missing throws here. For example, an advertiser with name, ctaMessage and
      // imageAsset but no ctaURL reaches _ctaURL!! and throws NullPointerException.
      return ChannelSkinsQuery.Advertiser(
        name = _name!!,
        ctaMessage = _ctaMessage!!,
        ctaURL = _ctaURL!!,
        imageAsset = _imageAsset!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.Advertiser,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("ctaMessage")
      StringAdapter.toJson(writer, customScalarAdapters, value.ctaMessage)

      writer.name("ctaURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.ctaURL)

      writer.name("imageAsset")
      ImageAsset.obj().toJson(writer, customScalarAdapters, value.imageAsset)
    }
  }

  /**
   * Both URLs are required. Neither one stands in for the other when it is missing.
   */
  object ImageAsset : Adapter<tv.twitch.gql.ChannelSkinsQuery.ImageAsset> {
      /**
       * Index 0 is the light-mode URL and index 1 the dark-mode URL in the when below.
       */
      private val RESPONSE_NAMES = listOf("lightModeURL", "darkModeURL")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.ImageAsset {
          var lightModeURL: String? = null
          var darkModeURL: String? = null

          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  // A repeated key overwrites the earlier URL, so the last value in the object
                  // wins.
                  0 -> lightModeURL = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> darkModeURL = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // If either key never appears, !! throws NullPointerException and parsing of the enclosing
          // response fails.
          return tv.twitch.gql.ChannelSkinsQuery.ImageAsset(lightModeURL = lightModeURL!!, darkModeURL = darkModeURL!!)
      }

      /**
       * Both keys are always written, in the same order as RESPONSE_NAMES.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.ImageAsset) {
          writer.name("lightModeURL")
          StringAdapter.toJson(writer, customScalarAdapters, value.lightModeURL)
          writer.name("darkModeURL")
          StringAdapter.toJson(writer, customScalarAdapters, value.darkModeURL)
      }
  }

  /**
   * location and backgroundType are required enums. colorHexCode may be null or missing.
   */
  object Placement : Adapter<tv.twitch.gql.ChannelSkinsQuery.Placement> {
      /**
       * Worked example: an element whose keys arrive as colorHexCode, location, backgroundType
       * gives selectName results 2, 0 and 1. Each value lands in its own local regardless of
       * arrival order.
       */
      private val RESPONSE_NAMES = listOf("location", "backgroundType", "colorHexCode")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Placement {
          var location: SponsorshipLocation? = null
          var backgroundType: SponsorshipBackgroundType? = null
          var colorHexCode: String? = null

          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  // Enum values come from the type's own adapters, so handling of an unlisted value
                  // is decided there, not here.
                  0 -> location = SponsorshipLocation_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  1 -> backgroundType = SponsorshipBackgroundType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  // NullableStringAdapter is what lets a JSON null through here. The two enum
                  // adapters above get no nullable() wrapper.
                  2 -> colorHexCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // A missing location or backgroundType throws NullPointerException here. A missing
          // colorHexCode stays null.
          return tv.twitch.gql.ChannelSkinsQuery.Placement(location = location!!, backgroundType = backgroundType!!, colorHexCode = colorHexCode)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Placement) {
          writer.name("location")
          // Enums are written back through the same type adapters used for reading, so the written
          // form is whatever those adapters produce.
          SponsorshipLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.location)
          writer.name("backgroundType")
          SponsorshipBackgroundType_ResponseAdapter.toJson(writer, customScalarAdapters, value.backgroundType)
          // Written even when null, so the output always carries all three keys.
          writer.name("colorHexCode")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.colorHexCode)
      }
  }

  /**
   * id is required. profileImageURL and self may be null or missing.
   */
  object User : Adapter<tv.twitch.gql.ChannelSkinsQuery.User> {
      /**
       * Position 2, "self", is the only nested object, while positions 0 and 1 are strings with
       * different nullability.
       */
      private val RESPONSE_NAMES = listOf("id", "profileImageURL", "self")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.User {
          var id: String? = null
          var profileImageURL: String? = null
          var self: tv.twitch.gql.ChannelSkinsQuery.Self? = null

          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  // id uses the non-null StringAdapter, unlike profileImageURL on the next branch.
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  // self nests Self, SubscriptionBenefit and Product. A required field missing
                  // anywhere in that chain, such as Product.hasAdFree, throws through nullable() and
                  // fails the whole User.
                  2 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // Only id is forced with !!, so a user without profileImageURL still parses.
          return tv.twitch.gql.ChannelSkinsQuery.User(id = id!!, profileImageURL = profileImageURL, self = self)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.User) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          // This key is written even when profileImageURL is null, so it appears in every
          // serialised User.
          writer.name("profileImageURL")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
          writer.name("self")
          // self is written through nullable() and then obj(), so a null self becomes a JSON null
          // and a present one becomes a nested object.
          Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      }
  }

  /**
   * Holds only the optional subscriptionBenefit. An object with no matching keys still yields a
   * Self, with subscriptionBenefit null.
   */
  object Self : Adapter<tv.twitch.gql.ChannelSkinsQuery.Self> {
      private val RESPONSE_NAMES = listOf("subscriptionBenefit")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Self {
          var subscriptionBenefit: tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit? = null

          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  // nullable() returns null for a JSON null instead of handing it to the object
                  // adapter.
                  0 -> subscriptionBenefit = SubscriptionBenefit.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // There is no !! here, because every field of Self is optional, so this constructor call
          // cannot throw.
          return tv.twitch.gql.ChannelSkinsQuery.Self(subscriptionBenefit = subscriptionBenefit)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Self) {
          writer.name("subscriptionBenefit")
          SubscriptionBenefit.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionBenefit)
      }
  }

  /**
   * id is required and product is optional. A product that is present must still carry id and
   * hasAdFree, or Product's adapter throws.
   */
  object SubscriptionBenefit : Adapter<tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit> {
      private val RESPONSE_NAMES = listOf("id", "product")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit {
          var id: String? = null
          var product: tv.twitch.gql.ChannelSkinsQuery.Product? = null
          // This is the same labelled loop as the other adapters, and a repeated "product" key
          // replaces the earlier value.
          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // Only id is forced with !!, so a missing product becomes null.
          return tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit(id = id!!, product = product)
      }

      /**
       * Writes id then product, with a null product written as a JSON null value.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.SubscriptionBenefit) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("product")
          Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
      }
  }

  /**
   * Both fields are required. This adapter is reached through obj() in SubscriptionBenefit's
   * adapter.
   */
  object Product : Adapter<tv.twitch.gql.ChannelSkinsQuery.Product> {
      /**
       * Index 0 is read as a string and index 1 as a boolean in the when below.
       */
      private val RESPONSE_NAMES = listOf("id", "hasAdFree")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.ChannelSkinsQuery.Product {
          var id: String? = null
          var hasAdFree: Boolean? = null

          loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
                  else -> break@loop
              }
          }

          // A response without hasAdFree fails with NullPointerException rather than defaulting to
          // false.
          return tv.twitch.gql.ChannelSkinsQuery.Product(id = id!!, hasAdFree = hasAdFree!!)
      }

      /**
       * No beginObject or endObject here, because the obj() wrapper at the call site writes the
       * braces.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.ChannelSkinsQuery.Product) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("hasAdFree")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)
      }
  }

  /**
   * Adapter for currentUser, with a required id and a required hasTurbo flag. Data reads it
   * through nullable(), so a JSON null for currentUser gives null, but an object lacking either
   * key throws.
   */
  object CurrentUser : Adapter<ChannelSkinsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("id", "hasTurbo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery.CurrentUser {
      var _id: String? = null
      var _hasTurbo: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasTurbo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both values are forced with !!, and hasTurbo has no default, so its absence throws instead
      // of reading as false.
      return ChannelSkinsQuery.CurrentUser(
        id = _id!!,
        hasTurbo = _hasTurbo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSkinsQuery.CurrentUser,
    ) {
      // Keys are written id first and then hasTurbo, the order of RESPONSE_NAMES.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("hasTurbo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasTurbo)
    }
  }
}
