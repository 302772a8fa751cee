/*
 * Maps the StartAdMutation response between JSON and its model. Data holds a nullable startAd,
 * startAd holds a nullable error, and the error holds a required error code decoded by the
 * StartAdErrorCode adapter. Each fromJson loops over selectName against its RESPONSE_NAMES list
 * and builds the model after the loop. Each toJson writes the same field names and relies on obj()
 * around nested adapters to open and close their objects.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StartAdMutation
import tv.twitch.gql.type.StartAdErrorCode
import tv.twitch.gql.type.adapter.StartAdErrorCode_ResponseAdapter

object StartAdMutation_ResponseAdapter {
  object Data : Adapter<StartAdMutation.Data> {
    /**
     * Index 0 of this list is what the when branch below matches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("startAd")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdMutation.Data {
      var _startAd: StartAdMutation.StartAd? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startAd = StartAd.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StartAdMutation.Data(
        startAd = _startAd
      )
    }

    /**
     * Writes into an object the caller has already opened, and a null startAd is written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdMutation.Data) {
      writer.name("startAd")
      StartAd.obj().nullable().toJson(writer, customScalarAdapters, value.startAd)
    }
  }

  object StartAd : Adapter<StartAdMutation.StartAd> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    /**
     * A startAd with a null or missing error parses to StartAd(error = null); only an error object
     * that is present gets decoded further.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdMutation.StartAd {
      var _error: StartAdMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StartAdMutation.StartAd(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdMutation.StartAd) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<StartAdMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdMutation.Error {
      var _code: StartAdErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StartAdErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code field is mandatory: an error object without it leaves _code null, and !! then
      // throws NullPointerException.
      return StartAdMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdMutation.Error) {
      writer.name("code")
      StartAdErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
