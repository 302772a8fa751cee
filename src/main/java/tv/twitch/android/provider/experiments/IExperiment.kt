/*
 * Base contract for experiments: a "control" default group, variant groups, a single on group for
 * binary experiments, and a description shown only in debug builds.
 */
package tv.twitch.android.provider.experiments

import tv.twitch.android.core.buildconfig.BuildConfigUtil

interface IExperiment : RemoteConfigurable {
    override val id: String
    val defaultGroup: String
        get() {
            return "control"
        }
    val variantGroups: List<String>
    val onGroup: String
        get() {
            // In debug configuration, multi-variant use fails fast. In other builds, it silently
            // returns the first variant, and an empty list throws.
            if (variantGroups.size > 1 && BuildConfigUtil.isDebugConfigEnabled()) {
                throw RuntimeException("getOnGroup should not be called for multi-variant experiments")
            }

            return variantGroups[0]
        }
    val experimentDescription: String
    override val description: String
        get() {
            // Outside debug configuration, descriptions read as empty.
            return if (!BuildConfigUtil.isDebugConfigEnabled()) {
                ""
            } else {
                experimentDescription
            }
        }

    val allGroups: Set<String>
        get() {
            // The set starts with defaultGroup, so it is always present and listed first.
            // Duplicates collapse, e.g. variants ["control","active"] give {"control","active"}.
            val allGroups = mutableSetOf(defaultGroup)

            allGroups.addAll(variantGroups)

            return allGroups
        }
}
