/*
 * Provides the GraphQL object type descriptor for ExtensionInstallation, declared without any
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ExtensionInstallation {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ExtensionInstallation").build()
  }
}
