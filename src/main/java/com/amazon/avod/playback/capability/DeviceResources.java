package com.amazon.avod.playback.capability;

import com.amazon.avod.content.dash.quality.heuristic.HeuristicAlgorithm;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.RateLimiter;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceResources provides global access to media-related resources available to the device.
 */
public class DeviceResources {
    /* package */ static final String JAVA_MEMINFO = "javaHeap";
    /* package */ static final String NATIVE_MEMINFO = "nativeHeap";
    /**
     * 0.1 permits per second is one permit every 10 seconds, so memory stats are logged at most
     * once per 10 s.
     */
    private static final double FREQUENCY_10_SEC_RATE = 0.1;

    private final Runtime mRuntime;
    private final RateLimiter mRateLimiter;
    private final ThirdPartyConfigurationProfile mProfile;

    // Data members documented in getters/setters
    private ContentType mContentType = ContentType.Feature;
    private int mMinimumUpdatePeriodInSeconds;
    private int mDelayBehindLiveHeadInSeconds;
    /**
     * The native sizes are int, so they cannot exceed Integer.MAX_VALUE bytes (about 2 GiB). They
     * read zero until a setter runs.
     */
    private int mNativeHeapMaxSizeInBytes;
    private int mNativeHeapUsedSizeInBytes;
    private int mNativeHeapAvailableSizeInBytes;
    /**
     * Stays null until setHeuristicAlgorithm is called.
     */
    private HeuristicAlgorithm mHeuristicAlgorithm;
    private String mTimeoutStrategy = "";
    private String mReviewProgressStrategy = "";
    private String mTunneledPlaybackInfo = "NA";
    private double mDesiredQualityScore = 0.0;

    /**
     * Constructor which is hidden by the singleton pattern.
     */
    /*package*/ DeviceResources(final Runtime runtime,
                                @Nonnull final RateLimiter rateLimiter,
                                @Nonnull final ThirdPartyConfigurationProfile thirdPartyConfigurationProfile) {
        mRuntime = runtime;
        mMinimumUpdatePeriodInSeconds = 0;
        mDelayBehindLiveHeadInSeconds = 0;
        // The limiter and profile are checked for null here, so later calls can use them without
        // checks.
        mRateLimiter = Preconditions.checkNotNull(rateLimiter, "rateLimiter");
        mProfile = Preconditions.checkNotNull(thirdPartyConfigurationProfile, "thirdPartyConfigurationProfile");
    }

    /**
     * Gets the singleton instance of DeviceResources.
     * @return the singleton instance of DeviceResources
     */
    public static DeviceResources getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @return Content type.
     */
    public ContentType getContentType() {
        return mContentType;
    }

    /**
     * @param contentType Content type.
     */
    public void setContentType(final ContentType contentType) {
        mContentType = contentType;
    }

    /**
     * @return time in seconds to wait between requesting manifest updates for live
     *      streams. Returns zero if it's not available yet.
     */
    public int getMinimumUpdatePeriodInSeconds() {
        return mMinimumUpdatePeriodInSeconds;
    }

    /**
     * @param minimumUpdatePeriodInSeconds time in seconds to wait between requesting manifest updates for live
     * stream.
     */
    public void setMinimumUpdatePeriodInSeconds(final int minimumUpdatePeriodInSeconds) {
        mMinimumUpdatePeriodInSeconds = minimumUpdatePeriodInSeconds;
    }

    /**
     * @return optional offset on live head. Returns zero if offset not defined.
     */
    public int getDelayBehindLiveHeadInSeconds() {
        return mDelayBehindLiveHeadInSeconds;
    }

    /**
     * @param delayBehindLiveHeadInSeconds optional offset on live head.
     */
    public void setDelayBehindLiveHeadInSeconds(final int delayBehindLiveHeadInSeconds) {
        mDelayBehindLiveHeadInSeconds = delayBehindLiveHeadInSeconds;
    }

