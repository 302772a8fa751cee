/*
 * Declares the read-only accessors a vod card or list needs, as an abstract Playable with no state
 * or logic of its own, plus the restriction tiers a vod can carry.
 */
package tv.twitch.android.models.base;

import androidx.annotation.Keep;
import java.util.List;
import tv.twitch.android.models.Playable;
import tv.twitch.android.models.ThumbnailProperties;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.models.tags.Tag;
import tv.twitch.android.models.videos.VodModel;

/**
 * What every vod card and list reads of a vod.
 */
@Keep
public abstract class VodModelBase implements Playable {

    /**
     * Who may watch a restricted vod.
     */
    public enum RestrictionOption {
        ALLOW_TIER_2_AND_3_ONLY,
        ALLOW_TIER_3_ONLY
    }

    public abstract String getId();
    public abstract String getTitle();
    public abstract String getDisplayName();
    public abstract String getChannelName();
    public abstract ChannelModel getChannel();
    public abstract int getLength();
    public abstract long getViews();
    public abstract String getThumbnailUrl();
    public abstract String getLargePreviewUrl();
    public abstract String getGame();
    public abstract String getGameId();
    public abstract String getGameDisplayName();
    public abstract List<Tag> getTags();
    public abstract String getBroadcastId();
    public abstract VodModel.VodType getType();
    public abstract String getCreatedAt();
    public abstract String getPublishedAt();
    /**
     * getCreatedAtMus returns a boxed Long that may be null, unlike the String getCreatedAt.
     */
    public abstract Long getCreatedAtMus();
    public abstract boolean isRestricted();
    public abstract List<RestrictionOption> getRestrictionOptions();
    /**
     * The blur reason reuses ThumbnailProperties.BlurReason, so vod thumbnails share the same
     * reasons and label text as other thumbnails.
     */
    public abstract ThumbnailProperties.BlurReason getBlurReason();
}
