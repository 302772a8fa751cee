/*
 * Describes a GraphQL query that looks up a user by optional id and returns that channel's chat
 * settings, along with the `self` block's chat restriction reasons and first-time-chatter flag.
 * The query object carries the id variable, which the variables adapter writes out. The response
 * adapter parses the reply into nested Data, User, ChatSettings and Self objects. The document
 * selects accountVerificationOptions twice, once for emailVerificationMode and once through
 * ChatAccountVerificationOptionsFragment. Both selections land in the single
 * AccountVerificationOptions value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatRestrictionsFromIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatRestrictionsFromIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment
import tv.twitch.gql.selections.ChatRestrictionsFromIdQuerySelections
import tv.twitch.gql.type.ChatRestrictedReason
import tv.twitch.gql.type.ChatVerificationMode

/**
 * The id defaults to Optional.Absent, which leaves the variable out of the request entirely.
 * Optional.Present(null) would instead send an explicit null for it.
 */
data class ChatRestrictionsFromIdQuery(
  val id: Optional<String?> = Optional.Absent,
) : Query<ChatRestrictionsFromIdQuery.Data> {
  /**
   * This fixed identifier stands for the exact operation text, so keep it in step with any edit to
   * OPERATION_DOCUMENT.
   */
  public override fun id(): String =
      "393b6ccbb021b946112142a39f0649fccdec22eb62f58f1fcb40aa44711fd9e9"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ChatRestrictionsFromId"

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    ChatRestrictionsFromIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads a JSON object into Data.
   */
  public override fun adapter(): Adapter<Data> =
      ChatRestrictionsFromIdQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the field tree rooted at the schema Query type, which Apollo uses to map response
   * fields, for example when normalizing into a cache.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(ChatRestrictionsFromIdQuerySelections.__root)
      .build()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val chatSettings: ChatSettings?,
    public val self: Self?,
  )

  /**
   * Every toggle here is non-null, while both durations may be null.
   */
  public data class ChatSettings(
    public val accountVerificationOptions: AccountVerificationOptions,
    public val followersOnlyDurationMinutes: Int?,
    public val isSubscribersOnlyModeEnabled: Boolean,
    public val isEmoteOnlyModeEnabled: Boolean,
    public val slowModeDurationSeconds: Int?,
  )

  /**
   * Holds emailVerificationMode from the first selection plus __typename and the fragment data
   * from the second.
   */
  public data class AccountVerificationOptions(
    public val emailVerificationMode: ChatVerificationMode,
    public val __typename: String,
    public val chatAccountVerificationOptionsFragment: ChatAccountVerificationOptionsFragment,
  )

  /**
   * Both the list and each reason inside it may be null, so callers must check at two levels.
   */
  public data class Self(
    public val chatRestrictedReasons: List<ChatRestrictedReason?>?,
    public val isFirstTimeChatter: Boolean?,
  )

  public companion object {
    /**
     * The fragment definitions are appended so the server can resolve the spreads, and ${'$'}
     * emits a literal dollar sign inside the Kotlin string.
     */
    public val OPERATION_DOCUMENT: String =
        "query ChatRestrictionsFromId(${'$'}id: ID) { user(id: ${'$'}id) { chatSettings { accountVerificationOptions { emailVerificationMode } followersOnlyDurationMinutes isSubscribersOnlyModeEnabled isEmoteOnlyModeEnabled slowModeDurationSeconds accountVerificationOptions { __typename ...ChatAccountVerificationOptionsFragment } } self { chatRestrictedReasons isFirstTimeChatter } } }  fragment PartialVerificationConfigFragment on ChatPartialVerificationConfig { minimumAccountAgeInMinutes minimumFollowerAgeInMinutes shouldRestrictBasedOnAccountAge shouldRestrictBasedOnFollowerAge shouldRestrictFirstTimeChatters }  fragment ChatAccountVerificationOptionsFragment on ChatAccountVerificationOptions { emailVerificationMode phoneVerificationMode partialEmailVerificationConfig { __typename ...PartialVerificationConfigFragment } partialPhoneVerificationConfig { __typename ...PartialVerificationConfigFragment } isModeratorExempt isSubscriberExempt isVIPExempt }"
  }
}
