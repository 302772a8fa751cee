/*
 * Exposes an InterfaceType descriptor named InterruptScheduleError, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class InterruptScheduleError {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("InterruptScheduleError").build()
  }
}
