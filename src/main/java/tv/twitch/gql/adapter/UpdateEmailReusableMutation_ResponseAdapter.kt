/*
 * Converts the reusable-email mutation response between JSON and models along the path from Data
 * through updateUserEmailReusable and user to accountHealth and its isEmailReusable flag. Every
 * object level is optional and wrapped with Adapters._nullable(Adapters._obj(...)), which opens
 * and closes the nested JSON object and maps JSON null to null. Only the Boolean leaf is required.
 * Each fromJson reads its single listed field in a selectName loop and builds its model after the
 * loop, and each toJson writes that field's name followed by the nested value. The objects are
 * declared in a different order than they nest.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateEmailReusableMutation

object UpdateEmailReusableMutation_ResponseAdapter {
  public object AccountHealth : Adapter<UpdateEmailReusableMutation.AccountHealth> {
    private val RESPONSE_NAMES: List<String> = listOf("isEmailReusable")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.AccountHealth {
      var _isEmailReusable: Boolean? = null
      while (true) {
        // selectName returns 0 for "isEmailReusable", and any other result ends the loop. If the
        // key appears twice, the later value replaces the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEmailReusable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The flag has no default: an accountHealth object without it leaves _isEmailReusable null,
      // and the !! throws.
      return UpdateEmailReusableMutation.AccountHealth(
        isEmailReusable = _isEmailReusable!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateEmailReusableMutation.AccountHealth,
    ) {
      writer.name("isEmailReusable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmailReusable)
    }
  }

  public object Data : Adapter<UpdateEmailReusableMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUserEmailReusable")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.Data {
      var _updateUserEmailReusable: UpdateEmailReusableMutation.UpdateUserEmailReusable? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Example: {"updateUserEmailReusable": null} yields Data(null). An object in that
          // position is handed to UpdateUserEmailReusable.fromJson, which in turn descends to User
          // and then AccountHealth.
          0 -> _updateUserEmailReusable = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.UpdateUserEmailReusable)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateEmailReusableMutation.Data(
        updateUserEmailReusable = _updateUserEmailReusable
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateEmailReusableMutation.Data,
    ) {
      writer.name("updateUserEmailReusable")
      // The wrapper writes JSON null for a null value. Otherwise it opens an object that
      // UpdateUserEmailReusable.toJson fills and then closes it.
      Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.UpdateUserEmailReusable)).toJson(writer, customScalarAdapters, value.updateUserEmailReusable)
    }
  }

  public object UpdateUserEmailReusable : Adapter<UpdateEmailReusableMutation.UpdateUserEmailReusable> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.UpdateUserEmailReusable {
      var _user: UpdateEmailReusableMutation.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "user" key and a JSON null both leave _user null. Only an object actually
          // present reaches User.fromJson.
          0 -> _user = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.User)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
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
      Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.User)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<UpdateEmailReusableMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("accountHealth")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.User {
      var _accountHealth: UpdateEmailReusableMutation.AccountHealth? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // accountHealth follows the same optional pattern, so the required Boolean inside is
          // checked only when the accountHealth object itself is present.
          0 -> _accountHealth = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.AccountHealth)).fromJson(reader, customScalarAdapters)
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
      writer.name("accountHealth")
      Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter.AccountHealth)).toJson(writer, customScalarAdapters, value.accountHealth)
    }
  }
}
