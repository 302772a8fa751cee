// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

public class ChatUserMode {
    public boolean moderator;
    public boolean broadcaster;
    public boolean administrator;
    public boolean staff;
    public boolean system;
    public boolean globalModerator;
    public boolean banned;
    public boolean subscriber;
    public boolean vip;
}
