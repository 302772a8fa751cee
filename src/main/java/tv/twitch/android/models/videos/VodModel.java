/*
 * Holds one video's fields, unchanged after construction. The constructor swaps nulls for
 * defaults: empty lists for tags, game tags and restriction options, PAST_BROADCAST for the type,
 * and a new ThumbnailProperties. Display and channel names come from the channel. The numeric id,
 * watched flag, relative date and view count text are worked out from stored fields on each call.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one shared order, so the two must
 * change together.
 */
package tv.twitch.android.models.videos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import tv.twitch.android.models.MutedSegmentModel;
import tv.twitch.android.models.ThumbnailProperties;
import tv.twitch.android.models.base.VodModelBase;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.models.tags.Tag;
import tv.twitch.android.models.ads.AdsPlayable;
import tv.twitch.android.core.strings.DateUtil;
import tv.twitch.android.util.CoreDateUtil;
import tv.twitch.android.util.NumberFormatUtil;

/**
 * A past broadcast, highlight, premiere or upload. Its id is the numeric video id with a "v"
 * before it.
 */
@Keep
public class VodModel extends VodModelBase implements VodTrackingType, AdsPlayable {

    /**
     * Each type carries the string that tracking sends for it. A parcel stores the enum name
     * instead, so renaming a constant breaks reading older parcels.
     */
    public enum VodType {
        HIGHLIGHT("highlight"),
        PAST_BROADCAST("archive"),
        PAST_PREMIERE("past_premiere"),
        UPLOAD("upload");

        private final String trackingString;

        VodType(String trackingString) {
            this.trackingString = trackingString;
        }

        public String toTrackingString() {
            return trackingString;
        }
    }

    /**
     * All fields are final. mutedSegments, createdAtMus and viewingHistoryPositionSec are the ones
     * that may stay null after construction.
     */
    private final String id;
    private final String title;
    private final ChannelModel channel;
    private final int length;
    private final long views;
    private final String mediumPreviewUrl;
    private final String largePreviewUrl;
    private final String game;
    private final String gameId;
    private final String gameDisplayName;
    private final List<Tag> tags;
    private final List<Tag> gameTags;
    private final String broadcastId;
    private final VodType type;
    private final String createdAt;
    private final String publishedAt;
    private final Long createdAtMus;
    private final boolean restricted;
    private final List<RestrictionOption> restrictionOptions;
    /**
     * Null when the user has no recorded position; isWatched reads it.
     */
    private final Integer viewingHistoryPositionSec;
    private final List<MutedSegmentModel> mutedSegments;
    private final ThumbnailProperties thumbnailProperties;

    public VodModel(String id, String title, ChannelModel channel, int length, long views,
            String mediumPreviewUrl, String largePreviewUrl, String game, String gameId,
            String gameDisplayName, List<Tag> tags, List<Tag> gameTags, String broadcastId,
            VodType type, String createdAt, String publishedAt, Long createdAtMus,
            boolean restricted, List<RestrictionOption> restrictionOptions,
            Integer viewingHistoryPositionSec, List<MutedSegmentModel> mutedSegments,
            ThumbnailProperties thumbnailProperties) {
        this.id = id;
        this.title = title;
        this.channel = channel;
        this.length = length;
        this.views = views;
        this.mediumPreviewUrl = mediumPreviewUrl;
        this.largePreviewUrl = largePreviewUrl;
        this.game = game;
        this.gameId = gameId;
        this.gameDisplayName = gameDisplayName;
        // Null lists become a shared, immutable empty list, so getVodAndGameTags and writeToParcel
        // can iterate without null checks.
        this.tags = tags != null ? tags : Collections.emptyList();
        this.gameTags = gameTags != null ? gameTags : Collections.emptyList();
        this.broadcastId = broadcastId;
        // A missing type reads as a past broadcast. isArchive is then true and tracking reports
        // "archive".
        this.type = type != null ? type : VodType.PAST_BROADCAST;
        this.createdAt = createdAt;
        this.publishedAt = publishedAt;
        this.createdAtMus = createdAtMus;
        this.restricted = restricted;
        this.restrictionOptions = restrictionOptions != null ? restrictionOptions : Collections.emptyList();
        this.viewingHistoryPositionSec = viewingHistoryPositionSec;
        // Unlike the other lists, null is kept here, and the parcel records whether it was null.
        this.mutedSegments = mutedSegments;
        // A default ThumbnailProperties spares getBlurReason and writeToParcel a null check.
        this.thumbnailProperties = thumbnailProperties != null ? thumbnailProperties : new ThumbnailProperties();
    }

