/*
 * Supplies the VideoRequestPlayerType from ClipEditorEditTitleActivityModule to Dagger. get hands
 * off to the static method, which calls the module's provider method.
 * Preconditions.checkNotNullFromProvides then throws NullPointerException if that method returns
 * null, so no null ever reaches an injection site.
 */
package tv.twitch.android.feature.clip.editor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class ClipEditorEditTitleActivityModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
  private final ClipEditorEditTitleActivityModule module;

  public ClipEditorEditTitleActivityModule_ProvideVideoRequestPlayerTypeFactory(
      ClipEditorEditTitleActivityModule module) {
    this.module = module;
  }

  @Override
  public VideoRequestPlayerType get() {
    return provideVideoRequestPlayerType(module);
  }

  /**
   * Being static, this can be called with a module instance directly, without creating a factory.
   */
  public static VideoRequestPlayerType provideVideoRequestPlayerType(
      ClipEditorEditTitleActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
  }
}
