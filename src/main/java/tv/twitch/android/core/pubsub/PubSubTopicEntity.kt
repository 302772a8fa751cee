/*
 * Typed wrappers for the ids that a pub-sub topic refers to. Each subclass fixes its own entity
 * name and exposes only the string value.
 */
package tv.twitch.android.core.pubsub

sealed class PubSubTopicEntity {
    abstract val topicEntityValue: String

    /**
     * The private primary constructor means the stored name always matches the subclass. An Int id
     * becomes its decimal string, so UserId(42) equals UserId("42"), since data class equality
     * compares both fields.
     */
    data class UserId private constructor(private val topicEntityName: PubSubTopicEntityName, override val topicEntityValue: String) : PubSubTopicEntity() {
        constructor(userId: Int) : this(PubSubTopicEntityName.UserId, userId.toString())
        constructor(userId: String) : this(PubSubTopicEntityName.UserId, userId)
    }

    data class ChannelId private constructor(private val topicEntityName: PubSubTopicEntityName, override val topicEntityValue: String) : PubSubTopicEntity() {
        constructor(channelId: Int) : this(PubSubTopicEntityName.ChannelId, channelId.toString())
        constructor(channelId: String) : this(PubSubTopicEntityName.ChannelId, channelId)
    }

    /**
     * Only a String form is offered for this kind.
     */
    data class CommerceLeaderboardId private constructor(private val topicEntityName: PubSubTopicEntityName, override val topicEntityValue: String) : PubSubTopicEntity() {
        constructor(commerceLeaderboardId: String) : this(PubSubTopicEntityName.CommerceLeaderboardId, commerceLeaderboardId)
    }
}
