/*
 * Defines each pub-sub topic as a singleton object that holds its wire name and whether
 * subscribing requires authentication. Topics are grouped under abstract bases by the identifiers
 * they are scoped to. Each base supplies a typed factory that wraps the topic and its ids into a
 * PubSubResourceTopic. Callers pick a topic object and call its factory, so the id types and their
 * order come from the base class rather than from the caller.
 */
package tv.twitch.android.core.pubsub

/**
 * topicName becomes the prefix of the subscription string. PubSubResourceTopic passes requiresAuth
 * through unchanged.
 */
sealed class PubSubTopic(val topicName: String, val requiresAuth: Boolean) {

    /**
     * For the two-id bases, the user id entity is passed before the channel id, so the user id
     * value comes first in the subscription.
     */
    object ACTIVITY_FEED_V2 : ForUserIdIntChannelIdInt("activity-feed-broadcaster-v2", true)
    object ADS : ForChannelIdInt("ads", false)
    object AD_PROPERTY_REFRESH : ForChannelIdString("ad-property-refresh", false)
    object BROADCAST_SETTINGS_UPDATE_EVENTS : ForChannelIdString("broadcast-settings-update", false)
    object CELEBRATION_EVENTS : ForChannelIdInt("celebration-events-v1", false)
    object CHANNEL_DROP_EVENTS : ForChannelIdInt("channel-drop-events", false)
    object CHAT_MODERATOR_ACTIONS : ForUserIdIntChannelIdInt("chat_moderator_actions", true)
    object CHAT_ROOM_NOTIFICATIONS : ForUserIdInt("chatrooms-user-v1", true)
    /**
     * This is the only topic scoped to a channel id alone whose requiresAuth is true.
     */
    object COMMUNITY_MOMENTS : ForChannelIdString("community-moments-channel-v1", true)
    object COMMUNITY_POINTS_CHANNEL : ForChannelIdInt("community-points-channel-v1", false)
    object COMMUNITY_POINTS_USER : ForUserIdInt("community-points-user-v1", true)
    object CHANNEL_PREDICTIONS : ForChannelIdInt("predictions-channel-v1", false)
    object CONTENT_CLASSIFICATION_LABELS : ForChannelIdInt("content-classification-labels-v1", false)
    object CREATOR_GOALS_EVENTS : ForChannelIdString("creator-goals-events-v1", false)
    object CREATOR_SPONSORSHIPS: ForChannelIdInt("sponsorships-v1", false)
    object FOLLOW_EVENTS : ForUserIdInt("follows", true)
    object GUEST_STAR_CHANNEL : ForChannelIdString("guest-star-channel-v1", false)
    object GUEST_STAR_USER : ForUserIdInt("guest-star-user-v1", true)
    object HYPE_TRAIN_EVENTS : ForChannelIdInt("hype-train-events-v1", false)
    object HYPE_TRAIN_EVENTS_V2 : ForChannelIdInt("hype-train-events-v2", false)
    /**
     * This topic extends PubSubTopic directly because its single entity is a leaderboard id rather
     * than a user or channel id, so it declares its own factory.
     */
    object LEADERBOARD_EVENTS : PubSubTopic("leaderboard-events-v1", false) {
        fun forLeaderboardId(leaderboardId: String) = PubSubResourceTopic(
            this,
            PubSubTopicEntity.CommerceLeaderboardId(leaderboardId)
        )
    }
    object ONSITE_NOTIFICATIONS : ForUserIdInt("onsite-notifications", true)
    object PINNED_MESSAGES : ForChannelIdInt("pinned-chat-updates-v1", false)
    object POLLS : ForChannelIdInt("polls", false)
    object PRIVATE_CALLOUTS : ForUserIdIntChannelIdString("private-callout", true)
    object QNA_CHANNEL : ForChannelIdString("qna-channel-v1", false)
    object RAID : ForChannelIdString("raid", false)
    object REQUEST_TO_JOIN : ForChannelIdString("request-to-join-channel-v1", false)
    object SHOUTOUT : ForChannelIdInt("shoutout", false)
    object SPONSORED_STREAM : ForChannelIdString("content-policy-properties", false)
    object STORY_PUBLISH : ForUserIdInt("story-publish", true)
    object STREAM_CHAT_ROOM : ForChannelIdInt("stream-chat-room-v1", false)
    object SYNTHETIC_CLOCK : ForChannelIdString("clock-experiment-v1", false)
    object CHANNEL_SUB_GIFTS : ForChannelIdInt("channel-sub-gifts-v1", false)
    object USER_BITS_UPDATES : ForUserIdInt("user-bits-updates-v1", true)
    object USER_DROP_EVENTS : ForUserIdInt("user-drop-events", true)
    /**
     * This is the only user-id-scoped topic here whose requiresAuth is false.
     */
    object USER_IMAGE_UPDATE : ForUserIdInt("user-image-update", false)
    object USER_MODERATION_NOTIFICATIONS : ForUserIdIntChannelIdInt("user-moderation-notifications", true)
    object USER_PREDICTIONS : ForUserIdInt("predictions-user-v1", true)
    object USER_SUBSCRIBE_EVENTS : ForUserIdInt("user-subscribe-events-v1", true)
    object USER_UNBAN_REQUESTS : ForUserIdIntChannelIdString("user-unban-requests", true)
    object VIDEO_PLAYBACK_BY_ID : ForChannelIdString("video-playback-by-id", false)
    object VIEWER_MILESTONES : ForUserIdIntChannelIdString("viewer-milestones", true)
    object WHISPERS : ForUserIdInt("whispers", true)
    object PV_WATCH_PARTY_EVENTS : ForChannelIdInt("pv-watch-party-events", false)

