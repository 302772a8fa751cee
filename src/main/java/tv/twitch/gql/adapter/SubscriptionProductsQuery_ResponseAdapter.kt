/*
 * Parses and writes the response of SubscriptionProductsQuery. The response holds a nullable user
 * with profile fields, an optional self section with subscription tenure, and a required
 * subscriptionProductsResult whose concrete type is known only from its __typename. That result is
 * either a connection of product nodes or an error carrying a code, and each form is read by its
 * own adapter after a rewind. Product nodes carry their data in a shared fragment whose adapter
 * reads the same JSON object again. Rewinding works because the result and each node pass through
 * obj(true), which buffers the object before the inner adapter sees it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.SubscriptionProductsQuery
import tv.twitch.gql.fragment.SubscriptionProductFragment
import tv.twitch.gql.fragment.SubscriptionProductFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.SubscriptionProductsErrorCode
import tv.twitch.gql.type.adapter.SubscriptionProductsErrorCode_ResponseAdapter

object SubscriptionProductsQuery_ResponseAdapter {
  object Data : Adapter<SubscriptionProductsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.Data {
      var _user: SubscriptionProductsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscriptionProductsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SubscriptionProductsQuery.User> {
    /**
     * The indices in the when below follow this list's order, so inserting or reordering a name
     * means renumbering every branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("login", "displayName", "primaryColorHex", "profileImageURL", "self", "subscriptionProductsResult")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.User {
      var _login: String? = null
      var _displayName: String? = null
      var _primaryColorHex: String? = null
      var _profileImageURL: String? = null
      var _self: SubscriptionProductsQuery.Self? = null
      var _subscriptionProductsResult: SubscriptionProductsQuery.SubscriptionProductsResult? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // primaryColorHex and profileImageURL use the nullable string adapter, so a JSON null is
          // stored as null. login and displayName use StringAdapter and are required.
          2 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole result object, so SubscriptionProductsResult.fromJson can
          // rewind it and read it again for each possible type.
          5 -> _subscriptionProductsResult = SubscriptionProductsResult.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // login, displayName and subscriptionProductsResult must have been read. If any of them is
      // missing, !! throws NullPointerException and no User is built. The three nullable fields
      // are passed through exactly as read.
      return SubscriptionProductsQuery.User(
        login = _login!!,
        displayName = _displayName!!,
        primaryColorHex = _primaryColorHex,
        profileImageURL = _profileImageURL,
        self = _self,
        subscriptionProductsResult = _subscriptionProductsResult!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.User) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("subscriptionProductsResult")
      SubscriptionProductsResult.obj(true).toJson(writer, customScalarAdapters, value.subscriptionProductsResult)
    }
  }

  object Self : Adapter<SubscriptionProductsQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("subscriptionTenure")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.Self {
      var _subscriptionTenure: SubscriptionProductsQuery.SubscriptionTenure? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null tenure object leaves subscriptionTenure null, and Self is still
          // built.
          0 -> _subscriptionTenure = SubscriptionTenure.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscriptionProductsQuery.Self(
        subscriptionTenure = _subscriptionTenure
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.Self) {
      writer.name("subscriptionTenure")
      SubscriptionTenure.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionTenure)
    }
  }

  object SubscriptionTenure : Adapter<SubscriptionProductsQuery.SubscriptionTenure> {
    private val RESPONSE_NAMES: List<String> = listOf("daysRemaining", "months")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.SubscriptionTenure {
      var _daysRemaining: Int? = null
      var _months: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _daysRemaining = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _months = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both counters are required Ints. A tenure object that lacks either one throws
      // NullPointerException here.
      return SubscriptionProductsQuery.SubscriptionTenure(
        daysRemaining = _daysRemaining!!,
        months = _months!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.SubscriptionTenure) {
      writer.name("daysRemaining")
      IntAdapter.toJson(writer, customScalarAdapters, value.daysRemaining)
      writer.name("months")
      IntAdapter.toJson(writer, customScalarAdapters, value.months)
    }
  }

  /**
   * The shape of this result depends on __typename. fromJson first reads only __typename, then
   * rewinds the buffered object and reads it again with every inline-fragment adapter whose type
   * condition matches.
   */
  object SubscriptionProductsResult : Adapter<SubscriptionProductsQuery.SubscriptionProductsResult> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.SubscriptionProductsResult {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is collected in this loop. The other keys are left for the branch
          // adapters, which read the object again after rewind().
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onSubscriptionProductsConnection: SubscriptionProductsQuery.OnSubscriptionProductsConnection? = null
      // evaluate is true when ___typename is among the listed possible types. For example,
      // __typename "SubscriptionProductsConnection" fills this branch and leaves the error branch
      // null.
      if (possibleTypes("SubscriptionProductsConnection").evaluate(customScalarAdapters.variables(), ___typename)) {
        // rewind returns the buffered reader to the start of this object, so the branch adapter
        // sees __typename and all of its own fields from the beginning.
        reader.rewind()
        _onSubscriptionProductsConnection = OnSubscriptionProductsConnection.fromJson(reader, customScalarAdapters)
      }

      var _onSubscriptionProductsError: SubscriptionProductsQuery.OnSubscriptionProductsError? = null
      // This check runs independently of the connection check. A single __typename matches at most
      // one of the two, and a typename that is in neither list leaves both branches null while
      // __typename is still kept.
      if (possibleTypes("SubscriptionProductsError").evaluate(customScalarAdapters.variables(), ___typename)) {
        reader.rewind()
        _onSubscriptionProductsError = OnSubscriptionProductsError.fromJson(reader, customScalarAdapters)
      }

      // __typename is the only required field here. A result object without it throws
      // NullPointerException after both checks have run.
      return SubscriptionProductsQuery.SubscriptionProductsResult(
        __typename = ___typename!!,
        onSubscriptionProductsConnection = _onSubscriptionProductsConnection,
        onSubscriptionProductsError = _onSubscriptionProductsError
      )
    }

    /**
     * Writes __typename, then the fields of whichever branch is non-null, directly into the same
     * JSON object with no nested key. This mirrors how fromJson reads both from one flat object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.SubscriptionProductsResult) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onSubscriptionProductsConnection != null) {
        OnSubscriptionProductsConnection.toJson(writer, customScalarAdapters, value.onSubscriptionProductsConnection)
      }

      if (value.onSubscriptionProductsError != null) {
        OnSubscriptionProductsError.toJson(writer, customScalarAdapters, value.onSubscriptionProductsError)
      }
    }
  }

  object OnSubscriptionProductsConnection : Adapter<SubscriptionProductsQuery.OnSubscriptionProductsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.OnSubscriptionProductsConnection {
      var _nodes: List<SubscriptionProductsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each node is buffered by obj(true) so that Node.fromJson can rewind it. No nullable()
          // is applied to the list or to its elements, so neither is decoded as null.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // nodes is required. A connection object without it throws NullPointerException.
      return SubscriptionProductsQuery.OnSubscriptionProductsConnection(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.OnSubscriptionProductsConnection) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<SubscriptionProductsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike SubscriptionProductsResult, this fragment has no type condition, so it is always
      // read. The rewind puts the reader back before the __typename that was read above.
      reader.rewind()
      val _subscriptionProductFragment = SubscriptionProductFragmentImpl_ResponseAdapter.SubscriptionProductFragment.fromJson(reader, customScalarAdapters)

      return SubscriptionProductsQuery.Node(
        __typename = ___typename!!,
        subscriptionProductFragment = _subscriptionProductFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the object that already holds __typename, so
      // no name is written before it.
      SubscriptionProductFragmentImpl_ResponseAdapter.SubscriptionProductFragment.toJson(writer, customScalarAdapters, value.subscriptionProductFragment)
    }
  }

  object OnSubscriptionProductsError : Adapter<SubscriptionProductsQuery.OnSubscriptionProductsError> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionProductsQuery.OnSubscriptionProductsError {
      var _code: SubscriptionProductsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = SubscriptionProductsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required. Whatever the error-code enum adapter returns is stored as is.
      return SubscriptionProductsQuery.OnSubscriptionProductsError(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionProductsQuery.OnSubscriptionProductsError) {
      writer.name("code")
      SubscriptionProductsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