    /**
     * @return native heap maximum heap size in bytes.
     */
    public int getNativeHeapMaxSizeInBytes() {
        return mNativeHeapMaxSizeInBytes;
    }

    /**
     * @param nativeHeapMaxSizeInBytes native heap maximum heap size in bytes.
     */
    public void setNativeHeapMaxSizeInBytes(final int nativeHeapMaxSizeInBytes) {
        mNativeHeapMaxSizeInBytes = nativeHeapMaxSizeInBytes;
    }

    /**
     * @return current native heap size.
     */
    public int getNativeHeapUsedSizeInBytes() {
        return mNativeHeapUsedSizeInBytes;
    }

    /**
     * @param nativeHeapUsedSizeInBytes current native heap size.
     */
    public void setNativeHeapUsedSizeInBytes(final int nativeHeapUsedSizeInBytes) {
        mNativeHeapUsedSizeInBytes = nativeHeapUsedSizeInBytes;

        // Log memory statistics at a limited rate.
        if (mRateLimiter.tryAcquire()) {
            logPlayerMemoryStats();
        }
    }

    /**
     * @return current available native memory size.
     */
    public int getNativeHeapAvailableSizeInBytes() {
        return mNativeHeapAvailableSizeInBytes;
    }

    /**
     * @param nativeHeapAvailableSizeInBytes current available native memory size.
     */
    public void setNativeHeapAvailableSizeInBytes(final int nativeHeapAvailableSizeInBytes) {
        mNativeHeapAvailableSizeInBytes = nativeHeapAvailableSizeInBytes;
    }

    /**
     * Returns the string representing the device profile
     *
     * @return Device profile name.
     */
    @Nullable
    public String getDeviceProfileName() {
        return mProfile.getDeviceProfileName();
    }

    /**
     * Writes memory statistics of the Device Resources to a debug log.
     */
    private void logPlayerMemoryStats() {
        DLog.devf("PlayerMemoryStats: %s | %s",
                String.format(Locale.US,
                        "Java heap: %.2f MB / %.2f MB",
                        DataUnit.BYTES.toMegaBytes(mRuntime.totalMemory() - mRuntime.freeMemory()),
                        DataUnit.BYTES.toMegaBytes(mRuntime.maxMemory())),
                String.format(Locale.US,
                        "Native heap: %.2f MB / %.2f MB",
                        DataUnit.BYTES.toMegaBytes(mNativeHeapUsedSizeInBytes),
                        DataUnit.BYTES.toMegaBytes(mNativeHeapMaxSizeInBytes)));
    }

    /**
     * @return current application memory usage.
     */
    public float getCurrentApplicationMemoryUsageInMB() {
        // Used Java heap is the reserved heap minus its free part. For example, total 64 MB and
        // free 16 MB give 48 MB. maxMemory is the ceiling the heap may grow to.
        return DataUnit.BYTES.toMegaBytes(mRuntime.totalMemory() - mRuntime.freeMemory());
    }

    /**
     * @return max heap size value.
     */
    public float getApplicationMaxHeapSizeMaxHeapSizeInMB() {
        return DataUnit.BYTES.toMegaBytes(mRuntime.maxMemory());
    }

    /**
     * @return the memory related portion of the device resources as a JSON string.
     *         null if the json string generation fails for some reason.
     */
    @Nullable
    public String getMemoryUsageAsJsonString() {
        // A JSONException is turned into a null result, so callers must handle null rather than an
        // exception.
        final JSONObject memoryJsonObj = new JSONObject();
        try {
            appendMemoryInformationToJsonObject(memoryJsonObj);
        } catch (final JSONException ex) {
            DLog.warnf("Could not create create json format of the memory portion of device resources: %s", ex);
            return null;
        }
        return memoryJsonObj.toString();
    }

