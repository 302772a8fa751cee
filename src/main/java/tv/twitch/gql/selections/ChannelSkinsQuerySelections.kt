/*
 * Describes the response for a channel's sponsorship skin together with the viewer's ad-free
 * status, using three root fields: channel by name and user by login, both fed by the channelLogin
 * variable, and currentUser. channel leads through sponsorships to channelSkin, which selects
 * activation, campaign, audience policy, advertiser and placements. user gives id, a profile image
 * URL and the subscription product's hasAdFree flag, and currentUser gives id and hasTurbo. Child
 * lists are declared above their parents because the object's properties initialize top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Activation
import tv.twitch.gql.type.AdsAudiencePolicy
import tv.twitch.gql.type.Advertiser
import tv.twitch.gql.type.CampaignInstance
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSkin
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ImageAsset
import tv.twitch.gql.type.SponsorshipBackgroundType
import tv.twitch.gql.type.SponsorshipLocation
import tv.twitch.gql.type.SponsorshipPlacement
import tv.twitch.gql.type.Sponsorships
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object ChannelSkinsQuerySelections {
  /**
   * activation and campaignInstance select only their ids.
   */
  private val __activation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __campaignInstance: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Both audience flags are declared non-null, so the policy object carries a true or false for
   * turbo users and for channel subscribers.
   */
  private val __adsAudiencePolicy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shouldShowToTurbo",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "shouldShowToChannelSubscriber",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Two non-null URLs, one for light mode and one for dark mode.
   */
  private val __imageAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lightModeURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "darkModeURL",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Every advertiser field is non-null, including the nested imageAsset object.
   */
  private val __advertiser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "ctaMessage",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "ctaURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageAsset",
      type = ImageAsset.type.notNull()
    ).selections(__imageAsset).build()
  )

  /**
   * location and backgroundType are declared non-null, while colorHexCode may be null.
   */
  private val __placements: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "location",
      type = SponsorshipLocation.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "backgroundType",
      type = SponsorshipBackgroundType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorHexCode",
      type = GraphQLString.type
    ).build()
  )

  /**
   * All seven channelSkin fields are non-null; placements is a non-null list of non-null items, so
   * neither the list nor an entry may be null.
   */
  private val __channelSkin: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activationProgression",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "activation",
      type = Activation.type.notNull()
    ).selections(__activation).build(),
    CompiledField.Builder(
      name = "campaign",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "campaignInstance",
      type = CampaignInstance.type.notNull()
    ).selections(__campaignInstance).build(),
    CompiledField.Builder(
      name = "adsAudiencePolicy",
      type = AdsAudiencePolicy.type.notNull()
    ).selections(__adsAudiencePolicy).build(),
    CompiledField.Builder(
      name = "advertiser",
      type = Advertiser.type.notNull()
    ).selections(__advertiser).build(),
    CompiledField.Builder(
      name = "placements",
      type = SponsorshipPlacement.type.notNull().list().notNull()
    ).selections(__placements).build()
  )

  /**
   * channelSkin itself is nullable, as is sponsorships one level up, so the non-null rules below
   * apply only once a skin is present.
   */
  private val __sponsorships: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelSkin",
      type = ChannelSkin.type
    ).selections(__channelSkin).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sponsorships",
      type = Sponsorships.type
    ).selections(__sponsorships).build()
  )

  /**
   * hasAdFree is selected on the product tied to the user's subscription benefit.
   */
  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasAdFree",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * subscriptionBenefit and its product are both nullable, so hasAdFree is reachable only when the
   * user has a benefit with a product.
   */
  private val __subscriptionBenefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    ).selections(__product).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionBenefit",
      type = SubscriptionBenefit.type
    ).selections(__subscriptionBenefit).build()
  )

  /**
   * profileImageURL takes a literal width of 70 rather than a variable, so every execution
   * requests the same size.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 70
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasTurbo",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * channel and user both read channelLogin, passed as name to one and as login to the other;
   * currentUser has no arguments.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = CompiledVariable("channelLogin")
      ).build()
    )).selections(__channel).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("channelLogin")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
