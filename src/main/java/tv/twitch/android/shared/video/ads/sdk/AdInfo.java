package tv.twitch.android.shared.video.ads.sdk;

import android.util.Log;

import java.util.Objects;
import java.util.Set;

import tv.twitch.android.models.ads.AdViewabilityModel;
import tv.twitch.android.models.ads.TransparencyInfo;
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType;
import tv.twitch.android.shared.ads.models.sdk.LinearInlineType;
import tv.twitch.android.shared.ads.models.sdk.VAST;
import tv.twitch.android.shared.ads.models.vast.SupportedCreativeExtensions;
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;
import tv.twitch.android.util.RandomUtil;

/**
 * Provides a comprehensive set of information about the Ad being played.
 */
public class AdInfo {

    private static final String LOG_TAG =
            "AVAP/" + AdInfo.class.getSimpleName();

    // Optional attributes.
    private String appInstallTitle;
    private String appInstallButtonText;
    private String appInstallStoreID;
    private String appInstallStoreIconURL;
    private long duration;
    private String impressionId;

    // Required Attributes
    private VAST.Ad ad = null;
    private LinearInlineType.MediaFile mediaFile = null;
    private Set<String> adPodAdIds = null;
    private TransparencyInfo transparencyInfo;

    /**
     * -1 means not set yet, and the setters accept only positive values. While both fields are
     * still -1, isLastAdInPod and the last-ad flag in getAdViewabilityModel are true.
     */
    private int adPosition = -1;
    private int adPodSize = -1;

    /**
     * Constructs an {@code AdInfo} object with the given ad.
     */
    public AdInfo(final VAST.Ad ad) {
        ValidatorUtils.notNull("Ad", ad);
        setAd(ad);
    }

    public VAST.Ad getAd() {
        return ad;
    }

