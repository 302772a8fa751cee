/*
 * Converts a ConsentModelFragment response between JSON and Kotlin objects, with one Adapter
 * object per nested type, from the top-level consent model down to vendor statuses, TCF data and
 * per-purpose entries. Each fromJson fills nullable locals as selectName matches names in its
 * RESPONSE_NAMES list, then builds the data class with !! on the required fields. Polymorphic
 * objects first read __typename, then rewind and hand the same JSON object to a per-type adapter
 * or to a fragment adapter defined elsewhere. Those objects are requested through obj(true), so
 * the reader they receive can rewind. Each toJson writes names in RESPONSE_NAMES order into an
 * object its caller opened, and the polymorphic ones add only the fields of the variant that is
 * set.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.ConsentFeature_ResponseAdapter
import tv.twitch.gql.type.adapter.ConsentPurpose_ResponseAdapter
import tv.twitch.gql.type.adapter.ConsentSpecialFeature_ResponseAdapter
import tv.twitch.gql.type.adapter.ConsentSpecialPurpose_ResponseAdapter
import tv.twitch.gql.type.adapter.ConsentStatus_ResponseAdapter
import tv.twitch.gql.type.adapter.CookieVendorType_ResponseAdapter
import tv.twitch.gql.type.adapter.PrivacyLawName_ResponseAdapter
import tv.twitch.gql.type.adapter.VendorName_ResponseAdapter

public object ConsentModelFragmentImpl_ResponseAdapter {
  public object ConsentModelFragment : Adapter<tv.twitch.gql.fragment.ConsentModelFragment> {
    /**
     * A name's position here is its branch number in fromJson: index 6 is vendorConsentStatus and
     * index 8 is dmaUserPreferences. Inserting a name shifts every later index.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "isDeniedUnderage", "privacyLawName", "shouldShowDismissButton", "shouldShowNotification", "shouldShowSettingsPage", "vendorConsentStatus", "gdprUserPreferences", "dmaUserPreferences")

    /**
     * Seven of the nine fields are required and throw at !! when absent; only gdprUserPreferences
     * and dmaUserPreferences may be missing or null. An object that lacks only vendorConsentStatus
     * still fails at its !!, even with every flag present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment {
      var _id: String? = null
      var _isDeniedUnderage: Boolean? = null
      var _privacyLawName: tv.twitch.gql.type.PrivacyLawName? = null
      var _shouldShowDismissButton: Boolean? = null
      var _shouldShowNotification: Boolean? = null
      var _shouldShowSettingsPage: Boolean? = null
      var _vendorConsentStatus: tv.twitch.gql.fragment.ConsentModelFragment.VendorConsentStatus? = null
      var _gdprUserPreferences: tv.twitch.gql.fragment.ConsentModelFragment.GdprUserPreferences? = null
      var _dmaUserPreferences: tv.twitch.gql.fragment.ConsentModelFragment.DmaUserPreferences? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The non-null BooleanAdapter is used for the four flags, matching the !! each of them
          // gets in the constructor call.
          1 -> _isDeniedUnderage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _privacyLawName = PrivacyLawName_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _shouldShowDismissButton = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _shouldShowNotification = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _shouldShowSettingsPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole status object before VendorConsentStatus reads it. That
          // adapter rewinds to read the object again once it knows __typename, so it needs a
          // reader that can go back.
          6 -> _vendorConsentStatus = VendorConsentStatus.obj(true).fromJson(reader, customScalarAdapters)
          // The preference objects are read once with no rewind, so plain obj() is enough, and
          // nullable() turns a JSON null into null.
          7 -> _gdprUserPreferences = GdprUserPreferences.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _dmaUserPreferences = DmaUserPreferences.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment(
        id = _id!!,
        isDeniedUnderage = _isDeniedUnderage!!,
        privacyLawName = _privacyLawName!!,
        shouldShowDismissButton = _shouldShowDismissButton!!,
        shouldShowNotification = _shouldShowNotification!!,
        shouldShowSettingsPage = _shouldShowSettingsPage!!,
        vendorConsentStatus = _vendorConsentStatus!!,
        gdprUserPreferences = _gdprUserPreferences,
        dmaUserPreferences = _dmaUserPreferences
      )
    }

    /**
     * Writes all nine names, with null for unset preferences. VendorConsentStatus is wrapped in
     * obj(true) here as well, the same wrapping used when reading.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isDeniedUnderage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeniedUnderage)
      writer.name("privacyLawName")
      PrivacyLawName_ResponseAdapter.toJson(writer, customScalarAdapters, value.privacyLawName)
      writer.name("shouldShowDismissButton")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowDismissButton)
      writer.name("shouldShowNotification")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowNotification)
      writer.name("shouldShowSettingsPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowSettingsPage)
      writer.name("vendorConsentStatus")
      VendorConsentStatus.obj(true).toJson(writer, customScalarAdapters, value.vendorConsentStatus)
      writer.name("gdprUserPreferences")
      GdprUserPreferences.obj().nullable().toJson(writer, customScalarAdapters, value.gdprUserPreferences)
      writer.name("dmaUserPreferences")
      DmaUserPreferences.obj().nullable().toJson(writer, customScalarAdapters, value.dmaUserPreferences)
    }
  }

  /**
   * Reads a vendor consent status whose shape depends on __typename. CCPAVendorConsent,
   * ROWVendorConsent and GDPRVendorConsent each have their own adapter; the matching one fills its
   * field, and the other two fields stay null.
   */
  public object VendorConsentStatus : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.VendorConsentStatus> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.VendorConsentStatus {
      var ___typename: String? = null

      // This first pass looks only for __typename; the loop ends once selectName gives anything
      // but 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onCCPAVendorConsent: tv.twitch.gql.fragment.ConsentModelFragment.OnCCPAVendorConsent? = null
      // The check asks whether ___typename is CCPAVendorConsent. On a match, the reader goes back
      // to the start of the object so OnCCPAVendorConsent sees every field, including those the
      // first pass did not read. With __typename GDPRVendorConsent, this check and the ROW check
      // fail, and only the third branch runs.
      if (possibleTypes("CCPAVendorConsent").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCCPAVendorConsent = OnCCPAVendorConsent.fromJson(reader, customScalarAdapters)
      }

      var _onROWVendorConsent: tv.twitch.gql.fragment.ConsentModelFragment.OnROWVendorConsent? = null
      // Each branch rewinds on its own, so no branch depends on where an earlier one left the
      // reader.
      if (possibleTypes("ROWVendorConsent").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onROWVendorConsent = OnROWVendorConsent.fromJson(reader, customScalarAdapters)
      }

      var _onGDPRVendorConsent: tv.twitch.gql.fragment.ConsentModelFragment.OnGDPRVendorConsent? = null
      // Each check names a single, different type, so for one __typename at most one of the three
      // branches fills its field.
      if (possibleTypes("GDPRVendorConsent").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGDPRVendorConsent = OnGDPRVendorConsent.fromJson(reader, customScalarAdapters)
      }

      // ___typename is forced only after any variant adapter has read the object, so a missing
      // __typename throws here, at the end.
      return tv.twitch.gql.fragment.ConsentModelFragment.VendorConsentStatus(
        __typename = ___typename!!,
        onCCPAVendorConsent = _onCCPAVendorConsent,
        onROWVendorConsent = _onROWVendorConsent,
        onGDPRVendorConsent = _onGDPRVendorConsent
      )
    }

    /**
     * Writes __typename, then writes the set variant's fields directly into this same object. When
     * no variant is set, only __typename is written.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.VendorConsentStatus,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onCCPAVendorConsent != null) {
        OnCCPAVendorConsent.toJson(writer, customScalarAdapters, value.onCCPAVendorConsent)
      }
      if (value.onROWVendorConsent != null) {
        OnROWVendorConsent.toJson(writer, customScalarAdapters, value.onROWVendorConsent)
      }
      if (value.onGDPRVendorConsent != null) {
        OnGDPRVendorConsent.toJson(writer, customScalarAdapters, value.onGDPRVendorConsent)
      }
    }
  }

  /**
   * Reads the CCPA variant, whose required status list holds Status entries. An empty JSON array
   * gives an empty list, while a missing status throws at the !!.
   */
  public object OnCCPAVendorConsent : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.OnCCPAVendorConsent> {
    private val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.OnCCPAVendorConsent {
      var _status: List<tv.twitch.gql.fragment.ConsentModelFragment.Status>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Status entries are read once with no rewind, so each one is wrapped in plain obj()
          // before list() reads the array.
          0 -> _status = Status.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.OnCCPAVendorConsent(
        status = _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.OnCCPAVendorConsent,
    ) {
      writer.name("status")
      Status.obj().list().toJson(writer, customScalarAdapters, value.status)
    }
  }

  /**
   * Reads one vendor's status line: consent status, whether the user set it, visibility and vendor
   * name, all four required.
   */
  public object Status : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Status> {
    private val RESPONSE_NAMES: List<String> = listOf("consentStatus", "hasUserSetConsent", "isVisible", "name")

    /**
     * If an entry has consentStatus, isVisible and name but no hasUserSetConsent, the loop ends
     * normally and the constructor throws at _hasUserSetConsent!!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Status {
      var _consentStatus: tv.twitch.gql.type.ConsentStatus? = null
      var _hasUserSetConsent: Boolean? = null
      var _isVisible: Boolean? = null
      var _name: tv.twitch.gql.type.VendorName? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consentStatus = ConsentStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUserSetConsent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = VendorName_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.Status(
        consentStatus = _consentStatus!!,
        hasUserSetConsent = _hasUserSetConsent!!,
        isVisible = _isVisible!!,
        name = _name!!
      )
    }

    /**
     * Writes the four names in RESPONSE_NAMES order, so reading this output back hits branches 0
     * to 3 in sequence.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Status,
    ) {
      writer.name("consentStatus")
      ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)
      writer.name("hasUserSetConsent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetConsent)
      writer.name("isVisible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
      writer.name("name")
      VendorName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads the ROW variant the same way as OnCCPAVendorConsent, except that its entries are
   * Status1, a separate type with the same four fields.
   */
  public object OnROWVendorConsent : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.OnROWVendorConsent> {
    private val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.OnROWVendorConsent {
      var _status: List<tv.twitch.gql.fragment.ConsentModelFragment.Status1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _status = Status1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.OnROWVendorConsent(
        status = _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.OnROWVendorConsent,
    ) {
      writer.name("status")
      Status1.obj().list().toJson(writer, customScalarAdapters, value.status)
    }
  }

  /**
   * Mirrors Status field for field, but the two are separate adapters, so a change to one is not
   * seen by the other.
   */
  public object Status1 : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Status1> {
    private val RESPONSE_NAMES: List<String> = listOf("consentStatus", "hasUserSetConsent", "isVisible", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Status1 {
      var _consentStatus: tv.twitch.gql.type.ConsentStatus? = null
      var _hasUserSetConsent: Boolean? = null
      var _isVisible: Boolean? = null
      var _name: tv.twitch.gql.type.VendorName? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consentStatus = ConsentStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUserSetConsent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = VendorName_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.Status1(
        consentStatus = _consentStatus!!,
        hasUserSetConsent = _hasUserSetConsent!!,
        isVisible = _isVisible!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Status1,
    ) {
      writer.name("consentStatus")
      ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)
      writer.name("hasUserSetConsent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetConsent)
      writer.name("isVisible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
      writer.name("name")
      VendorName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads the GDPR variant, whose status entries are themselves polymorphic cookie vendors rather
   * than flat status lines.
   */
  public object OnGDPRVendorConsent : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.OnGDPRVendorConsent> {
    private val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.OnGDPRVendorConsent {
      var _status: List<tv.twitch.gql.fragment.ConsentModelFragment.Status2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the CCPA and ROW lists, each element here is buffered through obj(true),
          // because Status2 rewinds to read it a second time.
          0 -> _status = Status2.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.OnGDPRVendorConsent(
        status = _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.OnGDPRVendorConsent,
    ) {
      writer.name("status")
      Status2.obj(true).list().toJson(writer, customScalarAdapters, value.status)
    }
  }

  /**
   * Reads a cookie vendor entry whose fields depend on __typename. A TCFCookieVendor fills
   * onTCFCookieVendor, a NonTCFCookieVendor fills onNonTCFCookieVendor, and any other type name
   * leaves both null.
   */
  public object Status2 : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Status2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Status2 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onTCFCookieVendor: tv.twitch.gql.fragment.ConsentModelFragment.OnTCFCookieVendor? = null
      // Rewinds before calling the variant adapter, so that adapter reads the whole object from
      // its first field; this needs the obj(true) buffering chosen in OnGDPRVendorConsent.
      if (possibleTypes("TCFCookieVendor").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTCFCookieVendor = OnTCFCookieVendor.fromJson(reader, customScalarAdapters)
      }

      var _onNonTCFCookieVendor: tv.twitch.gql.fragment.ConsentModelFragment.OnNonTCFCookieVendor? = null
      if (possibleTypes("NonTCFCookieVendor").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onNonTCFCookieVendor = OnNonTCFCookieVendor.fromJson(reader, customScalarAdapters)
      }

      // A missing __typename makes both checks fail and then throws at the !! here.
      return tv.twitch.gql.fragment.ConsentModelFragment.Status2(
        __typename = ___typename!!,
        onTCFCookieVendor = _onTCFCookieVendor,
        onNonTCFCookieVendor = _onNonTCFCookieVendor
      )
    }

    /**
     * Writes __typename, then the fields of whichever variant is set, flat in this object. With
     * neither variant set, the output holds only __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Status2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onTCFCookieVendor != null) {
        OnTCFCookieVendor.toJson(writer, customScalarAdapters, value.onTCFCookieVendor)
      }
      if (value.onNonTCFCookieVendor != null) {
        OnNonTCFCookieVendor.toJson(writer, customScalarAdapters, value.onNonTCFCookieVendor)
      }
    }
  }

  /**
   * Reads a TCF cookie vendor with eleven fields. The features, purposes, specialFeatures and
   * specialPurposes lists may be null, and the other seven fields are required.
   */
  public object OnTCFCookieVendor : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.OnTCFCookieVendor> {
    /**
     * cookieMaxAgeSeconds comes last here and so takes branch 10. Indices follow this list, not
     * the order in which fields arrive in the JSON.
     */
    private val RESPONSE_NAMES: List<String> = listOf("consentStatus", "cookieVendorType", "features", "hasUserSetConsent", "isVisible", "name", "policyURL", "purposes", "specialFeatures", "specialPurposes", "cookieMaxAgeSeconds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.OnTCFCookieVendor {
      var _consentStatus: tv.twitch.gql.type.ConsentStatus? = null
      var _cookieVendorType: tv.twitch.gql.type.CookieVendorType? = null
      var _features: List<tv.twitch.gql.type.ConsentFeature>? = null
      var _hasUserSetConsent: Boolean? = null
      var _isVisible: Boolean? = null
      var _name: tv.twitch.gql.type.VendorName? = null
      var _policyURL: String? = null
      var _purposes: List<tv.twitch.gql.type.ConsentPurpose>? = null
      var _specialFeatures: List<tv.twitch.gql.type.ConsentSpecialFeature>? = null
      var _specialPurposes: List<tv.twitch.gql.type.ConsentSpecialPurpose>? = null
      var _cookieMaxAgeSeconds: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consentStatus = ConsentStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _cookieVendorType = CookieVendorType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // list().nullable() accepts either a JSON null, which gives null, or an array whose
          // elements are each read through ConsentFeature_ResponseAdapter.
          2 -> _features = ConsentFeature_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          3 -> _hasUserSetConsent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _name = VendorName_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> _policyURL = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _purposes = ConsentPurpose_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _specialFeatures = ConsentSpecialFeature_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          9 -> _specialPurposes = ConsentSpecialPurpose_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // cookieMaxAgeSeconds goes through the non-null IntAdapter and is forced below, so a
          // vendor without it throws at the !!.
          10 -> _cookieMaxAgeSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.OnTCFCookieVendor(
        consentStatus = _consentStatus!!,
        cookieVendorType = _cookieVendorType!!,
        features = _features,
        hasUserSetConsent = _hasUserSetConsent!!,
        isVisible = _isVisible!!,
        name = _name!!,
        policyURL = _policyURL!!,
        purposes = _purposes,
        specialFeatures = _specialFeatures,
        specialPurposes = _specialPurposes,
        cookieMaxAgeSeconds = _cookieMaxAgeSeconds!!
      )
    }

    /**
     * Writes all eleven names; the four optional lists are written as null when unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.OnTCFCookieVendor,
    ) {
      writer.name("consentStatus")
      ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)
      writer.name("cookieVendorType")
      CookieVendorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.cookieVendorType)
      writer.name("features")
      ConsentFeature_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.features)
      writer.name("hasUserSetConsent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetConsent)
      writer.name("isVisible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
      writer.name("name")
      VendorName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("policyURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.policyURL)
      writer.name("purposes")
      ConsentPurpose_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.purposes)
      writer.name("specialFeatures")
      ConsentSpecialFeature_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.specialFeatures)
      writer.name("specialPurposes")
      ConsentSpecialPurpose_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.specialPurposes)
      writer.name("cookieMaxAgeSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.cookieMaxAgeSeconds)
    }
  }

  /**
   * Reads a non-TCF vendor. It carries the six fields it shares with the TCF variant but none of
   * that variant's lists or cookieMaxAgeSeconds, and all six fields are required.
   */
  public object OnNonTCFCookieVendor : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.OnNonTCFCookieVendor> {
    /**
     * The same names have different indices here than in OnTCFCookieVendor: hasUserSetConsent is 2
     * here but 3 there, so branches cannot be copied between the two adapters.
     */
    private val RESPONSE_NAMES: List<String> = listOf("consentStatus", "cookieVendorType", "hasUserSetConsent", "isVisible", "name", "policyURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.OnNonTCFCookieVendor {
      var _consentStatus: tv.twitch.gql.type.ConsentStatus? = null
      var _cookieVendorType: tv.twitch.gql.type.CookieVendorType? = null
      var _hasUserSetConsent: Boolean? = null
      var _isVisible: Boolean? = null
      var _name: tv.twitch.gql.type.VendorName? = null
      var _policyURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consentStatus = ConsentStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _cookieVendorType = CookieVendorType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasUserSetConsent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _name = VendorName_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> _policyURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.OnNonTCFCookieVendor(
        consentStatus = _consentStatus!!,
        cookieVendorType = _cookieVendorType!!,
        hasUserSetConsent = _hasUserSetConsent!!,
        isVisible = _isVisible!!,
        name = _name!!,
        policyURL = _policyURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.OnNonTCFCookieVendor,
    ) {
      writer.name("consentStatus")
      ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)
      writer.name("cookieVendorType")
      CookieVendorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.cookieVendorType)
      writer.name("hasUserSetConsent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetConsent)
      writer.name("isVisible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
      writer.name("name")
      VendorName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("policyURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.policyURL)
    }
  }

  /**
   * Reads the GDPR preferences: a required tcData object, four required lists of fragment-backed
   * entries and an optional hasUserSetPurposeConsent flag.
   */
  public object GdprUserPreferences : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.GdprUserPreferences> {
    private val RESPONSE_NAMES: List<String> = listOf("tcData", "purpose", "specialPurpose", "features", "specialFeatureOptIns", "hasUserSetPurposeConsent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.GdprUserPreferences {
      var _tcData: tv.twitch.gql.fragment.ConsentModelFragment.TcData? = null
      var _purpose: List<tv.twitch.gql.fragment.ConsentModelFragment.Purpose1>? = null
      var _specialPurpose: List<tv.twitch.gql.fragment.ConsentModelFragment.SpecialPurpose>? = null
      var _features: List<tv.twitch.gql.fragment.ConsentModelFragment.Feature>? = null
      var _specialFeatureOptIns: List<tv.twitch.gql.fragment.ConsentModelFragment.SpecialFeatureOptIn>? = null
      var _hasUserSetPurposeConsent: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // TcData does not rewind, so plain obj() is enough. The four lists below use obj(true)
          // because their element adapters do rewind.
          0 -> _tcData = TcData.obj().fromJson(reader, customScalarAdapters)
          // Each purpose element is buffered, then Purpose1 reads __typename and rewinds into
          // PurposeOrFeatureConsentStatusModelFragment. An empty array gives an empty list; since
          // no nullable() wraps list(), a JSON null is not read as null here.
          1 -> _purpose = Purpose1.obj(true).list().fromJson(reader, customScalarAdapters)
          2 -> _specialPurpose = SpecialPurpose.obj(true).list().fromJson(reader, customScalarAdapters)
          3 -> _features = Feature.obj(true).list().fromJson(reader, customScalarAdapters)
          4 -> _specialFeatureOptIns = SpecialFeatureOptIn.obj(true).list().fromJson(reader, customScalarAdapters)
          5 -> _hasUserSetPurposeConsent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field except hasUserSetPurposeConsent is required and throws at its !! when missing.
      return tv.twitch.gql.fragment.ConsentModelFragment.GdprUserPreferences(
        tcData = _tcData!!,
        purpose = _purpose!!,
        specialPurpose = _specialPurpose!!,
        features = _features!!,
        specialFeatureOptIns = _specialFeatureOptIns!!,
        hasUserSetPurposeConsent = _hasUserSetPurposeConsent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.GdprUserPreferences,
    ) {
      writer.name("tcData")
      TcData.obj().toJson(writer, customScalarAdapters, value.tcData)
      writer.name("purpose")
      // Uses the same obj(true) list wrapping as fromJson for each of the four lists.
      Purpose1.obj(true).list().toJson(writer, customScalarAdapters, value.purpose)
      writer.name("specialPurpose")
      SpecialPurpose.obj(true).list().toJson(writer, customScalarAdapters, value.specialPurpose)
      writer.name("features")
      Feature.obj(true).list().toJson(writer, customScalarAdapters, value.features)
      writer.name("specialFeatureOptIns")
      SpecialFeatureOptIn.obj(true).list().toJson(writer, customScalarAdapters, value.specialFeatureOptIns)
      writer.name("hasUserSetPurposeConsent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetPurposeConsent)
    }
  }

  /**
   * Reads the TC data block of twelve fields. ifGDPRApplies and specialFeatureOptins may be null,
   * and the nested purpose and vendor objects are required.
   */
  public object TcData : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.TcData> {
    /**
     * selectName matches names exactly. specialFeatureOptins, with a lower-case i, sits at index
     * 11 and is read as a nullable string, unlike the specialFeatureOptIns list in
     * GdprUserPreferences.
     */
    private val RESPONSE_NAMES: List<String> = listOf("tcString", "tcfPolicyVersion", "cmpID", "cmpVersion", "ifGDPRApplies", "isServiceSpecific", "hasNonStandardStacks", "publisherCountryCode", "hasPurposeOneTreatment", "purpose", "vendor", "specialFeatureOptins")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.TcData {
      var _tcString: String? = null
      var _tcfPolicyVersion: Int? = null
      var _cmpID: String? = null
      var _cmpVersion: Int? = null
      var _ifGDPRApplies: Boolean? = null
      var _isServiceSpecific: Boolean? = null
      var _hasNonStandardStacks: Boolean? = null
      var _publisherCountryCode: String? = null
      var _hasPurposeOneTreatment: Boolean? = null
      var _purpose: tv.twitch.gql.fragment.ConsentModelFragment.Purpose? = null
      var _vendor: tv.twitch.gql.fragment.ConsentModelFragment.Vendor? = null
      var _specialFeatureOptins: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tcString = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tcfPolicyVersion = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _cmpID = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _cmpVersion = IntAdapter.fromJson(reader, customScalarAdapters)
          // ifGDPRApplies uses NullableBooleanAdapter while the other three flags use
          // BooleanAdapter, matching which of them skip the !! below.
          4 -> _ifGDPRApplies = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isServiceSpecific = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _hasNonStandardStacks = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _publisherCountryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _hasPurposeOneTreatment = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // purpose and vendor are nested objects read once through plain obj(). Neither is
          // wrapped in nullable(), and both are forced with !! below.
          9 -> _purpose = Purpose.obj().fromJson(reader, customScalarAdapters)
          10 -> _vendor = Vendor.obj().fromJson(reader, customScalarAdapters)
          11 -> _specialFeatureOptins = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.TcData(
        tcString = _tcString!!,
        tcfPolicyVersion = _tcfPolicyVersion!!,
        cmpID = _cmpID!!,
        cmpVersion = _cmpVersion!!,
        ifGDPRApplies = _ifGDPRApplies,
        isServiceSpecific = _isServiceSpecific!!,
        hasNonStandardStacks = _hasNonStandardStacks!!,
        publisherCountryCode = _publisherCountryCode!!,
        hasPurposeOneTreatment = _hasPurposeOneTreatment!!,
        purpose = _purpose!!,
        vendor = _vendor!!,
        specialFeatureOptins = _specialFeatureOptins
      )
    }

    /**
     * Writes the twelve names in list order, with ifGDPRApplies and specialFeatureOptins written
     * as null when unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.TcData,
    ) {
      writer.name("tcString")
      StringAdapter.toJson(writer, customScalarAdapters, value.tcString)
      writer.name("tcfPolicyVersion")
      IntAdapter.toJson(writer, customScalarAdapters, value.tcfPolicyVersion)
      writer.name("cmpID")
      StringAdapter.toJson(writer, customScalarAdapters, value.cmpID)
      writer.name("cmpVersion")
      IntAdapter.toJson(writer, customScalarAdapters, value.cmpVersion)
      writer.name("ifGDPRApplies")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.ifGDPRApplies)
      writer.name("isServiceSpecific")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isServiceSpecific)
      writer.name("hasNonStandardStacks")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNonStandardStacks)
      writer.name("publisherCountryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.publisherCountryCode)
      writer.name("hasPurposeOneTreatment")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPurposeOneTreatment)
      writer.name("purpose")
      Purpose.obj().toJson(writer, customScalarAdapters, value.purpose)
      writer.name("vendor")
      Vendor.obj().toJson(writer, customScalarAdapters, value.vendor)
      writer.name("specialFeatureOptins")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.specialFeatureOptins)
    }
  }

  /**
   * Reads a pair of optional strings, consents and legitimateInterests. An empty object gives a
   * Purpose with both fields null rather than failing.
   */
  public object Purpose : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Purpose> {
    private val RESPONSE_NAMES: List<String> = listOf("consents", "legitimateInterests")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Purpose {
      var _consents: String? = null
      var _legitimateInterests: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consents = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _legitimateInterests = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.Purpose(
        consents = _consents,
        legitimateInterests = _legitimateInterests
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Purpose,
    ) {
      writer.name("consents")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.consents)
      writer.name("legitimateInterests")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.legitimateInterests)
    }
  }

  /**
   * Has the same two optional string fields as Purpose, but it is a separate adapter and data
   * type, so edits to one are not seen by the other.
   */
  public object Vendor : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Vendor> {
    private val RESPONSE_NAMES: List<String> = listOf("consents", "legitimateInterests")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Vendor {
      var _consents: String? = null
      var _legitimateInterests: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _consents = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _legitimateInterests = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.Vendor(
        consents = _consents,
        legitimateInterests = _legitimateInterests
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Vendor,
    ) {
      writer.name("consents")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.consents)
      writer.name("legitimateInterests")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.legitimateInterests)
    }
  }

  /**
   * Reads a purpose entry in two passes: first __typename, then the rest of the same object
   * through PurposeOrFeatureConsentStatusModelFragment after a rewind.
   */
  public object Purpose1 : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Purpose1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Purpose1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the fragment adapter starts at the object's first field. This works only
      // because GdprUserPreferences reads these elements through obj(true).
      reader.rewind()
      val _purposeOrFeatureConsentStatusModelFragment = PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.PurposeOrFeatureConsentStatusModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is forced after the fragment has been read, so a missing __typename fails only
      // once the fragment adapter has run.
      return tv.twitch.gql.fragment.ConsentModelFragment.Purpose1(
        __typename = ___typename!!,
        purposeOrFeatureConsentStatusModelFragment = _purposeOrFeatureConsentStatusModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Purpose1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's fields sit beside __typename in one
      // object.
      PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.PurposeOrFeatureConsentStatusModelFragment.toJson(writer, customScalarAdapters, value.purposeOrFeatureConsentStatusModelFragment)
    }
  }

  /**
   * Reads a special purpose entry the same way as Purpose1, but hands the rest of the object to
   * IabInformationModelFragment.
   */
  public object SpecialPurpose : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.SpecialPurpose> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.SpecialPurpose {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind relies on the obj(true) wrapping of specialPurpose elements in
      // GdprUserPreferences.
      reader.rewind()
      val _iabInformationModelFragment = IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ConsentModelFragment.SpecialPurpose(
        __typename = ___typename!!,
        iabInformationModelFragment = _iabInformationModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.SpecialPurpose,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.toJson(writer, customScalarAdapters, value.iabInformationModelFragment)
    }
  }

  /**
   * Feature entries have the same layout as SpecialPurpose: __typename plus
   * IabInformationModelFragment read from the same object.
   */
  public object Feature : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.Feature> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.Feature {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind relies on the obj(true) wrapping of features elements in GdprUserPreferences.
      reader.rewind()
      val _iabInformationModelFragment = IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ConsentModelFragment.Feature(
        __typename = ___typename!!,
        iabInformationModelFragment = _iabInformationModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.Feature,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      IabInformationModelFragmentImpl_ResponseAdapter.IabInformationModelFragment.toJson(writer, customScalarAdapters, value.iabInformationModelFragment)
    }
  }

  /**
   * Special feature opt-ins use PurposeOrFeatureConsentStatusModelFragment, the same fragment as
   * Purpose1 entries, and are read the same two-pass way.
   */
  public object SpecialFeatureOptIn : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.SpecialFeatureOptIn> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.SpecialFeatureOptIn {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind relies on the obj(true) wrapping of specialFeatureOptIns elements in
      // GdprUserPreferences.
      reader.rewind()
      val _purposeOrFeatureConsentStatusModelFragment = PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.PurposeOrFeatureConsentStatusModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ConsentModelFragment.SpecialFeatureOptIn(
        __typename = ___typename!!,
        purposeOrFeatureConsentStatusModelFragment = _purposeOrFeatureConsentStatusModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.SpecialFeatureOptIn,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PurposeOrFeatureConsentStatusModelFragmentImpl_ResponseAdapter.PurposeOrFeatureConsentStatusModelFragment.toJson(writer, customScalarAdapters, value.purposeOrFeatureConsentStatusModelFragment)
    }
  }

  /**
   * Reads the DMA preferences, a single required hasDmaOptIn flag; an object without it throws at
   * the !!.
   */
  public object DmaUserPreferences : Adapter<tv.twitch.gql.fragment.ConsentModelFragment.DmaUserPreferences> {
    private val RESPONSE_NAMES: List<String> = listOf("hasDmaOptIn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ConsentModelFragment.DmaUserPreferences {
      var _hasDmaOptIn: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasDmaOptIn = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ConsentModelFragment.DmaUserPreferences(
        hasDmaOptIn = _hasDmaOptIn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ConsentModelFragment.DmaUserPreferences,
    ) {
      // The flag is the only name written, so the caller's object holds just hasDmaOptIn.
      writer.name("hasDmaOptIn")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasDmaOptIn)
    }
  }
}
