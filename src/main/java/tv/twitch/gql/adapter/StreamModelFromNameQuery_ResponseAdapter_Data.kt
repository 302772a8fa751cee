package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelFromNameQuery

/**
 * Adapter for the top-level data of StreamModelFromNameQuery. It holds one nullable user field.
 */
object StreamModelFromNameQuery_ResponseAdapter_Data : Adapter<StreamModelFromNameQuery.Data> {
  private val RESPONSE_NAMES = listOf<String>(
        "user",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.Data {
    var user: StreamModelFromNameQuery.User? = null

    
    // Unlisted names are skipped. The loop ends on the first result other than 0, so a missing
    // user stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  // The User adapter never rewinds, so an unbuffered obj() is enough here.
                  0 -> user = StreamModelFromNameQuery_ResponseAdapter_User.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
return StreamModelFromNameQuery.Data(
            user = user,
    )
  
}

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: StreamModelFromNameQuery.Data,
  ) {
    
              writer.name("user")
              StreamModelFromNameQuery_ResponseAdapter_User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      }
}
