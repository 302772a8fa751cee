/*
 * Maps a configuration name to a heuristic algorithm, falling back to SHORT_BUFFER or MAGNITUDE by
 * the legacy flag when the name is null or unmatched.
 */
package com.amazon.avod.content.dash.quality.heuristic

import com.amazon.avod.util.DLog

enum class HeuristicAlgorithm {
    MAGNITUDE, SHORT_BUFFER, LEGACY_SBH, BOLA_V1;

    companion object {
        fun lookupHeuristicAlgorithm(name: String?, isLegacySbh: Boolean): HeuristicAlgorithm {
            try {
                if (name != null) {
                    // valueOf needs an exact, case-sensitive constant name; any other name throws,
                    // which is caught below.
                    return valueOf(name)
                }
            } catch (e: Throwable) {
                DLog.warnf("Unable to map $name string to HeuristicAlgorithm enum, returning default")
            }
            return if (isLegacySbh) SHORT_BUFFER else MAGNITUDE
        }
    }
}
