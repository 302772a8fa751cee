package com.amazon.avod.content.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.MapParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * The network stats the server gives for each cluster label, under each cluster model version:
 * {"v4": {"label": [throughput, ..., latency]}}.
 */
public class ClusterModelConfig extends ConfigBase {
    private final ConfigurationValue<ImmutableMap<String, ImmutableMap<String, ImmutableList<Double>>>> mClusterModel;

    public static ClusterModelConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final ClusterModelConfig INSTANCE = new ClusterModelConfig();
    }

    ClusterModelConfig() {
        super("com.amazon.avod.content.config");
        mClusterModel = newJacksonJsonConfigValue("playback_clusterModel", null, ConfigType.SERVER,
                MapParser.newParser(SimpleParsers.StringParser.INSTANCE,
                        MapParser.newParser(SimpleParsers.StringParser.INSTANCE,
                                ListParser.newParser(SimpleParsers.DoubleParser.INSTANCE))));
    }

    /**
     * @return the stats by model version and cluster label, or null when the server sends none.
     */
    @Nullable
    public ImmutableMap<String, ImmutableMap<String, ImmutableList<Double>>> getClusterModel() {
        return mClusterModel.getValue();
    }
}
