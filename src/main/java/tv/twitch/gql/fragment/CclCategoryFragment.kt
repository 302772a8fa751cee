/*
 * Holds a category's __typename and two flags plus a GameModelFragment read from the same JSON
 * object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class CclCategoryFragment(
    public val __typename: String,
    public val isMature: Boolean,
    public val isRestrictedForCurrentUserAndRegion: Boolean,
    public val gameModelFragment: GameModelFragment,
) : Executable.Data
