package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The possible GetStoryAssetUploadURL error codes.
 */
enum class GetStoryAssetUploadURLErrorCode(
  val rawValue: String
) {
  /**
   * At least one required field is missing.
   *
   */
  MISSING_INPUT(rawValue = "MISSING_INPUT"),
  /**
   * File format is not supported.
   *
   */
  FILE_FORMAT_UNSUPPORTED(rawValue = "FILE_FORMAT_UNSUPPORTED"),
  /**
   * A generic non-categorized error.
   *
   */
  UNKNOWN(rawValue = "UNKNOWN"),
  /**
   * UNKNOWN__ is the local fallback and is absent from the schema list, unlike UNKNOWN, which the
   * schema defines as a real code.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * The GetStoryAssetUploadURLErrorCode enum type.
     *
     */
    val type: EnumType = EnumType(name = "GetStoryAssetUploadURLErrorCode", values =
        listOf("MISSING_INPUT", "FILE_FORMAT_UNSUPPORTED", "UNKNOWN"))

    /**
     * A case-sensitive rawValue match; no match yields UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): GetStoryAssetUploadURLErrorCode = values().firstOrNull {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
