package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelFromNameQuery

/**
 * User holds one nullable stream field. A missing key and JSON null both give null.
 */
object StreamModelFromNameQuery_ResponseAdapter_User :
    Adapter<StreamModelFromNameQuery.User> {
  private val RESPONSE_NAMES = listOf<String>(
        "stream",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.User {
    var stream: StreamModelFromNameQuery.Stream? = null

    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  // obj(true) buffers the stream object. The Stream adapter needs this because it
                  // rewinds after reading __typename.
                  0 -> stream = 
                StreamModelFromNameQuery_ResponseAdapter_Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
return StreamModelFromNameQuery.User(
            stream = stream,
    )
  
}

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: StreamModelFromNameQuery.User,
  ) {
    
              writer.name("stream")
              
                // nullable() writes a null stream as JSON null.
                StreamModelFromNameQuery_ResponseAdapter_Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
      }
}
