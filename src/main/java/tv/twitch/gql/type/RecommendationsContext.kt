/*
 * Holds an immutable set of optional context values, covering the app, device, viewport, current
 * and previous channel, category and pageview, for a GraphQL input type. Every field is an Apollo
 * Optional that defaults to Optional.Absent. Absent means "not set", which is different from
 * Optional.Present(null), an explicit null. String, Int and Boolean values each go in as
 * Optional.Present(value).
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Because every parameter has a default, callers name only the fields they want to set. For
 * example, RecommendationsContext(viewportWidth = Optional.Present(1280)) leaves the other 35
 * fields Absent. The data class equals and copy compare and keep the Absent and Present states
 * field by field.
 */
data class RecommendationsContext(
  val appVersion: Optional<String?> = Optional.Absent,
  val appWindowHeight: Optional<Int?> = Optional.Absent,
  val appWindowWidth: Optional<Int?> = Optional.Absent,
  val categoryID: Optional<String?> = Optional.Absent,
  val categoryName: Optional<String?> = Optional.Absent,
  val categorySlug: Optional<String?> = Optional.Absent,
  val channelID: Optional<String?> = Optional.Absent,
  val channelName: Optional<String?> = Optional.Absent,
  val channelLanguage: Optional<String?> = Optional.Absent,
  val channelUptime: Optional<Int?> = Optional.Absent,
  val clientApp: Optional<String?> = Optional.Absent,
  val country: Optional<String?> = Optional.Absent,
  val deviceModel: Optional<String?> = Optional.Absent,
  val deviceOsVersion: Optional<String?> = Optional.Absent,
  val isChannelLive: Optional<Boolean?> = Optional.Absent,
  val lastCategoryID: Optional<String?> = Optional.Absent,
  val lastCategoryName: Optional<String?> = Optional.Absent,
  val lastCategorySlug: Optional<String?> = Optional.Absent,
  val lastChannelID: Optional<String?> = Optional.Absent,
  val lastChannelName: Optional<String?> = Optional.Absent,
  val lastChannelLanguage: Optional<String?> = Optional.Absent,
  val location: Optional<String?> = Optional.Absent,
  val pageviewContent: Optional<String?> = Optional.Absent,
  val pageviewContentType: Optional<String?> = Optional.Absent,
  val pageviewLocation: Optional<String?> = Optional.Absent,
  val pageviewMedium: Optional<String?> = Optional.Absent,
  val previousPageviewContent: Optional<String?> = Optional.Absent,
  val previousPageviewContentType: Optional<String?> = Optional.Absent,
  val previousPageviewLocation: Optional<String?> = Optional.Absent,
  val previousPageviewMedium: Optional<String?> = Optional.Absent,
  val platform: Optional<String?> = Optional.Absent,
  val referrerDomain: Optional<String?> = Optional.Absent,
  val userAgent: Optional<String?> = Optional.Absent,
  val utcOffsetMinutes: Optional<Int?> = Optional.Absent,
  val viewportHeight: Optional<Int?> = Optional.Absent,
  val viewportWidth: Optional<Int?> = Optional.Absent
)
