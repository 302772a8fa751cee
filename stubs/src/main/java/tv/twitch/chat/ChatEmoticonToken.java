// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatEmoticonToken extends ChatMessageToken {
    public String emoticonId;
    public String emoticonText;
}
