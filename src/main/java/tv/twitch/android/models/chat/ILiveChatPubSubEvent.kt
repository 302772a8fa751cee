package tv.twitch.android.models.chat

/**
 * An event of a channel's live chat that arrives outside the chat connection, such as a shoutout.
 */
interface ILiveChatPubSubEvent
