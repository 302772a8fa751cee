package com.amazon.avod.media.events;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Server settings of the media event reporting: whether it runs, how often a batch is sent, how
 * many unsent reports are kept, and whether the ads and the feature share one set of reporters.
 */
public class AloysiusConfig extends ConfigBase {
    private final ConfigurationValue<Boolean> mIsAloysiusEnabled;
    private final ConfigurationValue<Long> mReportingIntervalMillis;
    private final ConfigurationValue<Integer> mMaxStoredReports;
    private final ConfigurationValue<Boolean> mShouldUnifyMediaEventReporters;

    public static AloysiusConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final AloysiusConfig INSTANCE = new AloysiusConfig();
    }

    AloysiusConfig() {
        super("com.amazon.avod.media.events");
        mIsAloysiusEnabled = newBooleanConfigValue("aloysius_isEnabled", true, ConfigType.SERVER);
        mReportingIntervalMillis = newLongConfigValue("aloysius_reportingIntervalMillis", 60000L, ConfigType.SERVER);
        mMaxStoredReports = newIntConfigValue("aloysius_maxStoredReports", 50, ConfigType.SERVER);
        mShouldUnifyMediaEventReporters = newBooleanConfigValue("aloysius_shouldUnifyMediaEventReporters", false, ConfigType.SERVER);
    }

    public boolean isAloysiusEnabled() {
        return mIsAloysiusEnabled.getValue();
    }

    public long getReportingIntervalMillis() {
        return mReportingIntervalMillis.getValue();
    }

    public int getMaxStoredReports() {
        return mMaxStoredReports.getValue();
    }

    public boolean shouldUnifyMediaEventReporters() {
        return mShouldUnifyMediaEventReporters.getValue();
    }
}
