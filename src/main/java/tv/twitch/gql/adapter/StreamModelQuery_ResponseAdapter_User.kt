package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelQuery

/**
 * User holds one nullable stream field. It is null when the key is absent or its value is JSON
 * null.
 */
object StreamModelQuery_ResponseAdapter_User :
    Adapter<StreamModelQuery.User> {
  private val RESPONSE_NAMES = listOf<String>(
        "stream",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.User {
    var stream: StreamModelQuery.Stream? = null

    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  // Buffering through obj(true) lets the Stream adapter rewind to reread the
                  // object for its fragment.
                  0 -> stream = 
                StreamModelQuery_ResponseAdapter_Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
return StreamModelQuery.User(
            stream = stream,
    )
  
}

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: StreamModelQuery.User,
  ) {
    
              writer.name("stream")
              
                // A null stream is written as JSON null through nullable().
                StreamModelQuery_ResponseAdapter_Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
      }
}
