package tv.twitch.android.feature.creator.content.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreatorContentFragmentModule_ProvideOptionsMenuPresenterFactory implements Factory<CreatorContentOptionsMenuPresenter> {

    public static CreatorContentOptionsMenuPresenter provideOptionsMenuPresenter(CreatorContentFragmentModule module, CreatorContentOptionsMenuPresenterFactory optionsMenuPresenterFactory) {
        // Throws NullPointerException if the module method returns null, so callers never receive
        // a null presenter.
        return Preconditions.checkNotNullFromProvides(module.provideOptionsMenuPresenter(optionsMenuPresenterFactory));
    }
}