    public LinearInlineType.MediaFile getMediaFile() {
        return mediaFile;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Duration is held in seconds, so 15 becomes 15000 ms.
     */
    public long getDurationMilliseconds() {
        return duration * 1000;
    }

    /**
     * Returns seconds widened to float, not milliseconds.
     */
    public float getViewabilityDuration() {
        return this.getDuration();
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getAdPodSize() {
        return adPodSize;
    }

    /**
     * ad is set once in the constructor and is never null afterwards.
     */
    public String getAdId() {
        return ad.getInlineAdId();
    }

    /**
     * The title of the advertised app
     * @return The title of the advertised app
     */
    public String getAppInstallTitle() {
        return appInstallTitle;
    }

    /**
     * @return The text for the ad link
     */
    public String getAppInstallButtonText() {
        return appInstallButtonText;
    }

    /**
     * A unique ID for the app
     * @return A unique id of the app
     */
    public String getAppInstallStoreID() {
        return appInstallStoreID;
    }

    /**
     * @return URL to the store icon for the app
     */
    public String getAppInstallStoreIconURL() {
        return appInstallStoreIconURL;
    }

    /**
     * A random String generated when the ad is set.
     *
     * @return A unique String set per ad
     */
    public String getImpressionId() {
        return impressionId;
    }

    /**
     * Gets the Set of all AdIds that are part of this Ad Break
     *
     * @return Set of AdIds that are part of the Ad Break.
     */
    public Set<String> getAdPodAdIds() {
        return adPodAdIds;
    }

    /**
     * Checks if the Ad has one of the app install extension types. Returns false by default.
     *
     * @return True if the Ad is type AppInstall. False otherwise.
     */
    public boolean isAppInstallAd() {
        // Each link is null-checked, so an ad without an inline creative returns false instead of
        // throwing.
        return ad != null && ad.hasInlineLinearCreative()
                && ad.getInLine() != null
                && ad.getInLine().getCreativeWithLinearType() != null
                && ad.getInLine().getCreativeWithLinearType().hasAppInstallExtensions();
    }

    /**
     * A TransparencyInfo provided when transparent advertising is available.
     *
     */
    public TransparencyInfo getTransparencyInfo() {
        return transparencyInfo;
    }

    /**
     * Instantiates an {@link AdViewabilityModel} with required indicator fields from this AdInfo
     */
    public AdViewabilityModel getAdViewabilityModel() {
        return new AdViewabilityModel(
                getAdId(),
                adPosition,
                adPodSize,
                duration,
                adPosition == adPodSize
        );
    }

    private void setAd(final VAST.Ad ad) {
        ValidatorUtils.notNull("Ad", ad);

        this.ad = ad;
        // An ad without an inline linear creative gets a duration of 0.
        this.duration = ad.hasInlineLinearCreative() ?
                ad.getInLine().getLinearCreative().getDuration() :
                0L;

        // Every AdInfo gets a fresh id, even for the same ad. equals and hashCode leave it out.
        this.impressionId = RandomUtil.generateRandomHexadecimal32Characters();

        // Must run after this.ad is assigned, because the extensions are read from that field.
        populateCreativeExtensions();

        // Inline transparency info takes precedence. The wrapper's value is used only when there
        // is no inline element or its value is null.
        if (ad.getInLine() != null) {
            this.transparencyInfo = ad.getInLine().getTransparencyInfo();
        }
        if (this.transparencyInfo == null && ad.getWrapper() != null) {
            this.transparencyInfo = ad.getWrapper().getTransparencyInfo();
        }
    }

    /**
     * Set the MediaFile to be used for creating video player.
     */
    public void setMediaFile(final LinearInlineType.MediaFile mediaFile) {
        ValidatorUtils.notNull("Media File", mediaFile);

        this.mediaFile = mediaFile;
    }

    /**
     * Sets the ad position in the ad pod. The ad position is a 1-based index of the current ad
     * in the ad pod (i.e. 1, 2, 3, 4...).
     */
    public void setAdPosition(final int position) {
        ValidatorUtils.positive("Ad position", position);

        this.adPosition = position;
    }

    /**
     * Check the ad is first or not.
     */
    public boolean isFirstAdInPod() {
        return this.adPosition == 1;
    }

    /**
     * Check the ad is last or not.
     */
    public boolean isLastAdInPod() {
        return this.getAdPosition() == this.getAdPodSize();
    }

    /**
     * Sets the ad pod size.
     */
    public void setAdPodSize(final int adPodSize) {
        ValidatorUtils.positive("AdPod size", adPodSize);

        this.adPodSize = adPodSize;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "ad=" + ad +
                ", mediaFile=" + mediaFile +
                ", adPosition=" + adPosition +
                ", adPodSize=" + adPodSize +
                ", duration=" + duration +
                ", appInstallTitle=" + appInstallTitle +
                ", appInstallButtonText=" + appInstallButtonText +
                ", appInstallStoreID=" + appInstallStoreID +
                ", appInstallStoreIconURL=" + appInstallStoreIconURL +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null ||
                getClass() != o.getClass()) {
            return false;
        }
        AdInfo adInfo = (AdInfo) o;
        // impressionId, transparencyInfo and adPodAdIds are not compared, so two instances for the
        // same ad and position compare equal.
        return adPosition == adInfo.adPosition &&
                adPodSize == adInfo.adPodSize &&
                duration == adInfo.duration &&
                Boolean.valueOf(areNullableStringsEqual(appInstallTitle, adInfo.appInstallTitle)) &&
                Boolean.valueOf(areNullableStringsEqual(appInstallButtonText, adInfo.appInstallButtonText)) &&
                Boolean.valueOf(areNullableStringsEqual(appInstallStoreID, adInfo.appInstallStoreID)) &&
                Boolean.valueOf(areNullableStringsEqual(appInstallStoreIconURL, adInfo.appInstallStoreIconURL)) &&
                Objects.equals(ad, adInfo.ad) &&
                Objects.equals(mediaFile, adInfo.mediaFile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ad, mediaFile,
                adPosition,
                adPodSize,
                duration,
                appInstallTitle,
                appInstallButtonText,
                appInstallStoreID,
                appInstallStoreIconURL);
    }

    /**
     * Populates the app install fields from the creative extensions of the inline linear creative.
     * Creative Extensions in the wrapper are ignored.
     */
    private void populateCreativeExtensions() {
        // If any link is missing, the app install fields keep their null values.
        if (ad == null || !ad.hasInlineLinearCreative() ||
                ad.getInLine() == null ||
                ad.getInLine().getCreativeWithLinearType() == null ||
                ad.getInLine().getCreativeWithLinearType().getCreativeExtensions() == null) {
            // No creative extensions present
            return;
        }
        CreativeExtensionsType creativeExtensions = ad.getInLine()
                .getCreativeWithLinearType().getCreativeExtensions();
        // Each supported extension is looked up by name. A blank value leaves its field null
        // rather than storing an empty string.
        for (SupportedCreativeExtensions creativeExtension : SupportedCreativeExtensions.values()) {
            String creativeExtensionValue = creativeExtensions.getValueFor(
                    creativeExtension.getExtensionName());
            if (StringUtils.isBlank(creativeExtensionValue)) {
                continue;
            }
            switch (creativeExtension) {
                case APP_INSTALL_TITLE: {
                    this.appInstallTitle = creativeExtensionValue;
                    break;
                }
                case APP_INSTALL_BUTTON_TEXT: {
                    this.appInstallButtonText = creativeExtensionValue;
                    break;
                }
                case APP_INSTALL_STORE_ID: {
                    this.appInstallStoreID = creativeExtensionValue;
                    break;
                }
                case APP_INSTALL_STORE_ICON: {
                    this.appInstallStoreIconURL = creativeExtensionValue;
                    break;
                }
                // Reached for an enum constant that has no case here. It is logged, not thrown.
                default: {
                    Log.e(LOG_TAG, "Unrecognized Creative Extension: " + creativeExtension);
                    break;
                }
            }
        }
    }

    /**
     * Null equals only null. Other strings are compared exactly, matching hashCode.
     */
    private Boolean areNullableStringsEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
