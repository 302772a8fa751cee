/*
 * Defines a GraphQL query that takes one user id and fetches that user's id and login, plus, under
 * the nested self field, an alert customization made of an alert set ID, a customization ID and
 * lists of image and sound assets. A caller builds the query with the id. Apollo writes that id
 * through the variables adapter, sends OPERATION_DOCUMENT, and reads the JSON reply through the
 * response adapter. The reply becomes the nested chain Data, User, Self,
 * AlertViewerCustomizations, then lists of Image and Sound. Each nested class holds immutable
 * values, and its equality and hash cover every field it declares.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ViewerAlertCustomizationQuery_ResponseAdapter
import tv.twitch.gql.adapter.ViewerAlertCustomizationQuery_VariablesAdapter
import tv.twitch.gql.selections.ViewerAlertCustomizationQuerySelections
import tv.twitch.gql.type.AlertAssetType

/**
 * The constructor's id is the only variable: it fills $id in OPERATION_DOCUMENT, and it is the
 * only state that equals, hashCode and toString look at.
 */
class ViewerAlertCustomizationQuery(
  val id: String,
) : Query<ViewerAlertCustomizationQuery.Data> {
  public override fun id(): String = "3a26116af73ed7558e31a7a3b3a26b6ca048dda582a837c6df8a618f99f72e77"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ViewerAlertCustomizationQuery"

  /**
   * Writes only the id variable; the variables adapter reads it from this instance.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      ViewerAlertCustomizationQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * Parses the response into Data through the response adapter, so the adapter's field reads must
   * match the fields of these data classes.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(ViewerAlertCustomizationQuery_ResponseAdapter.Data, false)

  /**
   * Describes the same selection tree as OPERATION_DOCUMENT, starting at the root data field of
   * type Query; if the document gains or loses fields, the selections object must change to match.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type,
    )
      .selections(ViewerAlertCustomizationQuerySelections.__root)
      .build()

  /**
   * Two queries are equal when their ids match, so queries built with the same id count as the
   * same request.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ViewerAlertCustomizationQuery) return false
    if (id != other.id) return false
    return true
  }

  public override fun hashCode(): Int = id.hashCode()

  public override fun toString(): String = "ViewerAlertCustomizationQuery(id=$id)"

  /**
   * user is null when the reply has no user for the given id, so callers must handle null before
   * they read login or self.
   */
  public data class Data(
    public val user: User?,
  ) : Query.Data

  /**
   * The hand-written equals and hashCode follow the usual data class pattern over id, login and
   * self, in that order.
   */
  public data class User(
    public val id: String,
    public val login: String,
    public val self: Self?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false
      if (id != other.id) return false
      if (login != other.login) return false
      if (self != other.self) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + login.hashCode()
      // A null self adds 0, so a User with null self hashes to 31 * (31 * id.hashCode() +
      // login.hashCode()).
      result = 31 * result + (self?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "User(id=$id, login=$login, self=$self)"
    }
  }

  public data class Self(
    public val alertViewerCustomizations: AlertViewerCustomizations?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Self) return false
      if (alertViewerCustomizations != other.alertViewerCustomizations) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = alertViewerCustomizations?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String {
      return "Self(alertViewerCustomizations=$alertViewerCustomizations)"
    }
  }

  /**
   * images and sounds are never null, but they may be empty; equality compares them element by
   * element in order.
   */
  public data class AlertViewerCustomizations(
    public val alertSetID: String,
    public val viewerCustomizationID: String,
    public val images: List<Image>,
    public val sounds: List<Sound>,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AlertViewerCustomizations) return false
      if (alertSetID != other.alertSetID) return false
      if (viewerCustomizationID != other.viewerCustomizationID) return false
      if (images != other.images) return false
      if (sounds != other.sounds) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = alertSetID.hashCode()
      result = 31 * result + viewerCustomizationID.hashCode()
      result = 31 * result + images.hashCode()
      result = 31 * result + sounds.hashCode()
      return result
    }

    public override fun toString(): String {
      return "AlertViewerCustomizations(alertSetID=$alertSetID, viewerCustomizationID=$viewerCustomizationID, images=$images, sounds=$sounds)"
    }
  }

  /**
   * Unlike Sound, an Image may have no volume, so volume is nullable here.
   */
  public data class Image(
    public val assetMimeType: String,
    public val assetType: AlertAssetType,
    public val id: String,
    public val url: String,
    public val volume: Int?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false
      if (assetMimeType != other.assetMimeType) return false
      if (assetType != other.assetType) return false
      if (id != other.id) return false
      if (url != other.url) return false
      if (volume != other.volume) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = assetMimeType.hashCode()
      result = 31 * result + assetType.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + url.hashCode()
      // A null volume hashes the same as a volume of 0, but equals still tells them apart, because
      // null != 0.
      result = 31 * result + (volume ?: 0)
      return result
    }

    public override fun toString(): String {
      return "Image(assetMimeType=$assetMimeType, assetType=$assetType, id=$id, url=$url, volume=$volume)"
    }
  }

  public data class Sound(
    public val id: String,
    public val assetMimeType: String,
    public val assetType: AlertAssetType,
    public val isMuted: Boolean,
    public val url: String,
    public val volume: Int,
    public val name: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Sound) return false
      if (id != other.id) return false
      if (assetMimeType != other.assetMimeType) return false
      if (assetType != other.assetType) return false
      if (isMuted != other.isMuted) return false
      if (url != other.url) return false
      if (volume != other.volume) return false
      if (name != other.name) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + assetMimeType.hashCode()
      result = 31 * result + assetType.hashCode()
      result = 31 * result + isMuted.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + volume
      result = 31 * result + name.hashCode()
      return result
    }

    public override fun toString(): String {
      return "Sound(id=$id, assetMimeType=$assetMimeType, assetType=$assetType, isMuted=$isMuted, url=$url, volume=$volume, name=$name)"
    }
  }

  public companion object {
    /**
     * The getter builds the string each time it is read. ${'$'} writes a literal $, so $id reaches
     * the server as a GraphQL variable instead of being filled in by Kotlin string templates.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ViewerAlertCustomizationQuery(${'$'}id: ID!) { user(id: ${'$'}id) { id login self { alertViewerCustomizations { alertSetID viewerCustomizationID images { assetMimeType assetType id url volume } sounds { id assetMimeType assetType isMuted url volume name } } } } }"
  }
}
