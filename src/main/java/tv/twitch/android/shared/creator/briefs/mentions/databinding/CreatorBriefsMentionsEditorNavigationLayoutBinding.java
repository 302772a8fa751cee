/*
 * Binds the mentions editor navigation layout, a ConstraintLayout root with one required cancel
 * button shown as a TitleSmall text view. Both inflate overloads inflate the layout and then call
 * bind, which is also the entry point for a view that is already inflated. bind returns a binding
 * only when the button is found and otherwise throws.
 */
package tv.twitch.android.shared.creator.briefs.mentions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.briefs.mentions.R;

public final class CreatorBriefsMentionsEditorNavigationLayoutBinding implements ViewBinding {
  @NonNull
  public final TitleSmall cancelButton;

  @NonNull
  private final ConstraintLayout rootView;

  private CreatorBriefsMentionsEditorNavigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleSmall cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorBriefsMentionsEditorNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsMentionsEditorNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. When attachToParent is
    // true, the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.creator_briefs_mentions_editor_navigation_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsMentionsEditorNavigationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the search so that the exception below can name it.
      id = R.id.cancel_button;
      TitleSmall cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new CreatorBriefsMentionsEditorNavigationLayoutBinding((ConstraintLayout) rootView,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
