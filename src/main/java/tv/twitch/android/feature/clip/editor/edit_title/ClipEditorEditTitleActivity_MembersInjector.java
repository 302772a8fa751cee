package tv.twitch.android.feature.clip.editor.edit_title;

import dagger.MembersInjector;

import tv.twitch.android.feature.clip.editor.dagger.ClipEditorActivityComponent;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Writes each dependency straight into the activity's fields, so those fields must not be private.
 * They stay unset until these methods run.
 */
public final class ClipEditorEditTitleActivity_MembersInjector implements MembersInjector<ClipEditorEditTitleActivity> {
  public static void injectComponentBuilder(ClipEditorEditTitleActivity instance,
      ClipEditorActivityComponent.Builder componentBuilder) {
    instance.componentBuilder = componentBuilder;
  }

  public static void injectTransitionHelper(ClipEditorEditTitleActivity instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }
}
