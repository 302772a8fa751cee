// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatBitsToken extends ChatMessageToken {
    public String prefix;
    public int numBits;
}
