/*
 * Supplies PlayableModelParser instances: get builds a new parser on every call, while create
 * always returns one shared factory.
 */
package tv.twitch.android.models.player;

import dagger.internal.Factory;

public final class PlayableModelParser_Factory implements Factory<PlayableModelParser> {
  @Override
  public PlayableModelParser get() {
    return newInstance();
  }

  public static PlayableModelParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayableModelParser newInstance() {
    return new PlayableModelParser();
  }

  /**
   * Loaded only when create first reads INSTANCE, so the JVM's class initialization makes the
   * singleton lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final PlayableModelParser_Factory INSTANCE = new PlayableModelParser_Factory();
  }
}
