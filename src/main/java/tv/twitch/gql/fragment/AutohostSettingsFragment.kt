/*
 * Immutable holder for the autohost settings: three boolean flags and the chosen strategy, all
 * non-null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.AutohostSettingsStrategy

public data class AutohostSettingsFragment(
    public val enabled: Boolean,
    public val teamHost: Boolean,
    public val deprioritizeVodcast: Boolean,
    public val strategy: AutohostSettingsStrategy,
) : Executable.Data
