package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelQuery

/**
 * Adapter for the top-level data of StreamModelQuery. It holds one nullable user field.
 */
object StreamModelQuery_ResponseAdapter_Data : Adapter<StreamModelQuery.Data> {
  private val RESPONSE_NAMES = listOf<String>(
        "user",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.Data {
    var user: StreamModelQuery.User? = null

    
    // selectName skips unlisted names. Any result other than 0 ends the loop, leaving user null if
    // absent.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  // Plain obj() suffices because the User adapter reads once and never rewinds.
                  0 -> user = StreamModelQuery_ResponseAdapter_User.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
return StreamModelQuery.Data(
            user = user,
    )
  
}

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: StreamModelQuery.Data,
  ) {
    
              writer.name("user")
              StreamModelQuery_ResponseAdapter_User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      }
}