    /**
     * Populates the memory related resources info to a json object.
     */
    public JSONObject appendMemoryInformationToJsonObject(@Nonnull final JSONObject jsonObj) throws JSONException {
        // The given object is filled in place and returned, so existing keys with these names are
        // overwritten.
        Preconditions.checkNotNull(jsonObj, "jsonObj");
        
        // Values are written as "used(max) MB". For example, 48.5 used and 256 max give
        // "48.50(256) MB". Locale.US keeps the decimal point a '.' whatever the device locale is.
        jsonObj.put(JAVA_MEMINFO, String.format(Locale.US, "%.2f(%.0f) MB",
                                                    getCurrentApplicationMemoryUsageInMB(),
                                                    getApplicationMaxHeapSizeMaxHeapSizeInMB()));

        jsonObj.put(NATIVE_MEMINFO, String.format(Locale.US, "%.2f(%.0f) MB",
                                                      DataUnit.BYTES.toMegaBytes(getNativeHeapUsedSizeInBytes()),
                                                      DataUnit.BYTES.toMegaBytes(getNativeHeapMaxSizeInBytes())));

        return jsonObj;
    }

    /**
     * @return the heuristic algorithm, or null if none has been set.
     */
    @Nullable
    public HeuristicAlgorithm getHeuristicAlgorithm() {
        return mHeuristicAlgorithm;
    }

    /**
     * @param heuristicAlgorithm HeuristicAlgorithm enum type.
     */
    public void setHeuristicAlgorithm(@Nonnull final HeuristicAlgorithm heuristicAlgorithm) {
        this.mHeuristicAlgorithm = heuristicAlgorithm;
    }

    /**
     * @return timeout strategy.
     */
    @Nonnull
    public String getTimeoutStrategy() {
        return mTimeoutStrategy;
    }

    /**
     * @param timeoutStrategy string which describes strategy when timeout occurred.
     */
    public void setTimeoutStrategy(@Nonnull final String timeoutStrategy) {
        Preconditions.checkNotNull(timeoutStrategy, "timeoutStrategy");
        mTimeoutStrategy = timeoutStrategy;
    }

    /**
     * @return review progress strategy.
     */
    @Nonnull
    public String getReviewProgressStrategy() {
        return mReviewProgressStrategy;
    }

    /**
     * @param reviewProgressStrategy string which describes strategy associated with
     *  reviewing progress state.
     */
    public void setReviewProgressStrategy(@Nonnull final String reviewProgressStrategy) {
        Preconditions.checkNotNull(reviewProgressStrategy, "reviewProgressStrategy");
        mReviewProgressStrategy = reviewProgressStrategy;
    }

    /**
     * @return tunneled playback information
     */
    @Nonnull
    public String getTunneledPlaybackInfo() {
        return mTunneledPlaybackInfo;
    }

    /**
     * @param tunneledPlaybackInfo string which describes the tunneled playback status
     */
    public void setTunneledPlaybackInfo(@Nonnull final String tunneledPlaybackInfo) {
        Preconditions.checkNotNull(tunneledPlaybackInfo, "tunneledPlaybackInfo");
        mTunneledPlaybackInfo = tunneledPlaybackInfo;
    }


    /**
     * Defaults to 0.0. No range is enforced on set.
     */
    public double getDesiredQualityScore() {
        return mDesiredQualityScore;
    }

    public void setDesiredQualityScore(double qualityScore) {
        mDesiredQualityScore = qualityScore;
    }

    private static class Holder {
        /**
         * The holder class is initialized on the first getInstance call, so the instance is built
         * lazily. JVM class initialization runs that once, even across threads.
         */
        private static DeviceResources INSTANCE = new DeviceResources();
    }

    private DeviceResources() {
        // Production wiring uses the real runtime, the 10-second limiter and the shared profile.
        // The package constructor lets these be injected instead.
        this(Runtime.getRuntime(), RateLimiter.create(FREQUENCY_10_SEC_RATE), ThirdPartyConfigurationProfile.getInstance());
    }
}
