/*
 * Dagger factory that supplies an ICategorySelector by delegating to
 * StreamInfoFragmentModule.provideCategorySelectionPresenter. It passes the Provider itself rather
 * than a built presenter, so the module decides when to call get() on it. get() and the static
 * helper share one path, and the helper rejects a null module result through
 * checkNotNullFromProvides.
 */
package tv.twitch.android.shared.creator.stream.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.shared.gamesearch.CclCategorySelectionPresenter;
import tv.twitch.android.shared.gamesearch.ICategorySelector;

public final class StreamInfoFragmentModule_ProvideCategorySelectionPresenterFactory implements Factory<ICategorySelector> {
    private final StreamInfoFragmentModule module;

    private final Provider<CclCategorySelectionPresenter> cclCategorySelectionPresenterProvider;

    public StreamInfoFragmentModule_ProvideCategorySelectionPresenterFactory(StreamInfoFragmentModule module, Provider<CclCategorySelectionPresenter> cclCategorySelectionPresenterProvider) {
        this.module = module;
        this.cclCategorySelectionPresenterProvider = cclCategorySelectionPresenterProvider;
    }

    @Override
    public ICategorySelector get() {
        // Each call asks the module again, because this factory caches nothing.
        return provideCategorySelectionPresenter(module, cclCategorySelectionPresenterProvider);
    }
    public static ICategorySelector provideCategorySelectionPresenter(StreamInfoFragmentModule instance, Provider<CclCategorySelectionPresenter> cclCategorySelectionPresenter) {
        return Preconditions.checkNotNullFromProvides(instance.provideCategorySelectionPresenter(cclCategorySelectionPresenter));
    }
}
