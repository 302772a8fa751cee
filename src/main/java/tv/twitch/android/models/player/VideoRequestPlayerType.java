/*
 * Lists the player contexts a video request can come from, each with the tracking string that
 * toString returns and an autoplay tracking flag, and maps tracking strings back to constants.
 */
package tv.twitch.android.models.player;

import tv.twitch.android.util.StringUtils;

public enum VideoRequestPlayerType {

    NORMAL("mobile_player", false),
    PIP("android_pip", false),
    PBYP("picture-by-picture", false),
    BACKGROUND_AUDIO("background_audio", false),
    CLIPS_DEEP_LINK("clips_deeplink", true),
    CLIP("clips", true),
    AUTOPLAY("autoplay", true),
    PREVIEW_THEATRE_MODE("preview_theatre_mode", true),
    PRIME_VIDEO_PLAYER("prime_video_on_twitch_mobile", false),
    PRIME_VIDEO_PLAYER_MINIMIZED("prime_video_on_twitch_mobile_minimized", false),
    WATCH_PARTY_HOST("watch_party_host_mobile", false),
    CREATOR_MODE_PREVIEW("creator_mode_preview", true),
    MOBILE_DISCOVERY_FEED("mobile_feed", true),
    CREATOR_STORIES("creator_stories", true);

    private String mTrackingString;
    /**
     * Boxed, but every constant passes a literal, so it is never null.
     */
    private Boolean mAutoplayTrackingBool;

    VideoRequestPlayerType(String trackingString, Boolean trackingBool) {
        this.mTrackingString = trackingString;
        this.mAutoplayTrackingBool = trackingBool;
    }

    @Override
    public String toString() {
        return mTrackingString;
    }

    public Boolean getAutoplayTrackingBool() {
        return mAutoplayTrackingBool;
    }

    /**
     * Scans every constant comparing tracking strings, not enum names, so "mobile_player" gives
     * NORMAL while "NORMAL" gives null. Input that matches nothing also gives null.
     */
    public static VideoRequestPlayerType valueFromString(String trackingString) {
        for (VideoRequestPlayerType playerType : VideoRequestPlayerType.values()) {
            if (StringUtils.equals(playerType.toString(), trackingString)) {
                return playerType;
            }
        }
        return null;
    }
}
