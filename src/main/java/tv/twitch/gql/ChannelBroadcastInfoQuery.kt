/*
 * Defines a GraphQL query for Apollo Kotlin that fetches, by one channel id, a user's broadcast
 * details and the matching channel's content classification labels, along with the immutable
 * classes the response is read into. Apollo takes the query text from document() or the fixed
 * id(), writes the two constructor values through the variables adapter, and parses the reply with
 * the response adapter into Data. From Data the result branches into User and Channel and then
 * into the smaller nested classes. None of these classes share state; each compares, hashes and
 * prints by value over its own fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelBroadcastInfoQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelBroadcastInfoQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.FreeformTagFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.LiveUpNotificationFragment
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.UserAdPropertiesFragment
import tv.twitch.gql.selections.ChannelBroadcastInfoQuerySelections
import tv.twitch.gql.type.Language

class ChannelBroadcastInfoQuery(
    val channelId: String,
    val shouldFetchFreeformTags: Boolean
) : Query<ChannelBroadcastInfoQuery.Data> {
    /**
     * Returns a fixed identifier that does not depend on the variables, so every instance reports
     * the same id whatever channelId it holds.
     */
    override fun id(): String {
        return "437e8194787d0648c36c1b9c43bf3625936f8df0a533ad5a7fba6ca4b9814ed1"
    }

    /**
     * Every instance returns the same companion string; per-call values never enter the text and
     * travel only through serializeVariables.
     */
    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    /**
     * Must match the operation name written at the start of OPERATION_DOCUMENT.
     */
    override fun name(): String {
        return "ChannelBroadcastInfoQuery"
    }

    /**
     * The generated adapter writes channelId and shouldFetchFreeformTags as JSON. Their keys have
     * to match the $channelId and $shouldFetchFreeformTags declarations in the query text, or the
     * server rejects the request.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChannelBroadcastInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated Data adapter so it reads and writes a JSON object; Apollo parses
     * the "data" member of a reply with this adapter.
     */
    override fun adapter(): Adapter<Data> {
        return ChannelBroadcastInfoQuery_ResponseAdapter.Data.obj()
    }

    /**
     * Builds the root field named "data", typed with the schema Query type and carrying the
     * generated selection tree, for Apollo code that walks the response by selections rather than
     * through the adapter.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(ChannelBroadcastInfoQuerySelections.__root)
            .build()
    }

    /**
     * Two queries are equal exactly when both constructor values match, which keeps equals
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ChannelBroadcastInfoQuery)
            return false
        if (this.channelId != other.channelId)
            return false
        if (this.shouldFetchFreeformTags != other.shouldFetchFreeformTags)
            return false
        return true
    }

    /**
     * Boolean hashes are 1231 for true and 1237 for false. For channelId "a" (hash 97) with the
     * flag true, the result is 97*31+1231 = 4238. Int overflow wraps silently, which is harmless
     * for a hash.
     */
    override fun hashCode(): Int {
        var result = this.channelId.hashCode()
        result = result * 31 + this.shouldFetchFreeformTags.hashCode()
        return result
    }

    /**
     * Prints channelId unchanged, so logs of this object carry the raw id.
     */
    override fun toString(): String {
        return "ChannelBroadcastInfoQuery(channelId=${this.channelId}, shouldFetchFreeformTags=${this.shouldFetchFreeformTags})"
    }

    /**
     * Holds the two root fields. Both are nullable, so a reply may carry one without the other
     * even though both were looked up with the same channelId.
     */
    class Data(
        val user: User?,
        val channel: Channel?
    ) : Query.Data {
        /**
         * Kotlin's != on nullable values treats two nulls as equal and otherwise calls equals, so
         * a missing user on both sides still compares equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Data)
                return false
            if (this.user != other.user)
                return false
            if (this.channel != other.channel)
                return false
            return true
        }

        /**
         * A null field contributes 0, so a Data with both fields null hashes to 0*31+0 = 0.
         */
        override fun hashCode(): Int {
            var result = this.user?.hashCode() ?: 0
            result = result * 31 + (this.channel?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(user=${this.user}, channel=${this.channel})"
        }
    }

    class User(
        val __typename: String,
        val lastBroadcast: LastBroadcast?,
        val broadcastSettings: BroadcastSettings?,
        val tags: List<Tag>?,
        val freeformTags: List<FreeformTag>?,
        val channelModelFragment: ChannelModelFragment,
        val userAdPropertiesFragment: UserAdPropertiesFragment
    ) {
        /**
         * The list properties are compared with List.equals: element by element and
         * order-sensitive, so the same tags in a different order make two Users unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is User)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.lastBroadcast != other.lastBroadcast)
                return false
            if (this.broadcastSettings != other.broadcastSettings)
                return false
            if (this.tags != other.tags)
                return false
            if (this.freeformTags != other.freeformTags)
                return false
            if (this.channelModelFragment != other.channelModelFragment)
                return false
            if (this.userAdPropertiesFragment != other.userAdPropertiesFragment)
                return false
            return true
        }

        /**
         * Folds all seven properties with the multiplier 31; a null property adds 0. An empty list
         * hashes to 1, so tags = emptyList() and tags = null give different results.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + (this.lastBroadcast?.hashCode() ?: 0)
            result = result * 31 + (this.broadcastSettings?.hashCode() ?: 0)
            result = result * 31 + (this.tags?.hashCode() ?: 0)
            result = result * 31 + (this.freeformTags?.hashCode() ?: 0)
            result = result * 31 + this.channelModelFragment.hashCode()
            result = result * 31 + this.userAdPropertiesFragment.hashCode()
            return result
        }

        /**
         * Nested objects print through their own toString, so one call renders the whole user
         * subtree.
         */
        override fun toString(): String {
            return "User(__typename=${this.__typename}, lastBroadcast=${this.lastBroadcast}, broadcastSettings=${this.broadcastSettings}, tags=${this.tags}, freeformTags=${this.freeformTags}, channelModelFragment=${this.channelModelFragment}, userAdPropertiesFragment=${this.userAdPropertiesFragment})"
        }
    }

    /**
     * Every property is nullable, so a user with no recorded broadcast details can still produce a
     * LastBroadcast whose fields are all null.
     */
    class LastBroadcast(
        val id: String?,
        val title: String?,
        val game: Game?
    ) {
        /**
         * game is compared with Game.equals, which also requires the runtime class to be Game.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is LastBroadcast)
                return false
            if (this.id != other.id)
                return false
            if (this.title != other.title)
                return false
            if (this.game != other.game)
                return false
            return true
        }

        /**
         * With id, title and game all null the result is 0. A title alone, with the other two
         * null, gives title.hashCode()*31.
         */
        override fun hashCode(): Int {
            var result = this.id?.hashCode() ?: 0
            result = result * 31 + (this.title?.hashCode() ?: 0)
            result = result * 31 + (this.game?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LastBroadcast(id=${this.id}, title=${this.title}, game=${this.game})"
        }
    }

    /**
     * Holds the game selected under lastBroadcast. Here isMature and
     * isRestrictedForCurrentUserAndRegion are non-null, unlike the nullable fields of
     * LastBroadcast itself.
     */
    class Game(
        val __typename: String,
        val isMature: Boolean,
        val isRestrictedForCurrentUserAndRegion: Boolean,
        val gameModelFragment: GameModelFragment
    ) {
        /**
         * The `is Game` check means a Game and a Game1 holding identical values are never equal,
         * even though the two classes have the same shape.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Game)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.isMature != other.isMature)
                return false
            if (this.isRestrictedForCurrentUserAndRegion != other.isRestrictedForCurrentUserAndRegion)
                return false
            if (this.gameModelFragment != other.gameModelFragment)
                return false
            return true
        }

        /**
         * Each Boolean adds 1231 or 1237 before the next multiply, so flipping only isMature
         * changes the hash.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.isMature.hashCode()
            result = result * 31 + this.isRestrictedForCurrentUserAndRegion.hashCode()
            result = result * 31 + this.gameModelFragment.hashCode()
            return result
        }

        /**
         * The class name appears in the output, which tells Game and Game1 apart in logs.
         */
        override fun toString(): String {
            return "Game(__typename=${this.__typename}, isMature=${this.isMature}, isRestrictedForCurrentUserAndRegion=${this.isRestrictedForCurrentUserAndRegion}, gameModelFragment=${this.gameModelFragment})"
        }
    }

    /**
     * id, title and language are non-null, so a reply that includes broadcastSettings must supply
     * all three. language uses the schema's generated Language type, so its equality and hash come
     * from that type.
     */
    class BroadcastSettings(
        val id: String,
        val title: String,
        val language: Language,
        val game: Game1?,
        val liveUpNotificationInfo: LiveUpNotificationInfo?,
        val contentPolicyProperties: ContentPolicyProperties?,
        val contentClassificationLabelBroadcasterPolicyProperties: ContentClassificationLabelBroadcasterPolicyProperties?
    ) {
        /**
         * Compares all seven properties in declaration order and stops at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is BroadcastSettings)
                return false
            if (this.id != other.id)
                return false
            if (this.title != other.title)
                return false
            if (this.language != other.language)
                return false
            if (this.game != other.game)
                return false
            if (this.liveUpNotificationInfo != other.liveUpNotificationInfo)
                return false
            if (this.contentPolicyProperties != other.contentPolicyProperties)
                return false
            if (this.contentClassificationLabelBroadcasterPolicyProperties != other.contentClassificationLabelBroadcasterPolicyProperties)
                return false
            return true
        }

        /**
         * The nullable object properties each add 0 when absent. Two settings that differ only in
         * whether contentPolicyProperties is null will usually hash differently.
         */
        override fun hashCode(): Int {
            var result = this.id.hashCode()
            result = result * 31 + this.title.hashCode()
            result = result * 31 + this.language.hashCode()
            result = result * 31 + (this.game?.hashCode() ?: 0)
            result = result * 31 + (this.liveUpNotificationInfo?.hashCode() ?: 0)
            result = result * 31 + (this.contentPolicyProperties?.hashCode() ?: 0)
            result = result * 31 + (this.contentClassificationLabelBroadcasterPolicyProperties?.hashCode()
                    ?: 0)
            return result
        }

        /**
         * Prints the nested game, notification info and policy objects through their own toString.
         */
        override fun toString(): String {
            return "BroadcastSettings(id=${this.id}, title=${this.title}, language=${this.language}, game=${this.game}, liveUpNotificationInfo=${this.liveUpNotificationInfo}, contentPolicyProperties=${this.contentPolicyProperties}, contentClassificationLabelBroadcasterPolicyProperties=${this.contentClassificationLabelBroadcasterPolicyProperties})"
        }
    }

    /**
     * Same fields as Game, but selected under broadcastSettings.game. Each selection path gets its
     * own class, so code must not cast one to the other.
     */
    class Game1(
        val __typename: String,
        val isMature: Boolean,
        val isRestrictedForCurrentUserAndRegion: Boolean,
        val gameModelFragment: GameModelFragment
    ) {
        /**
         * The `is Game1` check rejects Game instances whatever their values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Game1)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.isMature != other.isMature)
                return false
            if (this.isRestrictedForCurrentUserAndRegion != other.isRestrictedForCurrentUserAndRegion)
                return false
            if (this.gameModelFragment != other.gameModelFragment)
                return false
            return true
        }

        /**
         * Uses the same fold as Game.hashCode, so a Game and a Game1 with equal fields hash alike
         * but are still unequal.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.isMature.hashCode()
            result = result * 31 + this.isRestrictedForCurrentUserAndRegion.hashCode()
            result = result * 31 + this.gameModelFragment.hashCode()
            return result
        }

        /**
         * Prints with the Game1 name.
         */
        override fun toString(): String {
            return "Game1(__typename=${this.__typename}, isMature=${this.isMature}, isRestrictedForCurrentUserAndRegion=${this.isRestrictedForCurrentUserAndRegion}, gameModelFragment=${this.gameModelFragment})"
        }
    }

    /**
     * Wraps the LiveUpNotificationFragment fields, which the adapter fills from the same JSON
     * object as __typename.
     */
    class LiveUpNotificationInfo(
        val __typename: String,
        val liveUpNotificationFragment: LiveUpNotificationFragment
    ) {
        /**
         * Equal only when both the type name and the fragment data match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is LiveUpNotificationInfo)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.liveUpNotificationFragment != other.liveUpNotificationFragment)
                return false
            return true
        }

        /**
         * The fragment's hash is folded after the type name's hash.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.liveUpNotificationFragment.hashCode()
            return result
        }

        /**
         * Output includes the fragment's own toString.
         */
        override fun toString(): String {
            return "LiveUpNotificationInfo(__typename=${this.__typename}, liveUpNotificationFragment=${this.liveUpNotificationFragment})"
        }
    }

    /**
     * hasBrandedContent has three states: true, false, and null when the server sends no value.
     */
    class ContentPolicyProperties(
        val hasBrandedContent: Boolean?
    ) {
        /**
         * Comparing with != keeps null distinct from false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is ContentPolicyProperties)
                return false
            if (this.hasBrandedContent != other.hasBrandedContent)
                return false
            return true
        }

        /**
         * true hashes to 1231, false to 1237 and null to 0, so all three states give different
         * hashes.
         */
        override fun hashCode(): Int {
            var result = this.hasBrandedContent?.hashCode() ?: 0
            return result
        }

        /**
         * A null value prints as "null".
         */
        override fun toString(): String {
            return "ContentPolicyProperties(hasBrandedContent=${this.hasBrandedContent})"
        }
    }

    /**
     * Holds the list of label strings from broadcastSettings. Null and an empty list are kept
     * apart.
     */
    class ContentClassificationLabelBroadcasterPolicyProperties(
        val contentClassificationLabelsAllowed: List<String>?
    ) {
        /**
         * List equality is order-sensitive, so the same labels in a different order compare
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is ContentClassificationLabelBroadcasterPolicyProperties)
                return false
            if (this.contentClassificationLabelsAllowed != other.contentClassificationLabelsAllowed)
                return false
            return true
        }

        /**
         * A null list gives 0 and an empty list gives 1.
         */
        override fun hashCode(): Int {
            var result = this.contentClassificationLabelsAllowed?.hashCode() ?: 0
            return result
        }

        /**
         * Prints the list in List's default bracketed form.
         */
        override fun toString(): String {
            return "ContentClassificationLabelBroadcasterPolicyProperties(contentClassificationLabelsAllowed=${this.contentClassificationLabelsAllowed})"
        }
    }

    /**
     * One entry of user.tags; its fields come from TagModelFragment.
     */
    class Tag(
        val __typename: String,
        val tagModelFragment: TagModelFragment
    ) {
        /**
         * Compares the type name and then the fragment data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Tag)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.tagModelFragment != other.tagModelFragment)
                return false
            return true
        }

        /**
         * Folds the fragment hash after the type name's hash.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.tagModelFragment.hashCode()
            return result
        }

        /**
         * Prints both parts.
         */
        override fun toString(): String {
            return "Tag(__typename=${this.__typename}, tagModelFragment=${this.tagModelFragment})"
        }
    }

    /**
     * One entry of user.freeformTags. These exist only when shouldFetchFreeformTags was true for
     * the request.
     */
    class FreeformTag(
        val __typename: String,
        val freeformTagFragment: FreeformTagFragment
    ) {
        /**
         * Compares the type name and the FreeformTagFragment data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is FreeformTag)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.freeformTagFragment != other.freeformTagFragment)
                return false
            return true
        }

        /**
         * Same fold as Tag.hashCode.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.freeformTagFragment.hashCode()
            return result
        }

        /**
         * Prints both parts.
         */
        override fun toString(): String {
            return "FreeformTag(__typename=${this.__typename}, freeformTagFragment=${this.freeformTagFragment})"
        }
    }

    /**
     * The query asks for labels with includesDisabled: true, so this list can hold disabled labels
     * too. Callers read isEnabled from each label's fragment to tell them apart.
     */
    class Channel(
        val contentClassificationLabels: List<ContentClassificationLabel>?
    ) {
        /**
         * Null and an empty list are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Channel)
                return false
            if (this.contentClassificationLabels != other.contentClassificationLabels)
                return false
            return true
        }

        /**
         * A null list contributes 0.
         */
        override fun hashCode(): Int {
            var result = this.contentClassificationLabels?.hashCode() ?: 0
            return result
        }

        /**
         * Prints the full label list.
         */
        override fun toString(): String {
            return "Channel(contentClassificationLabels=${this.contentClassificationLabels})"
        }
    }

    /**
     * One channel label; its fields come from ContentClassificationLabelFragment.
     */
    class ContentClassificationLabel(
        val __typename: String,
        val contentClassificationLabelFragment: ContentClassificationLabelFragment
    ) {
        /**
         * Compares the type name and the fragment data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is ContentClassificationLabel)
                return false
            if (this.__typename != other.__typename)
                return false
            if (this.contentClassificationLabelFragment != other.contentClassificationLabelFragment)
                return false
            return true
        }

        /**
         * The fragment hash is folded after the type name's hash.
         */
        override fun hashCode(): Int {
            var result = this.__typename.hashCode()
            result = result * 31 + this.contentClassificationLabelFragment.hashCode()
            return result
        }

        /**
         * Prints both parts.
         */
        override fun toString(): String {
            return "ContentClassificationLabel(__typename=${this.__typename}, contentClassificationLabelFragment=${this.contentClassificationLabelFragment})"
        }
    }

    /**
     * Holds the single query text shared by every instance.
     */
    companion object {
        /**
         * ${'$'} writes a literal dollar sign, since a bare $channelId would be treated as a
         * Kotlin string template. The text holds the query plus every fragment it reaches,
         * including the nested ones. ChannelModelWithoutStreamModelFragment is spread inside
         * ChannelModelFragment, and TagModelFragment inside GameModelFragment. GraphQL rejects a
         * document that spreads a fragment without defining it.
         */
        val OPERATION_DOCUMENT: String =
            "query ChannelBroadcastInfoQuery(${'$'}channelId: ID!, ${'$'}shouldFetchFreeformTags: Boolean!) { user(id: ${'$'}channelId) { __typename ...ChannelModelFragment ...UserAdPropertiesFragment lastBroadcast { id title game { __typename ...GameModelFragment isMature isRestrictedForCurrentUserAndRegion } } broadcastSettings { id title language game { __typename ...GameModelFragment isMature isRestrictedForCurrentUserAndRegion } liveUpNotificationInfo { __typename ...LiveUpNotificationFragment } contentPolicyProperties { hasBrandedContent } contentClassificationLabelBroadcasterPolicyProperties { contentClassificationLabelsAllowed } } tags { __typename ...TagModelFragment } freeformTags @include(if: ${'$'}shouldFetchFreeformTags) { __typename ...FreeformTagFragment } } channel(id: ${'$'}channelId) { contentClassificationLabels(includesDisabled: true) { __typename ...ContentClassificationLabelFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment UserAdPropertiesFragment on User { prerollFreeTimeSeconds adProperties { disablePrerollsAbility { hasDisablePrerollsAbilityAccess hasDisablePrerollsAbilityEnabled } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment LiveUpNotificationFragment on LiveUpNotificationInfo { isDefault liveUpNotification }  fragment FreeformTagFragment on FreeformTag { name }  fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable }"
    }
}