    @Override public String getId() { return id; }
    @Override public String getTitle() { return title; }
    @Override public ChannelModel getChannel() { return channel; }
    @Override public int getLength() { return length; }
    @Override public long getViews() { return views; }
    @Override public String getLargePreviewUrl() { return largePreviewUrl; }
    public String getMediumPreviewUrl() { return mediumPreviewUrl; }
    @Override public String getGame() { return game; }
    @Override public String getGameId() { return gameId; }
    @Override public String getGameDisplayName() { return gameDisplayName; }
    @Override public List<Tag> getTags() { return tags; }
    @Override public String getBroadcastId() { return broadcastId; }
    @Override public VodType getType() { return type; }
    @Override public String getCreatedAt() { return createdAt; }
    @Override public String getPublishedAt() { return publishedAt; }
    @Override public Long getCreatedAtMus() { return createdAtMus; }
    @Override public boolean isRestricted() { return restricted; }
    @Override public List<RestrictionOption> getRestrictionOptions() { return restrictionOptions; }
    public Integer getViewingHistoryPositionSec() { return viewingHistoryPositionSec; }
    public List<MutedSegmentModel> getMutedSegments() { return mutedSegments; }

    @Override
    public ThumbnailProperties.BlurReason getBlurReason() {
        return thumbnailProperties.getBlurReason();
    }

    /**
     * Null when the vod has no channel.
     */
    @Override
    public String getDisplayName() {
        return channel != null ? channel.getDisplayName() : null;
    }

    @Override
    public String getChannelName() {
        return channel != null ? channel.getName() : null;
    }

    /**
     * Thumbnails use the medium preview; only getLargePreviewUrl gives the large one.
     */
    @Override
    public String getThumbnailUrl() {
        return mediumPreviewUrl;
    }

    /**
     * The view count as the cards show it (abbreviated, e.g. 1.2K).
     */
    public String getFormattedViewCount() {
        return NumberFormatUtil.INSTANCE.api24PlusLocalizedAbbreviation(views, false);
    }