    /**
     * The factory builds a single UserId entity, so the subscription is the topic name, a dot, and
     * that entity's value.
     */
    abstract class ForUserIdInt(topicName: String, requiresAuth: Boolean) : PubSubTopic(topicName, requiresAuth) {
        fun forUserId(userId: Int) = PubSubResourceTopic(this, PubSubTopicEntity.UserId(userId))
    }

    abstract class ForUserIdIntChannelIdInt(topicName: String, requiresAuth: Boolean) :
        PubSubTopic(topicName, requiresAuth) {
        fun forUserIdAndChannelId(userId: Int, channelId: Int) = PubSubResourceTopic(
            this,
            PubSubTopicEntity.UserId(userId),
            PubSubTopicEntity.ChannelId(channelId)
        )
    }

    /**
     * This class and ForChannelIdString both name their factory forChannelId but differ in
     * parameter type. Whether a topic takes an Int or a String channel id is therefore fixed by
     * the base it extends. Passing the other type does not compile.
     */
    abstract class ForChannelIdInt(topicName: String, requiresAuth: Boolean) :
        PubSubTopic(topicName, requiresAuth) {
        fun forChannelId(channelId: Int) = PubSubResourceTopic(this, PubSubTopicEntity.ChannelId(channelId))
    }

    abstract class ForChannelIdString(topicName: String, requiresAuth: Boolean) :
        PubSubTopic(topicName, requiresAuth) {
        fun forChannelId(channelId: String) = PubSubResourceTopic(this, PubSubTopicEntity.ChannelId(channelId))
    }

    /**
     * Mixes an Int user id with a String channel id. The entity order and the resulting
     * subscription shape match the Int-only two-id base.
     */
    abstract class ForUserIdIntChannelIdString(topicName: String, requiresAuth: Boolean) :
        PubSubTopic(topicName, requiresAuth) {
        fun forUserIdAndChannelId(userId: Int, channelId: String) = PubSubResourceTopic(
            this,
            PubSubTopicEntity.UserId(userId),
            PubSubTopicEntity.ChannelId(channelId)
        )
    }
}
