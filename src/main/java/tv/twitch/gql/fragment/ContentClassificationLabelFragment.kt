/*
 * Holds one content classification label's fields as an immutable value that Apollo can use as
 * operation data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * Equality, hashing and copy use all eight properties, and only offsetSeconds and lockedUntil may
 * be null.
 */
data class ContentClassificationLabelFragment(
  val id: String,
  val localizedName: String,
  val description: String,
  val isEnabled: Boolean,
  val offsetSeconds: Int?,
  val isLocked: Boolean,
  val lockedUntil: String?,
  val isSelectable: Boolean
) : Executable.Data
