// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

/** One piece of a chat message: text, an emote, a mention, a link or a cheer. */
public abstract class ChatMessageToken {
}
