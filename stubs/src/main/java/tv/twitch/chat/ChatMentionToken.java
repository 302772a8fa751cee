// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatMentionToken extends ChatMessageToken {
    public String userName;
    public String text;
    public boolean isLocalUser;
}
