package com.amazon.avod.content.config

import com.google.common.collect.ImmutableList

/**
 * Class that parses cluster label into clusterModelVersion, otherAttributes
 * Use the value of clusterLabelVersion to use the corresponding network stats
 */
object ClusterModelParserUtils {
    /** For old clustering, positions of the stats in the stats list  */
    private const val AVERAGE_THROUGHPUT_INDEX_V0 = 0
    private const val AVERAGE_LATENCY_INDEX_V0 = 3

    /** For new clustering, positions of the stats in the stats list  */
    private const val AVERAGE_THROUGHPUT_INDEX_DEFAULT = 0
    private const val AVERAGE_LATENCY_INDEX_DEFAULT = 2
    const val UNDEFINED_VALUE = -1.0

    /**
     * To get cluster label version and other attributes, we split the string on "--"
     * Example: sample cluster label:  "v4-nj--CdnThrottling-v1" -> "v4-nj", "CdnThrottling-v1"
     */
    private const val CLUSTER_MODEL_POSITION = 1
    private const val CLUSTER_LABEL_POSITION = 1
    private const val DEFAULT_CLUSTER_MODEL = "v4"
    const val LEGACY_CLUSTER_LABEL = "Legacy"

    /**
     * Takes a clusterLabel string and returns the part after "--".
     *
     * @return Cluster label of this client, or [LEGACY_CLUSTER_LABEL] when none is present
     */
    fun parseClusterLabel(clusterLabel: String?): String {
        if (clusterLabel == null) {
            return LEGACY_CLUSTER_LABEL
        }

        val clusterLabelVector = clusterLabel.split("--")
        // Only the segment after the first "--" is returned. For example, "a--b--c" gives "b".
        // Null, blank, or labels with no "--" part give "Legacy".
        return if (clusterLabel.isBlank() || clusterLabelVector.size <= CLUSTER_LABEL_POSITION || clusterLabelVector[CLUSTER_LABEL_POSITION].isBlank()) {
            LEGACY_CLUSTER_LABEL
        } else {
            clusterLabelVector[CLUSTER_LABEL_POSITION]
        }
    }

    /**
     * Takes a clusterLabel string and returns the clusterModel version found after the first "-".
     *
     * @return clusterModel version of this client, ie "v0" for old model, "v4" for new model
     */
    fun parseClusterModelVersion(clusterLabel: String?): String {
        if (clusterLabel == null) {
            return DEFAULT_CLUSTER_MODEL
        }

        val clusterLabelVersionAndOtherAttributes = clusterLabel.split("-")
        // The value is the segment after the first "-". For example, "a-v0-b" gives "v0". Null,
        // blank, "Legacy" or dash-free labels give "v4".
        return if (clusterLabel == LEGACY_CLUSTER_LABEL || clusterLabel.isBlank() || clusterLabelVersionAndOtherAttributes.size <= CLUSTER_MODEL_POSITION) {
            DEFAULT_CLUSTER_MODEL
        } else clusterLabelVersionAndOtherAttributes[CLUSTER_MODEL_POSITION]

    }

    /**
     * Returns the averageThroughput by taking into account the clusterModel version
     */
    fun getAverageThroughputMbps(clusterLabel: String?): Double {
        val clusterModelVersion = parseClusterModelVersion(clusterLabel)
        // A label configured with a null stats list yields UNDEFINED_VALUE.
        val networkStats = getNetworkStats(clusterLabel) ?: return UNDEFINED_VALUE
        // Both layouts keep throughput at index 0. A configured list must hold enough entries for
        // the version's indices.
        when (clusterModelVersion) {
            "v0" -> return networkStats[AVERAGE_THROUGHPUT_INDEX_V0]
            else -> return networkStats[AVERAGE_THROUGHPUT_INDEX_DEFAULT]
        }
    }

    /**
     * Returns the averageLatency by taking into account the clusterModel version
     */
    fun getAverageLatencyMillis(clusterLabel: String?): Double {
        val clusterModelVersion = parseClusterModelVersion(clusterLabel)
        val networkStats = getNetworkStats(clusterLabel) ?: return UNDEFINED_VALUE
        // Latency is read at index 3 for "v0" and at index 2 for every other version.
        when (clusterModelVersion) {
            "v0" -> return networkStats[AVERAGE_LATENCY_INDEX_V0]
            else -> return networkStats[AVERAGE_LATENCY_INDEX_DEFAULT]
        }
    }

    /**
     * Returns the network stats configured for the cluster label under its clusterModel version,
     * or the default stats when none are configured.
     */
    private fun getNetworkStats(clusterLabel: String?): ImmutableList<Double>? {
        val clusterModelVersion = parseClusterModelVersion(clusterLabel)
        // Stats are keyed first by parsed model version, then by the full, unparsed cluster label.
        val clusterModel = ClusterModelConfig.getInstance().clusterModel
        // A missing config, missing version entry or missing label all fall back to the defaults.
        return if (clusterModel != null && clusterModel.containsKey(clusterModelVersion) && clusterModel[clusterModelVersion] != null && clusterModel[clusterModelVersion]?.containsKey(clusterLabel) == true) {
            clusterModel[clusterModelVersion]?.get(clusterLabel)
        } else ImmutableList.copyOf(DEFAULT_NETWORK_STATS)
    }

    /**
     * The list has four entries so both index layouts stay in range, and every stat reads as
     * UNDEFINED_VALUE.
     */
    private val DEFAULT_NETWORK_STATS: List<Double> = listOf(UNDEFINED_VALUE, UNDEFINED_VALUE, UNDEFINED_VALUE, UNDEFINED_VALUE)
}
