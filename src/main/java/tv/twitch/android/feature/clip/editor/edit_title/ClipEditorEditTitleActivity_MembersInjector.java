/*
 * Sets the component builder and transition helper, both supplied by Dagger providers, on a
 * ClipEditorEditTitleActivity. injectMembers takes one value from each provider and writes it
 * straight into the activity's fields, so those fields must be visible from this package. The
 * static setters let a caller assign a single field without building the injector.
 */
package tv.twitch.android.feature.clip.editor.edit_title;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.clip.editor.dagger.ClipEditorActivityComponent;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class ClipEditorEditTitleActivity_MembersInjector implements MembersInjector<ClipEditorEditTitleActivity> {
  private final Provider<ClipEditorActivityComponent.Builder> componentBuilderProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  public ClipEditorEditTitleActivity_MembersInjector(
      Provider<ClipEditorActivityComponent.Builder> componentBuilderProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    this.componentBuilderProvider = componentBuilderProvider;
    this.transitionHelperProvider = transitionHelperProvider;
  }

  @Override
  public void injectMembers(ClipEditorEditTitleActivity instance) {
    // get is called again on every injection, so whether an activity gets a new or shared object
    // depends on the provider's scope.
    injectComponentBuilder(instance, componentBuilderProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
  }

  public static void injectComponentBuilder(ClipEditorEditTitleActivity instance,
      ClipEditorActivityComponent.Builder componentBuilder) {
    instance.componentBuilder = componentBuilder;
  }

  public static void injectTransitionHelper(ClipEditorEditTitleActivity instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }
}
