/*
 * Writes the login variable of the user-by-login query only when its Optional is Present, so an
 * Absent login leaves the key out of the JSON. Reading variables is unsupported and always throws
 * IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UserbyLoginQuery

object UserbyLoginQuery_VariablesAdapter : Adapter<UserbyLoginQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserbyLoginQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserbyLoginQuery) {
    if (value.login is Optional.Present) {
      writer.name("login")
      // StringAdapter without nullable() means a Present value must carry a non-null String.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.login)
    }
  }
}
