/*
 * Converts the JSON object for the purpose-or-feature consent status fragment to and from its data
 * class, with a nested adapter for the iabInformation field. The outer adapter reads three named
 * fields in any order. It passes iabInformation to the nested adapter through a buffered object
 * wrapper. The nested adapter reads __typename, then rewinds that buffered object so the IAB
 * information fragment adapter can read the same fields again. Writing mirrors this: the
 * fragment's fields go into the same JSON object right after __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.ConsentStatus
import tv.twitch.gql.type.adapter.ConsentStatus_ResponseAdapter

object PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter {
  object PurposeOrFeatureConsentStatusModelFragment : Adapter<tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment> {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the numbered branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "iabInformation", 
          "consentStatus", 
          "hasUserSetConsent"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment {
      var iabInformation: tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment.IabInformation? = null
      var consentStatus: ConsentStatus? = null
      var hasUserSetConsent: Boolean? = null
      // Fields may arrive in any order; the loop ends when selectName finds no further listed
      // name, which reaches the else branch and breaks.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which lets IabInformation.fromJson rewind and
          // read it a second time.
          0 -> iabInformation = PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.IabInformation.obj(
          true).fromJson(reader, customScalarAdapters)
          1 -> consentStatus = ConsentStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> hasUserSetConsent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required: each !! throws a NullPointerException if the response never
      // supplied that field.
      return tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment(
        iabInformation = iabInformation!!,
        consentStatus = consentStatus!!,
        hasUserSetConsent = hasUserSetConsent!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment,
    ) {
      writer.name("iabInformation")
      PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.IabInformation.obj(
          true).toJson(writer, customScalarAdapters, value.iabInformation)

      writer.name("consentStatus")
      ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)

      writer.name("hasUserSetConsent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetConsent)
    }
  }

  object IabInformation : Adapter<tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment.IabInformation> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment.IabInformation {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already moved through the object, so the reader restarts it from the
      // beginning, which only a buffered reader supports. The fragment adapter then reads the
      // fields this adapter skipped.
      reader.rewind()
      val iabInformationModelFragment =
          IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment.IabInformation(
        __typename = __typename!!,
        iabInformationModelFragment = iabInformationModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment.IabInformation,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so the fragment's fields are emitted flat into the
      // same object as __typename.
      IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.toJson(writer,
          customScalarAdapters, value.iabInformationModelFragment)
    }
  }
}
