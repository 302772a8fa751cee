/*
 * Adds no members; it only marks a type as LifecycleAware.
 */
package tv.twitch.android.shared.watchstreaks.pub

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

interface WatchStreaksDataSource : LifecycleAware
