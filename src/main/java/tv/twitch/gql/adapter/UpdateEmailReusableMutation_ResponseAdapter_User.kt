package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateEmailReusableMutation

/**
 * Adapter for the User object holding accountHealth. Reading assumes the object has already been
 * opened.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateEmailReusableMutation_ResponseAdapter_User : Adapter<UpdateEmailReusableMutation.User> {
  private val RESPONSE_NAMES: List<String> = listOf("accountHealth")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.User {
    var _accountHealth: UpdateEmailReusableMutation.AccountHealth? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The _nullable wrapper sits outside _obj so that a JSON null is read as null rather than
        // as an object to open.
        0 -> _accountHealth = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_AccountHealth)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UpdateEmailReusableMutation.User(
      accountHealth = _accountHealth
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateEmailReusableMutation.User,
  ) {
    // Only the name and value are written here. The enclosing braces come from the adapter that
    // wraps this one.
    writer.name("accountHealth")
    Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_AccountHealth)).toJson(writer, customScalarAdapters, value.accountHealth)
  }
}
