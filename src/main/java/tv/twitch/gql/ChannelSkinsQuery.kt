/*
 * Defines a GraphQL query that takes one channel login and fetches three things: the channel's
 * sponsorship skin, the profile and subscription benefit of the user with that login, and the
 * signed-in viewer's Turbo flag. The query object gives the Apollo runtime its operation text, a
 * fixed id and its name. The variables adapter writes the login into the request, and the response
 * adapter parses the reply into the nested data classes below. Those classes mirror the fields
 * selected in OPERATION_DOCUMENT, and their nullable properties match the fields that may come
 * back null.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelSkinsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelSkinsQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelSkinsQuerySelections
import tv.twitch.gql.type.SponsorshipBackgroundType
import tv.twitch.gql.type.SponsorshipLocation

data class ChannelSkinsQuery(
  val channelLogin: String
) : Query<ChannelSkinsQuery.Data> {
  /**
   * Fixed identifier returned as a literal and not computed from the document, so editing
   * OPERATION_DOCUMENT leaves it unchanged.
   */
  override fun id(): String = "3f5a0e5f3f1ab204b93c70efe7ce700cff9d4ac303f8be3190d0d794fde142d4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChannelSkins"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes channelLogin from this instance as the operation's only variable.
    ChannelSkinsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = ChannelSkinsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the top-level data field, typed as the schema's Query type, together with the
   * selection tree that the runtime uses.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ChannelSkinsQuerySelections.__root).build()

  /**
   * All three root fields are nullable, so a missing channel or user yields null here instead of a
   * parse failure.
   */
  data class Data(
    val channel: Channel?,
    val user: User?,
    val currentUser: CurrentUser?
  ) : Query.Data

  data class Channel(
    val id: String,
    val sponsorships: Sponsorships?
  )

  data class Sponsorships(
    val channelSkin: ChannelSkin?
  )

  data class ChannelSkin(
    val activationProgression: String,
    val activation: Activation,
    val campaign: String,
    val campaignInstance: CampaignInstance,
    val adsAudiencePolicy: AdsAudiencePolicy,
    val advertiser: Advertiser,
    val placements: List<Placement>
  )

  data class Activation(
    val id: String
  )

  data class CampaignInstance(
    val id: String
  )

  data class AdsAudiencePolicy(
    val shouldShowToTurbo: Boolean,
    val shouldShowToChannelSubscriber: Boolean
  )

  data class Advertiser(
    val name: String,
    val ctaMessage: String,
    val ctaURL: String,
    val imageAsset: ImageAsset
  )

  data class ImageAsset(
    val lightModeURL: String,
    val darkModeURL: String
  )

  /**
   * location and backgroundType are schema enums, and colorHexCode may be null for a placement.
   */
  data class Placement(
    val location: SponsorshipLocation,
    val backgroundType: SponsorshipBackgroundType,
    val colorHexCode: String?
  )

  data class User(
    val id: String,
    val profileImageURL: String?,
    val self: Self?
  )

  data class Self(
    val subscriptionBenefit: SubscriptionBenefit?
  )

  data class SubscriptionBenefit(
    val id: String,
    val product: Product?
  )

  data class Product(
    val id: String,
    val hasAdFree: Boolean
  )

  data class CurrentUser(
    val id: String,
    val hasTurbo: Boolean
  )

  companion object {
    /**
     * Each dollar sign is escaped so Kotlin does not interpolate it. The one login variable feeds
     * both channel(name:) and user(login:), and the profile image is requested at width 70.
     */
    val OPERATION_DOCUMENT: String =
        "query ChannelSkins(\$channelLogin: String!) { channel(name: \$channelLogin) { id sponsorships { channelSkin { activationProgression activation { id } campaign campaignInstance { id } adsAudiencePolicy { shouldShowToTurbo shouldShowToChannelSubscriber } advertiser { name ctaMessage ctaURL imageAsset { lightModeURL darkModeURL } } placements { location backgroundType colorHexCode } } } } user(login: \$channelLogin) { id profileImageURL(width: 70) self { subscriptionBenefit { id product { id hasAdFree } } } } currentUser { id hasTurbo } }"
  }
}
