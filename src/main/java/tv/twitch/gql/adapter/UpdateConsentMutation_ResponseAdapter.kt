/*
 * Converts the JSON response of the consent update mutation to and from Kotlin objects, with one
 * adapter object for each level of nesting. Data reads "updateConsent" through UpdateConsent. That
 * adapter reads "consent" through Consent, which reads "__typename" and then passes the same JSON
 * object to the shared consent model fragment adapter. Nested objects go through obj().nullable(),
 * so a JSON null at either level becomes a null property. The consent level uses obj(true) because
 * Consent rewinds its reader and needs the object buffered.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateConsentMutation
import tv.twitch.gql.fragment.ConsentModelFragmentImpl_ResponseAdapter

public object UpdateConsentMutation_ResponseAdapter {
  public object Consent : Adapter<UpdateConsentMutation.Consent> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateConsentMutation.Consent {
      // Filled only when selectName returns 0, the index of "__typename" in RESPONSE_NAMES.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start of the consent object so the fragment adapter sees all of its fields,
      // including those the loop above stopped at. It depends on the buffering that obj(true) sets
      // up in UpdateConsent.
      reader.rewind()
      val consentModelFragment =
          ConsentModelFragmentImpl_ResponseAdapter.ConsentModelFragment.fromJson(reader,
          customScalarAdapters)

      // The !! throws NullPointerException when "__typename" is absent, so that field is required
      // even though the fragment is read anyway.
      return UpdateConsentMutation.Consent(
        __typename = __typename!!,
        consentModelFragment = consentModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateConsentMutation.Consent,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)

      // The fragment's fields are written into the same JSON object as "__typename", with no extra
      // nesting.
      ConsentModelFragmentImpl_ResponseAdapter.ConsentModelFragment.toJson(writer,
          customScalarAdapters, value.consentModelFragment)
    }
  }

  public object Data : Adapter<UpdateConsentMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "updateConsent"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateConsentMutation.Data {
      var updateConsent: UpdateConsentMutation.UpdateConsent? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If "updateConsent" is JSON null, or never matched, Data is built with a null
          // updateConsent.
          0 -> updateConsent =
              UpdateConsentMutation_ResponseAdapter.UpdateConsent.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateConsentMutation.Data(
        updateConsent = updateConsent
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateConsentMutation.Data,
    ) {
      writer.name("updateConsent")
      UpdateConsentMutation_ResponseAdapter.UpdateConsent.obj().nullable().toJson(writer, customScalarAdapters, value.updateConsent)
    }
  }

  public object UpdateConsent : Adapter<UpdateConsentMutation.UpdateConsent> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "consent"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateConsentMutation.UpdateConsent {
      var consent: UpdateConsentMutation.Consent? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the consent object so that Consent.fromJson can rewind it.
          // nullable() maps a JSON null to a null consent.
          0 -> consent =
              UpdateConsentMutation_ResponseAdapter.Consent.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateConsentMutation.UpdateConsent(
        consent = consent
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateConsentMutation.UpdateConsent,
    ) {
      writer.name("consent")
      // Writes JSON null for a null consent. Otherwise it writes "__typename" followed by the
      // fragment's fields inside one object.
      UpdateConsentMutation_ResponseAdapter.Consent.obj(true).nullable().toJson(writer, customScalarAdapters, value.consent)
    }
  }
}
