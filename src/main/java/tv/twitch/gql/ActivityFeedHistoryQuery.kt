/*
 * Describes one GraphQL query that reads a page of a channel's activity-feed events, keyed by
 * channel id, a page size and an optional cursor. The Apollo runtime takes the request text from
 * document(), id() and name(), writes the three variables through serializeVariables, and decodes
 * the JSON reply with the adapter from adapter() into the nested tree Data, Channel, ActivityFeed,
 * Events, Edge and Node. Each Edge carries a cursor that can be passed back as after for the next
 * page. Every nested class is an immutable value holder with field-by-field equals and hashCode.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ActivityFeedHistoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.ActivityFeedHistoryQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActivityFeedTextContentFragment
import tv.twitch.gql.selections.ActivityFeedHistoryQuerySelections
import tv.twitch.gql.type.ActivityFeedEventType

/**
 * The three constructor values are the query's variables, and equals, hashCode and toString are
 * built from them. Two instances with the same channel, page size and cursor therefore count as
 * the same request.
 */
class ActivityFeedHistoryQuery(
    val channelId: String,
    val first: Int,
    val after: Optional<String?>,
) : Query<ActivityFeedHistoryQuery.Data> {
    /**
     * Fixed id string for this operation, returned unchanged on every call. It must stay paired
     * with OPERATION_DOCUMENT: if the document text changes, this value has to change with it.
     */
    override fun id(): String = "7f757b43bce9a27201cc447f4d1c432ae77d8ba54dfc93f59407b835a4be4604"

    /**
     * Returns the companion's document text, so the query text lives in a single place.
     */
    override fun document(): String = OPERATION_DOCUMENT

    /**
     * Operation name; it has to match the name declared after "query" in OPERATION_DOCUMENT.
     */
    override fun name(): String = "ActivityFeedHistoryQuery"

    /**
     * Writing the variables is handed to the generated variables adapter, which reads channelId,
     * first and after straight from this instance.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ActivityFeedHistoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated response adapter so it reads a JSON object into Data, the root of
     * the nested classes below.
     */
    override fun adapter(): Adapter<Data> = ActivityFeedHistoryQuery_ResponseAdapter.Data.obj()

    /**
     * Describes the response root as a "data" field of the schema's Query type, whose selections
     * come from the generated selections object. Apollo uses this tree to walk the response by
     * field.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
        .selections(ActivityFeedHistoryQuerySelections.__root)
        .build()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityFeedHistoryQuery) return false

        if (channelId != other.channelId) return false
        if (first != other.first) return false
        // after is compared as an Optional as a whole. A cursor that was never given and one that
        // was given as null are only equal if Optional's own equality says so.
        if (after != other.after) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination over the same three fields that equals checks, so
        // equal queries get equal hashes. For example, if channelId hashes to 1 and first is 20,
        // result becomes 31*1+20 = 51, and then 31*51 plus after's hash.
        var result = channelId.hashCode()
        result = 31 * result + first
        result = 31 * result + after.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityFeedHistoryQuery(channelId=$channelId, first=$first, after=$after)"
    }

    /**
     * Root of the decoded reply. channel is null whenever the reply's channel field is null, so
     * callers must check it before going deeper.
     */
    class Data(
        val channel: Channel?,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (channel != other.channel) return false

            return true
        }

        override fun hashCode(): Int {
            // A null channel hashes to 0, which matches equals treating two null channels as
            // equal.
            return channel?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(channel=$channel)"
        }
    }

    /**
     * Holds the channel's activity feed. The feed itself may be null, so every step down the tree
     * needs a null check.
     */
    class Channel(
        val activityFeed: ActivityFeed?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Channel) return false

            if (activityFeed != other.activityFeed) return false

            return true
        }

        override fun hashCode(): Int {
            return activityFeed?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Channel(activityFeed=$activityFeed)"
        }
    }

    /**
     * Wraps the events connection requested with first and after. It is null when the reply gives
     * no events object.
     */
    class ActivityFeed(
        val events: Events?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActivityFeed) return false

            if (events != other.events) return false

            return true
        }

        override fun hashCode(): Int {
            return events?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActivityFeed(events=$events)"
        }
    }

    /**
     * The edges list itself is never null, but it can be empty, for example when there are no
     * events past the given cursor.
     */
    class Events(
        val edges: List<Edge>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Events) return false

            if (edges != other.edges) return false

            return true
        }

        override fun hashCode(): Int {
            return edges.hashCode()
        }

        override fun toString(): String {
            return "Events(edges=$edges)"
        }
    }

    /**
     * Pairs one event node with the cursor string for its position. Both fields are required.
     */
    class Edge(
        val cursor: String,
        val node: Node,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Edge) return false

            if (cursor != other.cursor) return false
            if (node != other.node) return false

            return true
        }

        override fun hashCode(): Int {
            // Same 31-multiplier scheme as the other hashCode methods, written as cursor*31 +
            // node.
            return cursor.hashCode() * 31 + node.hashCode()
        }

        override fun toString(): String {
            return "Edge(cursor=$cursor, node=$node)"
        }
    }

    /**
     * A single feed event. timestamp stays an unparsed string and type is the generated enum. The
     * four text sections (title, content, contentBody, userContent) are each nullable on their
     * own, while filterCategoryID is always present.
     */
    class Node(
        val timestamp: String,
        val type: ActivityFeedEventType,
        val user: User?,
        val title: Title?,
        val content: Content?,
        val contentBody: ContentBody?,
        val userContent: UserContent?,
        val filterCategoryID: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Node) return false

            if (timestamp != other.timestamp) return false
            if (type != other.type) return false
            if (user != other.user) return false
            if (title != other.title) return false
            if (content != other.content) return false
            if (contentBody != other.contentBody) return false
            if (userContent != other.userContent) return false
            if (filterCategoryID != other.filterCategoryID) return false

            return true
        }

        /**
         * Folds all eight fields in declaration order. Each null section adds 0 before the next
         * multiply by 31, so equal nodes always hash alike.
         */
        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (user?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (contentBody?.hashCode() ?: 0)
            result = 31 * result + (userContent?.hashCode() ?: 0)
            result = 31 * result + filterCategoryID.hashCode()
            return result
        }

        override fun toString(): String {
            return "Node(timestamp=$timestamp, type=$type, user=$user, title=$title, content=$content, contentBody=$contentBody, userContent=$userContent, filterCategoryID=$filterCategoryID)"
        }
    }

    /**
     * The event's user, with the id, displayName and login fields selected in the document. It is
     * held on Node as nullable, because not every event has a user.
     */
    class User(
        val id: String,
        val displayName: String,
        val login: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) return false

            if (id != other.id) return false
            if (displayName != other.displayName) return false
            if (login != other.login) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + displayName.hashCode()
            result = 31 * result + login.hashCode()
            return result
        }

        override fun toString(): String {
            return "User(id=$id, displayName=$displayName, login=$login)"
        }
    }

    /**
     * Title text, held as an ordered list of fragment wrappers. The order of that list is part of
     * equality.
     */
    class Title(
        val fragments: List<Fragment>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false

            if (fragments != other.fragments) return false

            return true
        }

        override fun hashCode(): Int {
            return fragments.hashCode()
        }

        override fun toString(): String {
            return "Title(fragments=$fragments)"
        }
    }

    /**
     * Pairs the concrete GraphQL __typename with the shared ActivityFeedTextContentFragment data.
     * Fragment1, Fragment2 and Fragment3 have the same shape but are separate types, one for each
     * text section.
     */
    class Fragment(
        val __typename: String,
        val activityFeedTextContentFragment: ActivityFeedTextContentFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fragment) return false

            if (__typename != other.__typename) return false
            if (activityFeedTextContentFragment != other.activityFeedTextContentFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + activityFeedTextContentFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Fragment(__typename=$__typename, activityFeedTextContentFragment=$activityFeedTextContentFragment)"
        }
    }

    /**
     * Content text, held in the same fragment-list shape as Title.
     */
    class Content(
        val fragments: List<Fragment1>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false

            if (fragments != other.fragments) return false

            return true
        }

        override fun hashCode(): Int {
            return fragments.hashCode()
        }

        override fun toString(): String {
            return "Content(fragments=$fragments)"
        }
    }

    /**
     * Fragment element of Content. It is compared by __typename and by the shared fragment data.
     */
    class Fragment1(
        val __typename: String,
        val activityFeedTextContentFragment: ActivityFeedTextContentFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fragment1) return false

            if (__typename != other.__typename) return false
            if (activityFeedTextContentFragment != other.activityFeedTextContentFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + activityFeedTextContentFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Fragment1(__typename=$__typename, activityFeedTextContentFragment=$activityFeedTextContentFragment)"
        }
    }

    /**
     * ContentBody text, held in the same list-of-fragments form as the other sections.
     */
    class ContentBody(
        val fragments: List<Fragment2>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentBody) return false

            if (fragments != other.fragments) return false

            return true
        }

        override fun hashCode(): Int {
            return fragments.hashCode()
        }

        override fun toString(): String {
            return "ContentBody(fragments=$fragments)"
        }
    }

    /**
     * Fragment element of ContentBody, with the same fields and the same equality rules as
     * Fragment and Fragment1.
     */
    class Fragment2(
        val __typename: String,
        val activityFeedTextContentFragment: ActivityFeedTextContentFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fragment2) return false

            if (__typename != other.__typename) return false
            if (activityFeedTextContentFragment != other.activityFeedTextContentFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + activityFeedTextContentFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Fragment2(__typename=$__typename, activityFeedTextContentFragment=$activityFeedTextContentFragment)"
        }
    }

    /**
     * UserContent text, the fourth section that uses the shared text fragment.
     */
    class UserContent(
        val fragments: List<Fragment3>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserContent) return false

            if (fragments != other.fragments) return false

            return true
        }

        override fun hashCode(): Int {
            return fragments.hashCode()
        }

        override fun toString(): String {
            return "UserContent(fragments=$fragments)"
        }
    }

    /**
     * Fragment element of UserContent. It is the last of the four wrappers that share one shape.
     */
    class Fragment3(
        val __typename: String,
        val activityFeedTextContentFragment: ActivityFeedTextContentFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fragment3) return false

            if (__typename != other.__typename) return false
            if (activityFeedTextContentFragment != other.activityFeedTextContentFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + activityFeedTextContentFragment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Fragment3(__typename=$__typename, activityFeedTextContentFragment=$activityFeedTextContentFragment)"
        }
    }

    companion object {
        /**
         * Holds the query text followed by the definition of ActivityFeedTextContentFragment, so
         * the string can be sent to the server as it stands. The \$ escapes keep Kotlin from
         * interpolating, which means the GraphQL variables $channelId, $first and $after reach the
         * server as written. The fragment reads a token that can be one of several types (text,
         * integer, percent, user, emote, or two error kinds) plus a hasEmphasis flag. Any edit
         * here must be kept in step with id(), the selections and the response adapter.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query ActivityFeedHistoryQuery(\$channelId: ID!, \$first: Int!, \$after: Cursor) { channel(id: \$channelId) { activityFeed { events(first: \$first, after: \$after) { edges { cursor node { timestamp type user { id displayName login } title { fragments { __typename ...ActivityFeedTextContentFragment } } content { fragments { __typename ...ActivityFeedTextContentFragment } } contentBody { fragments { __typename ...ActivityFeedTextContentFragment } } userContent { fragments { __typename ...ActivityFeedTextContentFragment } } filterCategoryID } } } } } }  fragment ActivityFeedTextContentFragment on ActivityFeedTextFragment { token { __typename ... on ActivityFeedTextToken { text } ... on ActivityFeedIntegerToken { number } ... on ActivityFeedPercentToken { percent } ... on User { userId: id login displayName } ... on Emote { emoteId: id } ... on UserDoesNotExist { key } ... on UserError { key } } hasEmphasis }"
    }
}