    /**
     * How long ago the video was made ("2 days ago"); null when its date can't be read.
     */
    public CharSequence getRelativeCreatedAtString(Context context) {
        // createdAt is standardized before the relative time is built. A ParseException thrown
        // inside the try gives null instead of propagating.
        try {
            return DateUtil.Companion.getRelativeTimeDate(context, new CoreDateUtil().getStandardizeDateString(createdAt));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The id without its "v", as a number; 0 when it holds none.
     */
    public long getNumericId() {
        // Strips one leading "v", so "v123456" gives 123456. An id without it is parsed whole, so
        // "123" gives 123.
        String digits = id != null && id.startsWith("v") ? id.substring(1) : id;
        try {
            // A null id gives 0, and digits that don't parse as a long, such as "vabc", are caught
            // and give 0.
            return digits != null ? Long.parseLong(digits) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A vod the user has a viewing position in.
     */
    public boolean isWatched() {
        // A position of 0 counts as unwatched, as does null.
        return viewingHistoryPositionSec != null && viewingHistoryPositionSec > 0;
    }

    public boolean isArchive() {
        return type == VodType.PAST_BROADCAST;
    }

    @Override
    public String getVodTrackingType() {
        // Reports the tracking string, so PAST_BROADCAST sends "archive". The constructor's
        // default keeps type non-null here.
        return type.toTrackingString();
    }

    @Override
    public String getVodTrackingId() {
        // The full id with its "v", unlike getNumericId.
        return id;
    }

    @Override
    public List<Tag> getVodAndGameTags() {
        // Tags are copied into a new list so that adding game tags leaves the stored, possibly
        // immutable, lists untouched. Vod tags come first, then game tags.
        List<Tag> all = new ArrayList<>(tags);
        all.addAll(gameTags);
        return all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each write here must match the read at the same position in createFromParcel. A new
        // field has to go in at the same spot in both.
        out.writeString(id);
        out.writeString(title);
        out.writeParcelable(channel, flags);
        out.writeInt(length);
        out.writeLong(views);
        out.writeString(mediumPreviewUrl);
        out.writeString(largePreviewUrl);
        out.writeString(game);
        out.writeString(gameId);
        out.writeString(gameDisplayName);
        out.writeParcelableList(tags, flags);
        out.writeParcelableList(gameTags, flags);
        out.writeString(broadcastId);
        // The type travels by its enum name; valueOf on read throws for a name that is no longer a
        // constant.
        out.writeString(type.name());
        out.writeString(createdAt);
        out.writeString(publishedAt);
        // writeValue records the value's type with it, so a null createdAtMus survives the round
        // trip.
        out.writeValue(createdAtMus);
        // The boolean travels as 1 or 0, and the reader treats only 1 as true.
        out.writeInt(restricted ? 1 : 0);
        // Restriction options are flattened to their enum names and rebuilt with valueOf on read.
        List<String> options = new ArrayList<>();
        for (RestrictionOption option : restrictionOptions) {
            options.add(option.name());
        }
        out.writeStringList(options);
        out.writeValue(viewingHistoryPositionSec);
        // A boxed 1 or 0 marks whether a muted segment list follows. The reader checks it before
        // reading that list, which keeps null apart from empty.
        out.writeValue(mutedSegments != null ? 1 : 0);
        if (mutedSegments != null) {
            out.writeTypedList(mutedSegments);
        }
        // Thumbnail properties are appended last, and ThumbnailProperties.CREATOR reads them
        // straight from the same parcel.
        thumbnailProperties.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<VodModel> CREATOR = new Parcelable.Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel in) {
            // This class's loader resolves the nested parcelables and the boxed values read below.
            ClassLoader classLoader = VodModel.class.getClassLoader();
            String id = in.readString();
            String title = in.readString();
            ChannelModel channel = in.readParcelable(classLoader);
            int length = in.readInt();
            long views = in.readLong();
            String mediumPreviewUrl = in.readString();
            String largePreviewUrl = in.readString();
            String game = in.readString();
            String gameId = in.readString();
            String gameDisplayName = in.readString();
            List<Tag> tags = in.readParcelableList(new ArrayList<>(), classLoader);
            List<Tag> gameTags = in.readParcelableList(new ArrayList<>(), classLoader);
            String broadcastId = in.readString();
            // The name is never null here, because the constructor defaults type before it is
            // written.
            VodType type = VodType.valueOf(in.readString());
            String createdAt = in.readString();
            String publishedAt = in.readString();
            Long createdAtMus = (Long) in.readValue(classLoader);
            boolean restricted = in.readInt() == 1;
            List<RestrictionOption> restrictionOptions = new ArrayList<>();
            List<String> options = in.createStringArrayList();
            // A null list is taken as no options, so restrictionOptions stays empty.
            if (options != null) {
                for (String option : options) {
                    restrictionOptions.add(RestrictionOption.valueOf(option));
                }
            }
            Integer viewingHistoryPositionSec = (Integer) in.readValue(classLoader);
            List<MutedSegmentModel> mutedSegments = null;
            // The flag is unboxed and compared to 1. Any other value leaves mutedSegments null, as
            // it was when written.
            if ((Integer) in.readValue(classLoader) == 1) {
                mutedSegments = in.createTypedArrayList(MutedSegmentModel.CREATOR);
            }
            ThumbnailProperties thumbnailProperties = ThumbnailProperties.CREATOR.createFromParcel(in);
            // The rebuilt vod goes through the same constructor, so its null defaults apply again.
            return new VodModel(id, title, channel, length, views, mediumPreviewUrl, largePreviewUrl,
                    game, gameId, gameDisplayName, tags, gameTags, broadcastId, type, createdAt,
                    publishedAt, createdAtMus, restricted, restrictionOptions,
                    viewingHistoryPositionSec, mutedSegments, thumbnailProperties);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };
}
