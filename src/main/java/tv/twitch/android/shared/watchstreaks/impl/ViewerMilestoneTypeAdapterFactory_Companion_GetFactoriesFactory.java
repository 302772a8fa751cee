/*
 * Dagger provider that returns the set of Gson type adapter factories from the
 * ViewerMilestoneTypeAdapterFactory companion, and throws instead of returning if that set is
 * null.
 */
package tv.twitch.android.shared.watchstreaks.impl;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class ViewerMilestoneTypeAdapterFactory_Companion_GetFactoriesFactory implements Factory<Set<TypeAdapterFactory>> {
    @Override // javax.inject.Provider
    public Set<TypeAdapterFactory> get() {
        return getFactories();
    }

    public static Set<TypeAdapterFactory> getFactories() {
        return Preconditions.checkNotNullFromProvides(ViewerMilestoneTypeAdapterFactory.Companion.getFactories());
    }
}
