package com.amazon.avod.qos.metadata;

import com.google.common.collect.ImmutableMap;

/**
 * Names used in the quality-of-service reports.
 */
public final class QOSMetaData {
    /**
     * The attribute each plugin's availability is reported under, by plugin name; a plugin not
     * named here is reported under its own name.
     */
    public static final ImmutableMap<String, String> PLUGIN_NAME_TO_AVAILABILITY_ATTRIBUTES_MAP = ImmutableMap.of();

    private QOSMetaData() {
    }
}
