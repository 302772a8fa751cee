/*
 * Static setters that write a presenter, an AnnotationSpanHelper and an Experience.Helper straight
 * into fields of TurboSubscriptionDialogFragment. Each call overwrites the field with the value
 * given, and nothing here checks for null, so whatever is passed is what the fragment will use.
 */
package tv.twitch.android.shared.turbo.fragment;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter;
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper;

public final class TurboSubscriptionDialogFragment_MembersInjector implements MembersInjector<TurboSubscriptionDialogFragment> {
    public static void injectPresenter(TurboSubscriptionDialogFragment turboSubscriptionDialogFragment, TurboSubscriptionPresenter turboSubscriptionPresenter) {
        turboSubscriptionDialogFragment.presenter = turboSubscriptionPresenter;
    }

    public static void injectAnnotationSpanHelper(TurboSubscriptionDialogFragment turboSubscriptionDialogFragment, AnnotationSpanHelper annotationSpanHelper) {
        turboSubscriptionDialogFragment.annotationSpanHelper = annotationSpanHelper;
    }

    public static void injectExperienceHelper(TurboSubscriptionDialogFragment turboSubscriptionDialogFragment, Experience.Helper helper) {
        turboSubscriptionDialogFragment.experienceHelper = helper;
    }
}
