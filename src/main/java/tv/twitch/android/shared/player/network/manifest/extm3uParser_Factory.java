/*
 * Dagger factory that returns a new extm3uParser on every get call, through its package-private
 * constructor.
 */
package tv.twitch.android.shared.player.network.manifest;

import dagger.internal.Factory;

public final class extm3uParser_Factory implements Factory<extm3uParser> {
  @Override
  public extm3uParser get() {
    return newInstance();
  }

  public static extm3uParser newInstance() {
    return new extm3uParser();
  }
}
