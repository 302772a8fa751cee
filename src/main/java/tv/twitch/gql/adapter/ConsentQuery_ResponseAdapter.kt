/*
 * Converts the JSON response of ConsentQuery to and from its models. Data holds one nullable
 * consent object. Consent reads that object twice, first for __typename and then, after rewind,
 * through the consent model fragment adapter, working on the buffered copy that Data asks for with
 * true.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ConsentQuery
import tv.twitch.gql.fragment.ConsentModelFragment
import tv.twitch.gql.fragment.ConsentModelFragmentImpl_ResponseAdapter

public object ConsentQuery_ResponseAdapter {
  /**
   * A JSON null or a missing consent key gives Data(consent = null).
   */
  public object Data : Adapter<ConsentQuery.Data> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ConsentQuery.Data {
      var _consent: ConsentQuery.Consent? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Consent is read buffered (obj(..., true)), as in toJson below, and Consent.fromJson
          // rewinds the reader.
          0 -> _consent = Adapters._nullable(Adapters._obj(
              ConsentQuery_ResponseAdapter.Consent,
              true
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ConsentQuery.Data(
          consent = _consent
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ConsentQuery.Data,
    ) {
      writer.name("consent")
      Adapters._nullable(Adapters._obj(ConsentQuery_ResponseAdapter.Consent,
          true)).toJson(writer, customScalarAdapters, value.consent)
    }

    private val RESPONSE_NAMES: List<String> = listOf("consent")
  }

  /**
   * Passes __typename first and then the fragment, by position. A response without __typename
   * throws at __typename!! after the fragment has already been read.
   */
  public object Consent : Adapter<ConsentQuery.Consent> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ConsentQuery.Consent {
      var __typename: String? = null
      var _consentModelFragment: ConsentModelFragment? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      reader.rewind()
      _consentModelFragment =
          ConsentModelFragmentImpl_ResponseAdapter.ConsentModelFragment.fromJson(reader,
          customScalarAdapters)
      return ConsentQuery.Consent(
          __typename!!,
          _consentModelFragment!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ConsentQuery.Consent,
    ) {
      // Mirrors fromJson: writes __typename, then the fragment adapter writes the fragment's own
      // fields after it.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ConsentModelFragmentImpl_ResponseAdapter.ConsentModelFragment.toJson(writer,
          customScalarAdapters, value.consentModelFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
