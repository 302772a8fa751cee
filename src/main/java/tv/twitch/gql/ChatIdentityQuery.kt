/*
 * Fetches, in one request, one user's chat identity and their standing in a channel. The document
 * reads user three times: the first user field takes no id, and the aliases channel and
 * channelFlair both look up channelID, which is why Data has three roots. Each badge field spreads
 * UserBadgeFragment, so every badge is held as __typename plus that fragment. Variables go out
 * through the variables adapter, and the reply comes back through the response adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatIdentityQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatIdentityQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.selections.ChatIdentityQuerySelections
import tv.twitch.gql.type.CreatorBadgeFlairSetting

/**
 * channelID is the only variable, and both aliased lookups use it.
 */
data class ChatIdentityQuery(val channelID: String) : Query<ChatIdentityQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChatIdentityQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChatIdentityQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(ChatIdentityQuerySelections.__root)
      .build()

  data class Data(
    val user: User?,
    val channel: Channel?,
    val channelFlair: ChannelFlair?,
  ) : Query.Data

  /**
   * Filled from the user field that takes no id. availableBadges and each entry in it may be null,
   * so filter out nulls before use.
   */
  data class User(
    val id: String,
    val login: String,
    val displayName: String,
    val chatColor: String?,
    val availableBadges: List<AvailableBadge?>?,
    val selectedBadge: SelectedBadge?,
    val subscriptionSettings: SubscriptionSettings?,
  )

  /**
   * These have the same shape as AvailableBadge1 and SelectedBadge1. The types suffixed 1 hold the
   * badges read under channel.self.
   */
  data class AvailableBadge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  data class SelectedBadge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  data class SubscriptionSettings(
    val isBadgeModifierHidden: Boolean,
  )

  /**
   * Filled from the channel alias, so id and displayName belong to the channelID user.
   */
  data class Channel(
    val id: String,
    val displayName: String,
    val self: Self?,
  )

  /**
   * Filled from the self block under channel. displayBadges is a non-null list whose entries may
   * still be null, while the other lists and flags may be absent.
   */
  data class Self(
    val displayBadges: List<DisplayBadge?>,
    val availableBadges: List<AvailableBadge1?>?,
    val selectedBadge: SelectedBadge1?,
    val isFounder: Boolean?,
    val isModerator: Boolean?,
    val isVIP: Boolean?,
    val subscriptionBenefit: SubscriptionBenefit?,
    val subscriptionTenure: SubscriptionTenure?,
  )

  data class DisplayBadge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  data class AvailableBadge1(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  data class SelectedBadge1(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  /**
   * tier is a string, not a number.
   */
  data class SubscriptionBenefit(
    val tier: String,
  )

  data class SubscriptionTenure(
    val months: Int,
  )

  /**
   * Filled from the channelFlair alias, a second lookup of the same channelID user.
   */
  data class ChannelFlair(
    val creatorBadgeFlair: CreatorBadgeFlair?,
  )

  data class CreatorBadgeFlair(
    val setting: CreatorBadgeFlairSetting?,
  )

  companion object {
    const val OPERATION_ID: String = "c32feff0f156fe18e9f0073a7731d2b040dbd14aebaeb63213b3f5f21be156d3"

    // ${'$'} puts a literal dollar sign into the string. UserBadgeFragment reads three image sizes
    // through the imageUrlNormal, imageUrlDouble and imageUrlQuadruple aliases.
    val OPERATION_DOCUMENT: String
      get() = "query ChatIdentityQuery(${'$'}channelID: ID!) { user { id login displayName chatColor availableBadges { __typename ...UserBadgeFragment } selectedBadge { __typename ...UserBadgeFragment } subscriptionSettings { isBadgeModifierHidden } } channel: user(id: ${'$'}channelID) { id displayName self { displayBadges { __typename ...UserBadgeFragment } availableBadges { __typename ...UserBadgeFragment } selectedBadge { __typename ...UserBadgeFragment } isFounder isModerator isVIP subscriptionBenefit { tier } subscriptionTenure { months } } } channelFlair: user(id: ${'$'}channelID) { creatorBadgeFlair { setting } } }  fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }"

    const val OPERATION_NAME: String = "ChatIdentityQuery"
  }
}
