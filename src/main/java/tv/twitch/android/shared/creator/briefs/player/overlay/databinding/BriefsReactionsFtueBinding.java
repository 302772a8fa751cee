/*
 * Gives typed access to the briefs_reactions_ftue layout: a ConstraintLayout root with an
 * ImageView and two TitleSmall children. The inflate overloads build the tree and hand it to bind.
 * bind resolves emote, reaction_emote_name and reaction_type by ID, then returns the holder or
 * throws naming the first one absent.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsReactionsFtueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emote;

  /**
   * Refers to the same object that getRoot() returns, so changes made through one show on the
   * other, and this field is never reported missing.
   */
  @NonNull
  public final ConstraintLayout ftueContainer;

  @NonNull
  public final TitleSmall reactionEmoteName;

  @NonNull
  public final TitleSmall reactionType;

  /**
   * Private; bind passes the root twice, once as rootView and once as ftueContainer.
   */
  private BriefsReactionsFtueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emote,
      @NonNull ConstraintLayout ftueContainer, @NonNull TitleSmall reactionEmoteName,
      @NonNull TitleSmall reactionType) {
    this.rootView = rootView;
    this.emote = emote;
    this.ftueContainer = ftueContainer;
    this.reactionEmoteName = reactionEmoteName;
    this.reactionType = reactionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsReactionsFtueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsReactionsFtueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives this layout's root. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.briefs_reactions_ftue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsReactionsFtueBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in the order emote, reaction_emote_name, reaction_type. If emote is found but
    // reaction_emote_name is not, id ends as R.id.reaction_emote_name and reaction_type is never
    // searched.
    missingId: {
      id = R.id.emote;
      ImageView emote = ViewBindings.findChildViewById(rootView, id);
      if (emote == null) {
        break missingId;
      }

      // The root view itself serves as the FTUE container.
      ConstraintLayout ftueContainer = (ConstraintLayout) rootView;

      id = R.id.reaction_emote_name;
      TitleSmall reactionEmoteName = ViewBindings.findChildViewById(rootView, id);
      if (reactionEmoteName == null) {
        break missingId;
      }

      id = R.id.reaction_type;
      TitleSmall reactionType = ViewBindings.findChildViewById(rootView, id);
      if (reactionType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout already throws ClassCastException at the earlier
      // cast, before the last two lookups run.
      return new BriefsReactionsFtueBinding((ConstraintLayout) rootView, emote, ftueContainer,
          reactionEmoteName, reactionType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
