/*
 * Holds a creator home card's type, an optional display value and an optional error carrying a
 * CreatorHomeErrorCode.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.CreatorHomeErrorCode

public data class GenericCreatorHomeCardFragment(
  public val type: String,
  public val display: String?,
  public val error: Error?
) : Executable.Data {
  public data class Error(
    public val code: CreatorHomeErrorCode
  )
}
