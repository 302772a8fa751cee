/*
 * Supplies the options-menu presenter to Dagger by resolving a
 * CreatorContentOptionsMenuPresenterFactory from its provider and handing it to the module's
 * provides method.
 */
package tv.twitch.android.feature.creator.content.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreatorContentFragmentModule_ProvideOptionsMenuPresenterFactory implements Factory<CreatorContentOptionsMenuPresenter> {
    private final CreatorContentFragmentModule module;
    private final Provider<CreatorContentOptionsMenuPresenterFactory> optionsMenuPresenterFactoryProvider;

    public CreatorContentFragmentModule_ProvideOptionsMenuPresenterFactory(CreatorContentFragmentModule module, Provider<CreatorContentOptionsMenuPresenterFactory> optionsMenuPresenterFactoryProvider) {
        this.module = module;
        this.optionsMenuPresenterFactoryProvider = optionsMenuPresenterFactoryProvider;
    }

    @Override
    public CreatorContentOptionsMenuPresenter get() {
        // The provider is resolved and the module method is called again on every get, so no
        // presenter is stored in this class.
        return provideOptionsMenuPresenter(module, optionsMenuPresenterFactoryProvider.get());
    }

    public static CreatorContentOptionsMenuPresenter provideOptionsMenuPresenter(CreatorContentFragmentModule module, CreatorContentOptionsMenuPresenterFactory optionsMenuPresenterFactory) {
        // Throws if the module method returns null, so a null presenter never reaches the code
        // that asked for it.
        return Preconditions.checkNotNullFromProvides(module.provideOptionsMenuPresenter(optionsMenuPresenterFactory));
    }
}
