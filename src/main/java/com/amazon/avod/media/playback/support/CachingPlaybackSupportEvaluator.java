/*
 * Answers device playback-capability queries (resolution tiers, HDR, audio and video codecs,
 * override lists) either from a persistent cache or from a delegate evaluator. Until initialize
 * supplies the delegate and completes the latch, the queries marked SafeBeforeInitialization read
 * values stored by the nested config, which survive across runs. After that, each of those queries
 * is forwarded to the delegate, and the answer is written back to the config whenever it differs
 * from the stored one. initialize seeds the cache from the delegate with a null renderer scheme
 * and then flags it as cached, and requiresMediaSystemInitialization reads that flag. The
 * multi-key decryption check has no cached value and waits on the latch instead.
 */
package com.amazon.avod.media.playback.support;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.annotate.SafeBeforeInitialization;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * CachingPlaybackSupportEvaluator is a {@link PlaybackSupportEvaluator} implementation which wraps another instance of a
 * {@link PlaybackSupportEvaluator} to which all queries are delegated after this class has been initialized.
 *
 * <p>
 * If initialization is not completed, then the results from the cached data outputted by its delegate (if any cached data
 * exists) are returned.
 */
public class CachingPlaybackSupportEvaluator implements PlaybackSupportEvaluator {

    /**
     * Separates the cached phase from the delegated phase: every cached query checks isInitialized
     * to pick its source, and initialize both starts and completes it.
     */
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);

    /**
     * Assigned only in initialize, before the latch is completed there; the query methods read it
     * only after the latch reports initialization or after waiting on it.
     */
    private PlaybackSupportEvaluator mPlaybackSupportEvaluatorDelegate;

    /**
     * Persistent store whose values, written in one run, are what the queries return before
     * initialization in a later run.
     */
    private final CachedPlaybackSupportConfig mCachedPlaybackSupportConfig;

    /**
     * Returns the shared evaluator; the holder class is first loaded on this call, so the instance
     * and its config are created then.
     */
    public static CachingPlaybackSupportEvaluator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Lets code in this package supply its own config; a null config fails at once with
     * NullPointerException.
     */
    CachingPlaybackSupportEvaluator(@Nonnull final CachedPlaybackSupportConfig cachedPlaybackSupportConfig) {
        mCachedPlaybackSupportConfig = Preconditions.checkNotNull(cachedPlaybackSupportConfig, "cachedPlaybackSupportConfig");
    }

    /**
     * Binds to the config singleton, so every evaluator built this way reads and writes the same
     * persisted values.
     */
    public CachingPlaybackSupportEvaluator() {
        this(CachedPlaybackSupportConfig.getInstance());
    }

    /**
     * Starts the latch with a 180-second bound before any delegate call, so the seeding below runs
     * inside that window; until it completes, queries see only cached values.
     */
    public void initialize(@Nonnull PlaybackSupportEvaluator playbackSupportEvaluator) {
        Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mInitializationLatch.start(180L, TimeUnit.SECONDS);

        // Assigned before the cache is seeded because every seeding call below goes through this
        // field.
        mPlaybackSupportEvaluatorDelegate = playbackSupportEvaluator;

        // Populate the cache from the delegate before marking it as cached and releasing waiting threads.
        mCachedPlaybackSupportConfig.setPlaybackSupportInfo(mPlaybackSupportEvaluatorDelegate.getPlaybackSupportInfo(null));
        mCachedPlaybackSupportConfig.setIsUhdSupported(mPlaybackSupportEvaluatorDelegate.isUhdSupported(null));
        mCachedPlaybackSupportConfig.setIsHdSupported(mPlaybackSupportEvaluatorDelegate.isHdSupported(null));
        mCachedPlaybackSupportConfig.setIsHdrSupported(mPlaybackSupportEvaluatorDelegate.isHdrSupported(null));
        mCachedPlaybackSupportConfig.setIsDolbyDigitalPlusSupported(mPlaybackSupportEvaluatorDelegate.isDolbyDigitalPlusSupported(null));
        mCachedPlaybackSupportConfig.setIsHevcSupported(mPlaybackSupportEvaluatorDelegate.isHevcSupported(null));
        mCachedPlaybackSupportConfig.setDeviceVideoCodecOverride(mPlaybackSupportEvaluatorDelegate.getDeviceVideoCodecOverride(null));
        mCachedPlaybackSupportConfig.setDeviceBitrateAdaptionsOverride(mPlaybackSupportEvaluatorDelegate.getDeviceBitrateAdaptationsOverride(null));

        // Flagged only after every value above has been written, so a persisted true means seeding
        // reached this point; from then on requiresMediaSystemInitialization returns false, in
        // this run and later ones.
        mCachedPlaybackSupportConfig.onCachedData();

        // Completing last means queries switch to the delegate only once the field is set and the
        // cache is seeded.
        mInitializationLatch.complete();
    }

    /**
     * @return true if no cached results exist and the media system must be initialized; false otherwise.
     */
    public boolean requiresMediaSystemInitialization() {
        // Example: on a first run with nothing persisted, the flag holds its default false, so
        // this returns true; after any run that reached onCachedData it returns false, even before
        // initialize is called in the current run.
        return !mCachedPlaybackSupportConfig.hasCachedData();
    }

    @Nonnull
    @SafeBeforeInitialization
    @Override
    public PlaybackSupportInfo getPlaybackSupportInfo(@Nullable RendererSchemeType rendererSchemeType) {
        final PlaybackSupportInfo playbackSupportInfo;
        // Same pattern as the other cached queries: delegate once initialized, otherwise the
        // stored value, with no blocking on either path.
        if (mInitializationLatch.isInitialized()) {
            playbackSupportInfo = mPlaybackSupportEvaluatorDelegate.getPlaybackSupportInfo(
                rendererSchemeType);

            // Enum constants compare by identity, so != is a value check here; the write happens
            // only when the answer changes, so repeated equal answers cause no persistent update.
            if (playbackSupportInfo != mCachedPlaybackSupportConfig.getPlaybackSupportInfo()) {
                // The stored value follows the most recent scheme queried, not only the null
                // scheme used in initialize, so a later run's pre-initialization answer matches
                // the last call made here.
                mCachedPlaybackSupportConfig.setPlaybackSupportInfo(playbackSupportInfo);
            }
        } else {
            playbackSupportInfo = mCachedPlaybackSupportConfig.getPlaybackSupportInfo();
        }

        return playbackSupportInfo;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isUhdSupported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isUhdSupported;

        // Example: the delegate returns true while the cache holds its default false, so true is
        // stored, and the next run answers true here before initialize.
        if (mInitializationLatch.isInitialized()) {
            isUhdSupported = mPlaybackSupportEvaluatorDelegate.isUhdSupported(rendererSchemeType);

            if (isUhdSupported != mCachedPlaybackSupportConfig.isUhdSupported()) {
                mCachedPlaybackSupportConfig.setIsUhdSupported(isUhdSupported);
            }
        } else {
            isUhdSupported = mCachedPlaybackSupportConfig.isUhdSupported();
        }

        return isUhdSupported;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isHdSupported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isHdSupported;

        // Before initialization this returns the stored value, or false if nothing was ever
        // persisted.
        if (mInitializationLatch.isInitialized()) {
            isHdSupported = mPlaybackSupportEvaluatorDelegate.isHdSupported(rendererSchemeType);

            if (isHdSupported != mCachedPlaybackSupportConfig.isHdSupported()) {
                mCachedPlaybackSupportConfig.setIsHdSupported(isHdSupported);
            }
        } else {
            isHdSupported = mCachedPlaybackSupportConfig.isHdSupported();
        }

        return isHdSupported;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isHdrSupported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isHdrSupported;

        // An equal answer leaves the stored value untouched; only a changed answer is persisted.
        if (mInitializationLatch.isInitialized()) {
            isHdrSupported = mPlaybackSupportEvaluatorDelegate.isHdrSupported(rendererSchemeType);

            if (isHdrSupported != mCachedPlaybackSupportConfig.isHdrSupported()) {
                mCachedPlaybackSupportConfig.setIsHdrSupported(isHdrSupported);
            }
        } else {
            isHdrSupported = mCachedPlaybackSupportConfig.isHdrSupported();
        }

        return isHdrSupported;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isDolbyDigitalPlusSupported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isDolbyDigitalPlusSupported;

        // Forwards the caller's scheme to the delegate, so the cached value follows whichever
        // scheme was asked last.
        if (mInitializationLatch.isInitialized()) {
            isDolbyDigitalPlusSupported = mPlaybackSupportEvaluatorDelegate.isDolbyDigitalPlusSupported(rendererSchemeType);

            if (isDolbyDigitalPlusSupported != mCachedPlaybackSupportConfig.isDolbyDigitalPlusSupported()) {
                mCachedPlaybackSupportConfig.setIsDolbyDigitalPlusSupported(isDolbyDigitalPlusSupported);
            }
        } else {
            isDolbyDigitalPlusSupported = mCachedPlaybackSupportConfig.isDolbyDigitalPlusSupported();
        }

        return isDolbyDigitalPlusSupported;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isHevcSupported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isHevcSupported;

        // Pre-initialization answers come from the value initialize seeded in some earlier run, or
        // false.
        if (mInitializationLatch.isInitialized()) {
            isHevcSupported = mPlaybackSupportEvaluatorDelegate.isHevcSupported(rendererSchemeType);

            if (isHevcSupported != mCachedPlaybackSupportConfig.isHevcSupported()) {
                mCachedPlaybackSupportConfig.setIsHevcSupported(isHevcSupported);
            }
        } else {
            isHevcSupported = mCachedPlaybackSupportConfig.isHevcSupported();
        }

        return isHevcSupported;
    }

    @SafeBeforeInitialization
    @Override
    public boolean isAv1Supported(@Nullable RendererSchemeType rendererSchemeType) {
        final boolean isAv1Supported;

        // Unlike the values seeded in initialize, the AV1 entry is written only here, after
        // initialization, when the delegate's answer differs from the stored one.
        if (mInitializationLatch.isInitialized()) {
            isAv1Supported = mPlaybackSupportEvaluatorDelegate.isAv1Supported(rendererSchemeType);

            if (isAv1Supported != mCachedPlaybackSupportConfig.isAv1Supported()) {
                mCachedPlaybackSupportConfig.setIsAv1Supported(isAv1Supported);
            }
        } else {
            isAv1Supported = mCachedPlaybackSupportConfig.isAv1Supported();
        }

        return isAv1Supported;
    }

    @Nonnull
    @SafeBeforeInitialization
    @Override
    public List<String> getDeviceVideoCodecOverride(@Nullable RendererSchemeType rendererSchemeType) {
        final List<String> deviceVideoCodecOverride;

        if (mInitializationLatch.isInitialized()) {
            deviceVideoCodecOverride = mPlaybackSupportEvaluatorDelegate.getDeviceVideoCodecOverride(rendererSchemeType);

            // Objects.equal handles null and otherwise uses List.equals, which compares element by
            // element in order, so an equal list from the delegate causes no write.
            if (!Objects.equal(deviceVideoCodecOverride, mCachedPlaybackSupportConfig.getDeviceVideoCodecOverride())) {
                mCachedPlaybackSupportConfig.setDeviceVideoCodecOverride(deviceVideoCodecOverride);
            }
        } else {
            deviceVideoCodecOverride = mCachedPlaybackSupportConfig.getDeviceVideoCodecOverride();
        }

        return deviceVideoCodecOverride;
    }

    @Nonnull
    @SafeBeforeInitialization
    @Override
    public List<String> getDeviceBitrateAdaptationsOverride(@Nullable RendererSchemeType rendererSchemeType) {
        final List<String> deviceBitrateAdaptationsOverride;

        if (mInitializationLatch.isInitialized()) {
            deviceBitrateAdaptationsOverride = mPlaybackSupportEvaluatorDelegate.getDeviceBitrateAdaptationsOverride(rendererSchemeType);

            // Same change-only write-back as the codec override list, compared element by element.
            if (!Objects.equal(deviceBitrateAdaptationsOverride, mCachedPlaybackSupportConfig.getDeviceBitrateAdaptationsOverride())) {
                mCachedPlaybackSupportConfig.setDeviceBitrateAdaptionsOverride(deviceBitrateAdaptationsOverride);
            }
        } else {
            deviceBitrateAdaptationsOverride = mCachedPlaybackSupportConfig.getDeviceBitrateAdaptationsOverride();
        }

        return deviceBitrateAdaptationsOverride;
    }

    @Override
    public boolean isMultiKeyDecryptionSupported(@Nullable final RendererSchemeType rendererSchemeType, @Nonnull final ContentType contentType) {
        // This check cannot be performed safely prior to initialization.
        mInitializationLatch.waitOnInitializationUninterruptibly();
        // Has no cached counterpart, so the answer always comes from the delegate, after the wait
        // above.
        return mPlaybackSupportEvaluatorDelegate.isMultiKeyDecryptionSupported(rendererSchemeType, contentType);
    }

    @Nonnull
    @SafeBeforeInitialization
    @Override
    public ImmutableList<HdrFormat> getSupportedHdrFormats(@Nullable RendererSchemeType rendererSchemeType) {
        final ImmutableList<HdrFormat> supportedHdrFormats;

        if (mInitializationLatch.isInitialized()) {
            supportedHdrFormats = mPlaybackSupportEvaluatorDelegate.getSupportedHdrFormats(rendererSchemeType);

            // The delegate's formats are compared with the stored list decoded back to enum
            // values; on a difference, setDeviceSupportedHdrFormats converts them to names before
            // storing.
            if (!Objects.equal(supportedHdrFormats, mCachedPlaybackSupportConfig.getSupportedHdrFormats())) {
                mCachedPlaybackSupportConfig.setDeviceSupportedHdrFormats(supportedHdrFormats);
            }
        } else {
            supportedHdrFormats = mCachedPlaybackSupportConfig.getSupportedHdrFormats();
        }

        return supportedHdrFormats;
    }

    /**
     * Contains the cached values for the {@link PlaybackSupportEvaluator}'s methods.
     *
     * This is implemented as a config to facilitate storing the cache values
     * in persistent data.
     */
    static class CachedPlaybackSupportConfig extends MediaConfigBase {
        /**
         * Set true only by onCachedData and never reset in this class; it alone decides
         * requiresMediaSystemInitialization.
         */
        private final ConfigurationValue<Boolean> mHasCachedData;
        private final ConfigurationValue<PlaybackSupportInfo> mPlaybackSupportInfo;
        private final ConfigurationValue<Boolean> mIsUhdSupported;
        private final ConfigurationValue<Boolean> mIsHdSupported;
        private final ConfigurationValue<Boolean> mIsHdrSupported;
        private final ConfigurationValue<Boolean> mIsDolbyDigitalPlusSupported;
        private final ConfigurationValue<Boolean> mIsDolbyDigitalPlusWithAtmosSupported;
        private final ConfigurationValue<Boolean> mIsHevcSupported;
        private final ConfigurationValue<Boolean> mIsAv1Supported;
        private final ConfigurationValue<List<String>> mDeviceVideoCodecOverride;
        private final ConfigurationValue<List<String>> mDeviceBitrateAdaptationsOverride;
        /**
         * Held as enum names rather than enum values; setDeviceSupportedHdrFormats and
         * getSupportedHdrFormats convert in each direction.
         */
        private final ConfigurationValue<List<String>> mDeviceSupportedHdrFormats;

        public static CachedPlaybackSupportConfig getInstance() {
            return CachedPlaybackSupportConfig.SingletonHelper.INSTANCE;
        }

        private CachedPlaybackSupportConfig() {
            // Every entry is PERSISTENT and identified by its string key, and each default shown
            // here is what a query returns before initialization when nothing has been stored.
            mHasCachedData = newBooleanConfigValue("isPlaybackSupportCached", false, ConfigType.PERSISTENT);
            // Defaults to SUPPORTED_HARDWARE, so getPlaybackSupportInfo never returns null before
            // initialization on a run with nothing persisted.
            mPlaybackSupportInfo = newEnumConfigValue("playbackSupportInfo_Cache", PlaybackSupportInfo.SUPPORTED_HARDWARE, PlaybackSupportInfo.class, ConfigType.PERSISTENT);
            mIsUhdSupported = newBooleanConfigValue("isUhdSupported_Cache", false, ConfigType.PERSISTENT);
            mIsHdSupported = newBooleanConfigValue("isHdSupported_Cache", false, ConfigType.PERSISTENT);
            mIsHdrSupported = newBooleanConfigValue("isHdrSupported_Cache", false, ConfigType.PERSISTENT);
            mIsDolbyDigitalPlusSupported = newBooleanConfigValue("isDolyDigitalPlusSupported_Cache", false, ConfigType.PERSISTENT);
            mIsDolbyDigitalPlusWithAtmosSupported = newBooleanConfigValue("isDolyDigitalPlusWithAtmosSupported_Cache", false, ConfigType.PERSISTENT);
            mIsHevcSupported = newBooleanConfigValue("isHevcSupported_Cache", false, ConfigType.PERSISTENT);
            mIsAv1Supported = newBooleanConfigValue("isAv1Supported_Cache", false, ConfigType.PERSISTENT);
            // Stored with ';' as the separator between list elements.
            mDeviceVideoCodecOverride = newStringListConfigValue("deviceVideoCodecOverride_Cache", "", ";", ConfigType.PERSISTENT);
            mDeviceBitrateAdaptationsOverride = newStringListConfigValue(
                "deviceBitrateAdaptationsOverride_Cache", "", ";", ConfigType.PERSISTENT);
            // Defaults to the single name of HdrFormat.None, so before any write
            // getSupportedHdrFormats yields a one-element list holding None.
            mDeviceSupportedHdrFormats = newStringListConfigValue(
                    "deviceSupportedHdrFormats_Cache", HdrFormat.None.name(), ";", ConfigType.PERSISTENT);
        }

        public boolean hasCachedData() {
            return mHasCachedData.getValue();
        }

        public void onCachedData() {
            // Written only once the evaluator has stored all seeded values, never by the
            // individual setters.
            mHasCachedData.updateValue(true);
        }

        public PlaybackSupportInfo getPlaybackSupportInfo() {
            return mPlaybackSupportInfo.getValue();
        }

        public void setPlaybackSupportInfo(final PlaybackSupportInfo playbackSupportInfo) {
            mPlaybackSupportInfo.updateValue(playbackSupportInfo);
        }

        public boolean isUhdSupported() {
            return mIsUhdSupported.getValue();
        }

        public void setIsUhdSupported(final boolean isUhdSupported) {
            mIsUhdSupported.updateValue(isUhdSupported);
        }

        public boolean isHdSupported() {
            return mIsHdSupported.getValue();
        }

        public void setIsHdSupported(final boolean isHdSupported) {
            mIsHdSupported.updateValue(isHdSupported);
        }

        public boolean isHdrSupported() {
            return mIsHdrSupported.getValue();
        }

        public void setIsHdrSupported(final boolean isHdrSupported) {
            mIsHdrSupported.updateValue(isHdrSupported);
        }

        public boolean isDolbyDigitalPlusSupported() {
            return mIsDolbyDigitalPlusSupported.getValue();
        }

        public void setIsDolbyDigitalPlusSupported(final boolean isDolbyDigitalPlusSupported) {
            mIsDolbyDigitalPlusSupported.updateValue(isDolbyDigitalPlusSupported);
        }

        public boolean isDolbyDigitalPlusWithAtmosSupported() {
            return mIsDolbyDigitalPlusWithAtmosSupported.getValue();
        }

        public void setIsDolbyDigitalPlusWithAtmosSupported(final boolean isDolbyDigitalPlusWithAtmosSupported) {
            mIsDolbyDigitalPlusWithAtmosSupported.updateValue(isDolbyDigitalPlusWithAtmosSupported);
        }

        public boolean isHevcSupported() {
            return mIsHevcSupported.getValue();
        }

        public void setIsHevcSupported(final boolean isHevcSupported) {
            mIsHevcSupported.updateValue(isHevcSupported);
        }

        public boolean isAv1Supported() {
            return mIsAv1Supported.getValue();
        }

        public void setIsAv1Supported(final boolean isAv1Supported) {
            mIsAv1Supported.updateValue(isAv1Supported);
        }

        public List<String> getDeviceVideoCodecOverride() {
            return mDeviceVideoCodecOverride.getValue();
        }

        public void setDeviceVideoCodecOverride(final List<String> deviceVideoCodecOverride) {
            mDeviceVideoCodecOverride.updateValue(deviceVideoCodecOverride);
        }

        public List<String> getDeviceBitrateAdaptationsOverride() {
            return mDeviceBitrateAdaptationsOverride.getValue();
        }

        public void setDeviceBitrateAdaptionsOverride(final List<String> deviceBitrateAdaptationsOverride) {
            mDeviceBitrateAdaptationsOverride.updateValue(deviceBitrateAdaptationsOverride);
        }

        public void setDeviceSupportedHdrFormats(final ImmutableList<HdrFormat> deviceSupportedHdrFormats) {
            // Enum values become their names so they fit the string-list value; the input order is
            // kept.
            final List<String> formatStrings = Lists.newArrayList();

            for (final HdrFormat format : deviceSupportedHdrFormats) {
                formatStrings.add(format.name());
            }
            mDeviceSupportedHdrFormats.updateValue(formatStrings);
        }

        public ImmutableList<HdrFormat> getSupportedHdrFormats() {
            final ImmutableList.Builder<HdrFormat> hdrFormatBuilder = ImmutableList.builder();
            
            // Each stored name is turned back with valueOf, which throws IllegalArgumentException
            // for a name matching no constant, so stored names must keep matching HdrFormat
            // constants.
            for (final String format : mDeviceSupportedHdrFormats.getValue()) {
                hdrFormatBuilder.add(HdrFormat.valueOf(format));
            }
            
            // A new immutable list is built on every call, so callers cannot change the stored
            // data through it.
            return hdrFormatBuilder.build();
        }

        /**
         * Holder class delays creating the config until getInstance first runs; JVM class
         * initialization creates it exactly once.
         */
        private static final class SingletonHelper {
            public static final CachedPlaybackSupportConfig INSTANCE = new CachedPlaybackSupportConfig();
        }
    }

    /**
     * Its INSTANCE uses the public constructor and so shares the config singleton with any other
     * evaluator built without an explicit config.
     */
    private static class SingletonHolder {
        public static final CachingPlaybackSupportEvaluator INSTANCE = new CachingPlaybackSupportEvaluator();
    }
}
