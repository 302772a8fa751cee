package com.amazon.avod.qos;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Server settings of the quality-of-service reporting: the version of the reporting settings the
 * server last sent, which goes with the reports.
 */
public class QoSConfig extends ConfigBase {
    public static final QoSConfig INSTANCE = new QoSConfig();

    private final ConfigurationValue<String> mReportingConfigVersion;

    QoSConfig() {
        super("com.amazon.avod.qos");
        mReportingConfigVersion = newStringConfigValue("qos_reportingConfigVersion", "0", ConfigType.SERVER);
    }

    public String getReportingConfigVersion() {
        return mReportingConfigVersion.getValue();
    }
}
