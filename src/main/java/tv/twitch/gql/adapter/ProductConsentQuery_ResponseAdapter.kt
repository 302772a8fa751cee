/*
 * Converts the product-consent query's JSON response to and from its model classes. Data reads
 * user, User reads id and productConsent, and ProductConsent resolves a polymorphic value by its
 * __typename. That value is buffered with obj(true), so ProductConsent can rewind and give the
 * same object to OnProductConsentError or OnUserConsent, whose fields sit beside __typename.
 * OnUserConsent holds a list of ProductConsent1 entries. Required fields are kept in nullable
 * locals and asserted with !! once the object ends, so a missing one throws NullPointerException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.ProductConsentQuery
import tv.twitch.gql.type.ProductConsentErrorCode
import tv.twitch.gql.type.ProductConsentType
import tv.twitch.gql.type.adapter.ProductConsentErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.ProductConsentType_ResponseAdapter

object ProductConsentQuery_ResponseAdapter {
  object Data : Adapter<ProductConsentQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    /**
     * selectName returns the position of the matched key in RESPONSE_NAMES, and any result without
     * a branch ends the loop. When the loop ends, the locals collected so far become the model.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.Data {
      var _user: ProductConsentQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductConsentQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ProductConsentQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "productConsent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.User {
      var _id: String? = null
      var _productConsent: ProductConsentQuery.ProductConsent? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole productConsent object. ProductConsent.fromJson calls
          // reader.rewind() on it up to twice, and those rewinds rely on this buffered copy; the
          // same flag is used again in toJson.
          1 -> _productConsent = ProductConsent.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: if the key never appeared, _id is still null and !! throws
      // NullPointerException. productConsent may stay null.
      return ProductConsentQuery.User(
        id = _id!!,
        productConsent = _productConsent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("productConsent")
      ProductConsent.obj(true).nullable().toJson(writer, customScalarAdapters, value.productConsent)
    }
  }

  object ProductConsent : Adapter<ProductConsentQuery.ProductConsent> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.ProductConsent {
      var ___typename: String? = null

      // This first pass keeps only __typename. The object's other keys are left for the
      // type-specific adapters that run after a rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onProductConsentError: ProductConsentQuery.OnProductConsentError? = null
      // Example: with __typename "ProductConsentError" this check passes and OnProductConsentError
      // reads code from the rewound object. The UserConsent check below then fails, so
      // onUserConsent stays null. A typename matching neither name leaves both fields null.
      if (possibleTypes("ProductConsentError").evaluate(customScalarAdapters.variables(), ___typename)) {
        // The rewind is needed because the __typename loop has already run to the end of the
        // object. Without it, the fragment adapter would find no keys left to read.
        reader.rewind()
        _onProductConsentError = OnProductConsentError.fromJson(reader, customScalarAdapters)
      }

      var _onUserConsent: ProductConsentQuery.OnUserConsent? = null
      if (possibleTypes("UserConsent").evaluate(customScalarAdapters.variables(), ___typename)) {
        // This rewind does not depend on the branch above, so the check works whether or not
        // OnProductConsentError has already read to the end.
        reader.rewind()
        _onUserConsent = OnUserConsent.fromJson(reader, customScalarAdapters)
      }

      return ProductConsentQuery.ProductConsent(
        __typename = ___typename!!,
        onProductConsentError = _onProductConsentError,
        onUserConsent = _onUserConsent
      )
    }

    /**
     * Writes __typename, then the fields of each non-null fragment straight into the same object,
     * which flattens the inline fragments back into the shape they were read from. A value with
     * neither fragment set gives an object holding only __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.ProductConsent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onProductConsentError != null) {
        OnProductConsentError.toJson(writer, customScalarAdapters, value.onProductConsentError)
      }

      if (value.onUserConsent != null) {
        OnUserConsent.toJson(writer, customScalarAdapters, value.onUserConsent)
      }
    }
  }

  object OnProductConsentError : Adapter<ProductConsentQuery.OnProductConsentError> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.OnProductConsentError {
      var _code: ProductConsentErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is read by the enum adapter without nullable(), and the !! below rejects an
          // object that lacks the code key.
          0 -> _code = ProductConsentErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductConsentQuery.OnProductConsentError(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.OnProductConsentError) {
      writer.name("code")
      ProductConsentErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object OnUserConsent : Adapter<ProductConsentQuery.OnUserConsent> {
    private val RESPONSE_NAMES: List<String> = listOf("productConsent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.OnUserConsent {
      var _productConsent: List<ProductConsentQuery.ProductConsent1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list has no nullable() wrapper and each element goes through the non-null object
          // adapter, and the !! below throws if the key is absent. An empty array is accepted and
          // yields an empty list.
          0 -> _productConsent = ProductConsent1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductConsentQuery.OnUserConsent(
        productConsent = _productConsent!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.OnUserConsent) {
      writer.name("productConsent")
      ProductConsent1.obj().list().toJson(writer, customScalarAdapters, value.productConsent)
    }
  }

  object ProductConsent1 : Adapter<ProductConsentQuery.ProductConsent1> {
    private val RESPONSE_NAMES: List<String> = listOf("version", "consentType", "url", "shouldShowNotification")

    /**
     * All four fields are required. Example: an entry with version, consentType and url but no
     * shouldShowNotification gets through the loop, then fails on the last !! with
     * NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentQuery.ProductConsent1 {
      var _version: String? = null
      var _consentType: ProductConsentType? = null
      var _url: String? = null
      var _shouldShowNotification: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _consentType = ProductConsentType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _shouldShowNotification = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductConsentQuery.ProductConsent1(
        version = _version!!,
        consentType = _consentType!!,
        url = _url!!,
        shouldShowNotification = _shouldShowNotification!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentQuery.ProductConsent1) {
      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
      writer.name("consentType")
      ProductConsentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentType)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("shouldShowNotification")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldShowNotification)
    }
  }
}
