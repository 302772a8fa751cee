/*
 * Lists account-level fields for a user: nullable scalars such as email and phone number, plus
 * five nested objects, each backed by its own private selection list. The referral-link path runs
 * connection, edges, node, url. It is built as `__node` inside `__edges` inside
 * `__creatorReferralLinks`, so these lists are declared innermost-first and are initialized before
 * use. `__root` is the only public list and is the one other selections or operations embed.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatUISettings
import tv.twitch.gql.type.CreatorReferralLink
import tv.twitch.gql.type.CreatorReferralLinkConnection
import tv.twitch.gql.type.CreatorReferralLinkEdge
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UserAccountHealth
import tv.twitch.gql.type.UserRoles
import tv.twitch.gql.type.UserSettings

public object UserAccountModelFragmentSelections {
  private val __accountHealth: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmailReusable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each edge's `node` is non-null and contributes only its non-null `url`.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = CreatorReferralLink.type.notNull()
    ).selections(__node).build()
  )

  /**
   * `edges` is typed [CreatorReferralLinkEdge!]!, so neither the list nor any element can be null.
   * A connection with no links therefore yields an empty list rather than null, while the
   * connection itself may still be null.
   */
  private val __creatorReferralLinks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CreatorReferralLinkEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  /**
   * Role flags here are nullable Booleans, so a missing value is distinct from false.
   */
  private val __roles: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isPartner",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isAffiliate",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasTwoFactorEnabled",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Three independent nullable flags; the object wrapping them may itself be null.
   */
  private val __chatUISettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isReadableChatColorsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isEmoteAnimationsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isEmoteAnimationsSettingCalloutDismissed",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Every top-level field in this list is nullable; only nested fields such as `isEmailReusable`,
   * `edges`, `node` and `url` are declared non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "phoneNumber",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "hasStreamed",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "accountHealth",
      type = UserAccountHealth.type
    ).selections(__accountHealth).build(),
    CompiledField.Builder(
      name = "creatorReferralLinks",
      type = CreatorReferralLinkConnection.type
    ).selections(__creatorReferralLinks).build(),
    CompiledField.Builder(
      name = "roles",
      type = UserRoles.type
    ).selections(__roles).build(),
    CompiledField.Builder(
      name = "settings",
      type = UserSettings.type
    ).selections(__settings).build(),
    CompiledField.Builder(
      name = "chatUISettings",
      type = ChatUISettings.type
    ).selections(__chatUISettings).build()
  )
}
