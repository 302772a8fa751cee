/*
 * Immutable holder for a channel's id, login, display name and optional profile image URL.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class AutohostChannelFragment(
    public val id: String,
    public val login: String,
    public val displayName: String,
    public val profileImageURL: String?,
) : Executable.Data
