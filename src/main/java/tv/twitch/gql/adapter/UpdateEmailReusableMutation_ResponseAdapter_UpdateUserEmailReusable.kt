package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateEmailReusableMutation

/**
 * Adapter for the updateUserEmailReusable payload, whose only field is user.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateEmailReusableMutation_ResponseAdapter_UpdateUserEmailReusable : Adapter<UpdateEmailReusableMutation.UpdateUserEmailReusable> {
  private val RESPONSE_NAMES: List<String> = listOf("user")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.UpdateUserEmailReusable {
    var _user: UpdateEmailReusableMutation.User? = null
    while (true) {
      // selectName gives 0 for "user", and any other result ends the loop. If the key appears
      // twice, the last value is kept.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _user = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_User)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // user stays null both when the key is absent and when it is JSON null.
    return UpdateEmailReusableMutation.UpdateUserEmailReusable(
      user = _user
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateEmailReusableMutation.UpdateUserEmailReusable,
  ) {
    writer.name("user")
    Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_User)).toJson(writer, customScalarAdapters, value.user)
  }
}
