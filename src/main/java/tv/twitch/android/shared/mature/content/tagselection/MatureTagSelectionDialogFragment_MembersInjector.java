/*
 * Fills the presenter and annotation span helper fields of a MatureTagSelectionDialogFragment from
 * two providers. injectMembers takes one value from each provider and hands it to a static setter.
 * Each setter writes its field directly, and either setter can also be called on its own.
 */
package tv.twitch.android.shared.mature.content.tagselection;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper;

public final class MatureTagSelectionDialogFragment_MembersInjector implements MembersInjector<MatureTagSelectionDialogFragment> {
    private final Provider<MatureTagSelectionPresenter> presenterProvider;
    private final Provider<AnnotationSpanHelper> annotationSpanHelperProvider;

    public MatureTagSelectionDialogFragment_MembersInjector(Provider<MatureTagSelectionPresenter> presenterProvider, Provider<AnnotationSpanHelper> annotationSpanHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.annotationSpanHelperProvider = annotationSpanHelperProvider;
    }

    @Override
    public void injectMembers(MatureTagSelectionDialogFragment instance) {
        // The presenter is set before the span helper. Each call asks both providers again, so
        // whether instances are shared depends on how the providers are scoped.
        injectPresenter(instance, presenterProvider.get());
        injectAnnotationSpanHelper(instance, annotationSpanHelperProvider.get());
    }

    public static void injectPresenter(MatureTagSelectionDialogFragment instance, MatureTagSelectionPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnnotationSpanHelper(MatureTagSelectionDialogFragment instance, AnnotationSpanHelper annotationSpanHelper) {
        instance.annotationSpanHelper = annotationSpanHelper;
    }
}
