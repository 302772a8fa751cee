/*
 * Binds the emote search input layout: a FrameLayout root containing one required SearchInput
 * view. inflate builds the view tree and hands its root to bind. bind finds the field by id and
 * either returns a binding holding both views or throws with the resource name of the missing id.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.input.SearchInput;
import tv.twitch.android.shared.creator.briefs.emote.picker.R;

public final class CreatorBriefsEmotesSearchInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchInput searchInputField;

  private CreatorBriefsEmotesSearchInputBinding(@NonNull FrameLayout rootView,
      @NonNull SearchInput searchInputField) {
    this.rootView = rootView;
    this.searchInputField = searchInputField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorBriefsEmotesSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsEmotesSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.creator_briefs_emotes_search_input, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsEmotesSearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_input_field;
      // The lookup searches the root's descendants, not the root itself, so the input must be
      // nested inside the FrameLayout.
      SearchInput searchInputField = ViewBindings.findChildViewById(rootView, id);
      if (searchInputField == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new CreatorBriefsEmotesSearchInputBinding((FrameLayout) rootView, searchInputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
