/*
 * Describes one GraphQL query for Apollo: given a user id, it asks for that user's channel
 * community points settings and the requesting viewer's own points state. The single constructor
 * property is the only variable; serializeVariables writes it through the variables adapter, and
 * adapter() turns the response JSON into the nested Data classes below. Nullable properties follow
 * the nullable fields of the query text, so a missing user, channel or settings shows up as null
 * rather than an error. Each class holding __typename plus a fragment class carries the fields of
 * a fragment spread instead of inline fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CommunityPointsSettingsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityPointsSettingsQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsEmoteFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.selections.CommunityPointsSettingsQuerySelections
import tv.twitch.gql.type.CommunityPointsMultiplierReason

/**
 * The id value is sent as the non-null ID variable that the query passes to user(id:).
 */
data class CommunityPointsSettingsQuery(
  val id: String
) : Query<CommunityPointsSettingsQuery.Data> {
  /**
   * Returns a fixed operation id string that is not derived from the id property, so every
   * instance reports the same value.
   */
  public override fun id(): String = "144a7f34c431ade7fd07004fc56495fa69015379555d62bc647cc020758d387c"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CommunityPointsSettingsQuery"

  /**
   * Writes only the variables object; the query text itself comes from document().
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    CommunityPointsSettingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter for the Data object so it can be read from a JSON object.
   */
  public override fun adapter(): Adapter<Data> = CommunityPointsSettingsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the compiled selection tree rooted at the Query type, which Apollo can walk without
   * parsing OPERATION_DOCUMENT.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", 
    type = tv.twitch.gql.type.Query.type
  )
    .selections(CommunityPointsSettingsQuerySelections.__root)
    .build()

  public data class Data(
    public val user: User?
  ) : Query.Data

  public data class User(
    public val channel: Channel?
  )

  public data class Channel(
    public val communityPointsSettings: CommunityPointsSettings?,
    public val self: Self?
  )

  /**
   * defaultImage is non-null while image may be null, so code picking an image can fall back to
   * defaultImage.
   */
  public data class CommunityPointsSettings(
    public val isEnabled: Boolean,
    public val isAvailable: Boolean,
    public val name: String?,
    public val defaultImage: DefaultImage,
    public val image: Image?,
    public val emoteVariants: List<EmoteVariant>?,
    public val earning: Earning?
  )

  public data class DefaultImage(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  )

  public data class Image(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  )

  /**
   * modifications is a non-null list, but it may be empty.
   */
  public data class EmoteVariant(
    public val emote: Emote,
    public val id: String,
    public val isUnlockable: Boolean,
    public val modifications: List<Modification>
  )

  public data class Emote(
    public val __typename: String,
    public val communityPointsEmoteFragment: CommunityPointsEmoteFragment
  )

  public data class Modification(
    public val emote: Emote1,
    public val id: String,
    public val modifier: Modifier
  )

  /**
   * Same fields as Emote, but a separate class for the nested modification path, so the two are
   * distinct types.
   */
  public data class Emote1(
    public val __typename: String,
    public val communityPointsEmoteFragment: CommunityPointsEmoteFragment
  )

  public data class Modifier(
    public val iconLight: IconLight,
    public val iconDark: IconDark,
    public val title: String
  )

  public data class IconLight(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  )

  public data class IconDark(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  )

  /**
   * All counts are non-null Ints; a field the server omits or sends as null fails parsing instead
   * of becoming zero.
   */
  public data class Earning(
    public val averagePointsPerHour: Int,
    public val cheerPoints: Int,
    public val claimPeriodMinutes: Int,
    public val claimPoints: Int,
    public val followPoints: Int,
    public val passiveWatchPeriodMinutes: Int,
    public val passiveWatchPoints: Int,
    public val raidPoints: Int,
    public val subscriptionGiftPoints: Int,
    public val watchStreakPoints: List<WatchStreakPoint>,
    public val multipliers: List<Multiplier>
  )

  public data class WatchStreakPoint(
    public val points: Int,
    public val streakLength: Int
  )

  /**
   * Multiplier1 and ActiveMultiplier share this shape but are separate types, one for each place
   * the query selects factor and reasonCode.
   */
  public data class Multiplier(
    public val factor: Double,
    public val reasonCode: CommunityPointsMultiplierReason
  )

  public data class Self(
    public val communityPoints: CommunityPoints?
  )

  /**
   * availableClaim is null when there is nothing to claim; balance is always present once
   * communityPoints is.
   */
  public data class CommunityPoints(
    public val balance: Int,
    public val availableClaim: AvailableClaim?,
    public val activeMultipliers: List<ActiveMultiplier>?,
    public val limitedEarnings: LimitedEarnings?,
    public val canRedeemRewardsForFree: Boolean
  )

  /**
   * pointsEarnedTotal and pointsEarnedBaseline are kept apart, so the multiplier effect can be
   * read from both values alongside the multipliers list.
   */
  public data class AvailableClaim(
    public val id: String,
    public val pointsEarnedTotal: Int,
    public val pointsEarnedBaseline: Int,
    public val multipliers: List<Multiplier1>
  )

  public data class Multiplier1(
    public val factor: Double,
    public val reasonCode: CommunityPointsMultiplierReason
  )

  public data class ActiveMultiplier(
    public val factor: Double,
    public val reasonCode: CommunityPointsMultiplierReason
  )

  /**
   * The availableAt fields are raw strings, which may be null, and are not parsed into times here.
   */
  public data class LimitedEarnings(
    public val isCheerAvailable: Boolean,
    public val cheerAvailableAt: String?,
    public val isSubscriptionGiftAvailable: Boolean,
    public val subscriptionGiftAvailableAt: String?
  )

  public companion object {
    // The getter returns the same literal each time; the two fragment definitions follow the query
    // in one string so the server can resolve every spread, and \$ keeps Kotlin from reading $id
    // as a template.
    public val OPERATION_DOCUMENT: String
      get() = "query CommunityPointsSettingsQuery(\$id: ID!) { user(id: \$id) { channel { communityPointsSettings { isEnabled isAvailable name defaultImage { __typename ...CommunityPointsImageFragment } image { __typename ...CommunityPointsImageFragment } emoteVariants { emote { __typename ...CommunityPointsEmoteFragment } id isUnlockable modifications { emote { __typename ...CommunityPointsEmoteFragment } id modifier { iconLight { __typename ...CommunityPointsImageFragment } iconDark { __typename ...CommunityPointsImageFragment } title } } } earning { averagePointsPerHour cheerPoints claimPeriodMinutes claimPoints followPoints passiveWatchPeriodMinutes passiveWatchPoints raidPoints subscriptionGiftPoints watchStreakPoints { points streakLength } multipliers { factor reasonCode } } } self { communityPoints { balance availableClaim { id pointsEarnedTotal pointsEarnedBaseline multipliers { factor reasonCode } } activeMultipliers { factor reasonCode } limitedEarnings { isCheerAvailable cheerAvailableAt isSubscriptionGiftAvailable subscriptionGiftAvailableAt } canRedeemRewardsForFree } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }  fragment CommunityPointsEmoteFragment on CommunityPointsEmote { id token }"
  }
}
