/*
 * Binds a volume controls layout. For each of two audio sources it offers an icon, a
 * VolumeMeterView level display and a SeekBar, along with a title, a subtitle, and the
 * ConstraintLayout Barrier and Group helpers for the system-audio controls. Only bind is offered,
 * so the controls are bound onto a view that has already been inflated. bind looks up all ten
 * children by id in a fixed order and throws a NullPointerException for the first one that is
 * missing. The constructor then stores them with the root so each field is non-null.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;
import tv.twitch.android.shared.ui.elements.volume.VolumeMeterView;

public final class BroadcastVolumeControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView microphoneIcon;

  @NonNull
  public final VolumeMeterView microphoneVolumeLevel;

  @NonNull
  public final SeekBar microphoneVolumeSeekBar;

  /**
   * A ConstraintLayout Barrier is a helper object with an id, so it is found by id like a view
   * even though it draws nothing.
   */
  @NonNull
  public final Barrier systemAudioBarrier;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to all the views it
   * references, so callers can toggle the system-audio controls through this one field.
   */
  @NonNull
  public final Group systemAudioGroup;

  @NonNull
  public final ImageView systemAudioIcon;

  @NonNull
  public final VolumeMeterView systemAudioVolumeLevel;

  @NonNull
  public final SeekBar systemAudioVolumeSeekBar;

  @NonNull
  public final TextView volumeMenuSubtitle;

  @NonNull
  public final TextView volumeMenuTitle;

  private BroadcastVolumeControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView microphoneIcon,
      @NonNull VolumeMeterView microphoneVolumeLevel,
      @NonNull SeekBar microphoneVolumeSeekBar, @NonNull Barrier systemAudioBarrier,
      @NonNull Group systemAudioGroup, @NonNull ImageView systemAudioIcon,
      @NonNull VolumeMeterView systemAudioVolumeLevel, @NonNull SeekBar systemAudioVolumeSeekBar,
      @NonNull TextView volumeMenuSubtitle, @NonNull TextView volumeMenuTitle) {
    this.rootView = rootView;
    this.microphoneIcon = microphoneIcon;
    this.microphoneVolumeLevel = microphoneVolumeLevel;
    this.microphoneVolumeSeekBar = microphoneVolumeSeekBar;
    this.systemAudioBarrier = systemAudioBarrier;
    this.systemAudioGroup = systemAudioGroup;
    this.systemAudioIcon = systemAudioIcon;
    this.systemAudioVolumeLevel = systemAudioVolumeLevel;
    this.systemAudioVolumeSeekBar = systemAudioVolumeSeekBar;
    this.volumeMenuSubtitle = volumeMenuSubtitle;
    this.volumeMenuTitle = volumeMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastVolumeControlsBinding bind(@NonNull View rootView) {
    int id;
    // Microphone views are checked before the system-audio ones and the titles last; for example,
    // if microphone_volume_seek_bar and system_audio_icon are both missing, only the seek bar's id
    // appears in the error.
    missingId: {
      id = R.id.microphone_icon;
      ImageView microphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (microphoneIcon == null) {
        break missingId;
      }

      id = R.id.microphone_volume_level;
      VolumeMeterView microphoneVolumeLevel = ViewBindings.findChildViewById(rootView, id);
      if (microphoneVolumeLevel == null) {
        break missingId;
      }

      id = R.id.microphone_volume_seek_bar;
      SeekBar microphoneVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (microphoneVolumeSeekBar == null) {
        break missingId;
      }

      // The helpers must be present in the layout even if their views are hidden, or binding fails
      // here.
      id = R.id.system_audio_barrier;
      Barrier systemAudioBarrier = ViewBindings.findChildViewById(rootView, id);
      if (systemAudioBarrier == null) {
        break missingId;
      }

      id = R.id.system_audio_group;
      Group systemAudioGroup = ViewBindings.findChildViewById(rootView, id);
      if (systemAudioGroup == null) {
        break missingId;
      }

      id = R.id.system_audio_icon;
      ImageView systemAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemAudioIcon == null) {
        break missingId;
      }

      id = R.id.system_audio_volume_level;
      VolumeMeterView systemAudioVolumeLevel = ViewBindings.findChildViewById(rootView, id);
      if (systemAudioVolumeLevel == null) {
        break missingId;
      }

      id = R.id.system_audio_volume_seek_bar;
      // Each lookup is typed by assignment, so a child with the right id but an incompatible type
      // fails with ClassCastException rather than the missing-id error.
      SeekBar systemAudioVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (systemAudioVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volume_menu_subtitle;
      TextView volumeMenuSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeMenuSubtitle == null) {
        break missingId;
      }

      id = R.id.volume_menu_title;
      TextView volumeMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeMenuTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be the ConstraintLayout root of the volume controls
      // layout.
      return new BroadcastVolumeControlsBinding((ConstraintLayout) rootView, microphoneIcon,
          microphoneVolumeLevel, microphoneVolumeSeekBar, systemAudioBarrier, systemAudioGroup,
          systemAudioIcon, systemAudioVolumeLevel, systemAudioVolumeSeekBar, volumeMenuSubtitle,
          volumeMenuTitle);
    }
    // Reached only when a lookup returned null, with id holding that lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
