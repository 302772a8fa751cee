package com.amazon.avod.content.smoothstream.manifest;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * Checks applied to a refreshed live manifest against the one it replaces.
 */
public final class RefreshableManifestValidator {
    private RefreshableManifestValidator() {
    }

    /**
     * Server-set switches for the checks of refreshed manifests and their period views.
     */
    public static class RefreshableManifestValidatorConfig extends MediaConfigBase {
        private final ConfigurationValue<Float> mSlowManifestThresholdFactor =
                newFloatConfigValue("refreshableManifest_slowManifestThresholdFactor", 0.9f);
        private final ConfigurationValue<Boolean> mIsPeriodViewDebugLogsEnabled =
                newBooleanConfigValue("refreshableManifest_isPeriodViewDebugLogsEnabled", false);
        private final ConfigurationValue<Boolean> mManifestFragmentContiguityValidationEnabled =
                newBooleanConfigValue("refreshableManifest_manifestFragmentContiguityValidationEnabled", false);

        private static final class SingletonHolder {
            private static final RefreshableManifestValidatorConfig INSTANCE = new RefreshableManifestValidatorConfig();
        }

        @Nonnull
        public static RefreshableManifestValidatorConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }

        private RefreshableManifestValidatorConfig() {
        }

        /**
         * @return the growth factor (timeline gained per wall-clock time) below which a growing
         * manifest counts as slow.
         */
        public float getSlowManifestThresholdFactor() {
            return mSlowManifestThresholdFactor.getValue();
        }

        public boolean isPeriodViewDebugLogsEnabled() {
            return mIsPeriodViewDebugLogsEnabled.getValue();
        }

        public boolean getManifestFragmentContiguityValidationEnabled() {
            return mManifestFragmentContiguityValidationEnabled.getValue();
        }
    }
}
