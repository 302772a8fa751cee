/*
 * Collects the display metadata for a theatre video into one object with final fields: channel
 * name, title, subtitle, category, profile image, content type, tags and a subscribe-button tier
 * state. Three static factories map a live stream, a VOD or a clip onto the nested Builder, and
 * each one fixes the content type. The package-private constructor copies every Builder field in
 * one pass. Only the live-stream path derives a tier state from restriction options; the VOD and
 * clip paths keep the Builder defaults for whatever they leave unset.
 */
package tv.twitch.android.feature.theatre.metadata;

import java.util.ArrayList;
import java.util.List;

import tv.twitch.android.models.ContentType;
import tv.twitch.android.models.ResourceRestriction;
import tv.twitch.android.models.clips.ClipModel;
import tv.twitch.android.models.streams.StreamModel;
import tv.twitch.android.models.tags.Tag;
import tv.twitch.android.models.videos.VodModel;
import tv.twitch.android.shared.subscriptions.pub.button.SubscribeButtonTierState;

public class VideoMetadataModel {

    private final CharSequence mChannelName;
    private final String mCategory;
    private final CharSequence mTitle;
    private final CharSequence mSubtitle;
    private final String mProfileImageUrl;
    private final ContentType mContentType;
    private final List<? extends Tag> mTags;
    private final SubscribeButtonTierState mSubscribeButtonTierState;

    /**
     * The tier state is derived only here: canWatch and the channel's restriction options go
     * through setSubscribeButtonTierState. A stream with neither tier-2/3 option therefore ends up
     * NOT_TIER_2_PLUS.
     */
    public static VideoMetadataModel fromLiveStream(StreamModel stream) {
        return new Builder()
                .setChannelName(stream.getChannelDisplayName())
                .setTitle(stream.getBroadcastTitle())
                .setSubtitle(stream.getGameDisplayName())
                .setProfileImageUrl(stream.getChannelLogoURL())
                .setTags(stream.getTags())
                .setContentType(ContentType.LIVE)
                .setCategory(stream.getGame())
                .setSubscribeButtonTierState(stream.getCanWatch(), stream.getChannel().getRestriction().getOptions())
                .build();
    }

    /**
     * Prefers the display name of the attached channel and falls back to the VOD's own channel
     * name when no channel is attached; in that case the profile image URL is null. The tier state
     * keeps the Builder default.
     */
    public static VideoMetadataModel fromVod(VodModel vod) {
        return new Builder()
                .setChannelName(vod.getChannel() != null ? vod.getChannel().getDisplayName() : vod.getChannelName())
                .setTitle(vod.getTitle())
                .setSubtitle(vod.getGameDisplayName())
                .setProfileImageUrl(vod.getChannel() != null ? vod.getChannel().getLogo() : null)
                .setContentType(ContentType.VOD)
                .setCategory(vod.getGame())
                .setTags(vod.getTags())
                .build();
    }

    /**
     * Never calls setTags, so the model gets the Builder's empty list rather than null. The tier
     * state stays NOT_TIER_2_PLUS.
     */
    public static VideoMetadataModel fromClip(ClipModel clip) {
        return new Builder()
                .setChannelName(clip.getBroadcasterDisplayName())
                .setTitle(clip.getTitle())
                .setSubtitle(clip.getGameDisplayName())
                .setProfileImageUrl(clip.getBroadcasterLogo())
                .setContentType(ContentType.CLIP)
                .setCategory(clip.getGame())
                .build();
    }

    /**
     * Package-private, so outside callers go through the Builder or the factories. Fields are
     * taken by reference, so the tag list is the same object the Builder held and later changes to
     * it show through getTags.
     */
    VideoMetadataModel(Builder builder) {
        mChannelName = builder.mChannelName;
        mCategory = builder.mCategory;
        mTitle = builder.mTitle;
        mSubtitle = builder.mSubtitle;
        mProfileImageUrl = builder.mProfileImageUrl;
        mContentType = builder.mContentType;
        mTags = builder.mTags;
        mSubscribeButtonTierState = builder.mSubscribeButtonTierState;
    }

    public CharSequence getChannelName() {
        return mChannelName;
    }

    public String getCategory() {
        return mCategory;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getSubtitle() {
        return mSubtitle;
    }

    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public List<? extends Tag> getTags() {
        return mTags;
    }

    public SubscribeButtonTierState getSubscribeButtonTierState() {
        return mSubscribeButtonTierState;
    }

    public static class Builder {
        private CharSequence mChannelName;
        private String mCategory;
        private CharSequence mTitle;
        private CharSequence mSubtitle;
        private String mProfileImageUrl;
        private ContentType mContentType;
        /**
         * Starts as an empty list so a model built without setTags reports no tags instead of
         * null; an explicit setTags(null) still replaces it with null.
         */
        private List<? extends Tag> mTags = new ArrayList<>();
        /**
         * Default for every model whose Builder never calls setSubscribeButtonTierState, as in the
         * VOD and clip factories.
         */
        private SubscribeButtonTierState mSubscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS;

        public Builder setChannelName(CharSequence channelName) {
            mChannelName = channelName;
            return this;
        }

        public Builder setContentType(ContentType contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setCategory(String category) {
            mCategory = category;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            mSubtitle = subtitle;
            return this;
        }

        public Builder setProfileImageUrl(String profileImageUrl) {
            mProfileImageUrl = profileImageUrl;
            return this;
        }

        public Builder setTags(List<? extends Tag> tags) {
            mTags = tags;
            return this;
        }

        public VideoMetadataModel build() {
            return new VideoMetadataModel(this);
        }

        /**
         * Package-private, and the only setter that derives its value; restrictions must be
         * non-null because contains is called on it. Example: options [ALLOW_TIER_2_AND_3_ONLY]
         * with canWatch null give TIER_2_PLUS_NOT_SUBSCRIBED, the same options with canWatch true
         * give TIER_2_PLUS_SUBSCRIBED, and an empty list gives NOT_TIER_2_PLUS whatever canWatch
         * is.
         */
        Builder setSubscribeButtonTierState(Boolean canWatch, List<ResourceRestriction.Option> restrictions) {
            if (restrictions.contains(ResourceRestriction.Option.ALLOW_TIER_3_ONLY) ||
                    restrictions.contains(ResourceRestriction.Option.ALLOW_TIER_2_AND_3_ONLY)) {
                // canWatch is a boxed Boolean, so the null check runs first; a null value counts
                // as not subscribed instead of throwing on unboxing.
                if (canWatch != null && canWatch) {
                    mSubscribeButtonTierState = SubscribeButtonTierState.TIER_2_PLUS_SUBSCRIBED;
                } else {
                    mSubscribeButtonTierState = SubscribeButtonTierState.TIER_2_PLUS_NOT_SUBSCRIBED;
                }
            } else {
                mSubscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS;
            }
            return this;
        }
    }
}
