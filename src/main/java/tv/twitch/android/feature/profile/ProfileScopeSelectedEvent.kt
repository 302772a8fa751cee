/*
 * Event carrying a selected ProfileScope, with data-class value equality.
 */
package tv.twitch.android.feature.profile

import tv.twitch.android.models.profile.ProfileScope

data class ProfileScopeSelectedEvent(val scope: ProfileScope)
