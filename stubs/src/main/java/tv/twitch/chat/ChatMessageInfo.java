// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

import java.util.HashMap;

public class ChatMessageInfo {
    public String userName;
    public String displayName;
    public int userId;
    public String messageType;
    public ChatUserMode userMode;
    public int nameColorARGB;
    public final ChatMessageFlags flags = new ChatMessageFlags();
    public int timestamp;
    public int numBitsSent;
    public ChatMessageToken[] tokens;
    public ChatMessageBadge[] badges;
    public HashMap<String, String> messageTags;
}
