package tv.twitch.android.core.dagger.scopes

import javax.inject.Scope

/**
 * One instance per service component: a binding with this scope is shared by everything injected
 * into the same service.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope
