/*
 * Gives typed access to the briefs_menu_overlay_playback_controls layout: a LinearLayout root with
 * two ImageView buttons. The inflate overloads create the tree and defer to bind, which resolves
 * both buttons by ID and returns the holder only if both exist.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsMenuOverlayPlaybackControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView muteUnmuteButton;

  @NonNull
  public final ImageView playPauseButton;

  /**
   * Only reachable from bind, after both lookups succeed.
   */
  private BriefsMenuOverlayPlaybackControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView muteUnmuteButton, @NonNull ImageView playPauseButton) {
    this.rootView = rootView;
    this.muteUnmuteButton = muteUnmuteButton;
    this.playPauseButton = playPauseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsMenuOverlayPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsMenuOverlayPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view handed to bind is always this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.briefs_menu_overlay_playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsMenuOverlayPlaybackControlsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // mute_unmute_button is checked before play_pause_button. When both are missing, only
    // mute_unmute_button is named, because the first miss exits the block.
    missingId: {
      id = R.id.mute_unmute_button;
      ImageView muteUnmuteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmuteButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new BriefsMenuOverlayPlaybackControlsBinding((LinearLayout) rootView, muteUnmuteButton,
          playPauseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
