/*
 * Exposes the schema object type descriptor ResumeSchedulePayload, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResumeSchedulePayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResumeSchedulePayload").build()
  }
}
