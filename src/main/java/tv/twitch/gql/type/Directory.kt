package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Directory is an interface that is implemented by types for displayable directory or collection of directories.
 */
class Directory {
  companion object {
    /**
     * Interface descriptor built from the name alone, with no fields.
     */
    val type: InterfaceType = InterfaceType.Builder(name = "Directory").build()
  }
}
