/*
 * Wraps an inflated emote picker layout whose root is a ConstraintLayout and exposes its five
 * required child views as fields. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing view to bind. Both paths end in bind, which looks up every child
 * by id and fails fast if any is absent, so a constructed instance always holds non-null
 * references.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.briefs.emote.picker.R;

public final class CreatorBriefsEmotePickerBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView dismissButton;

  @NonNull
  public final FrameLayout emotesContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TitleDefault headerTitle;

  @NonNull
  public final FrameLayout searchInputContainer;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private so that instances only come from bind, which has already checked that each view is
   * present.
   */
  private CreatorBriefsEmotePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dismissButton, @NonNull FrameLayout emotesContainer,
      @NonNull LinearLayout headerContainer, @NonNull TitleDefault headerTitle,
      @NonNull FrameLayout searchInputContainer) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.emotesContainer = emotesContainer;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.searchInputContainer = searchInputContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorBriefsEmotePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsEmotePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params for the root. Attaching is done separately below, so bind still receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.creator_briefs_emote_picker, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsEmotePickerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Lookups run in a fixed order and the first missing view ends the block. For example, if
    // emotes_container is absent, header_container and the later ids are never searched.
    missingId: {
      id = R.id.dismiss_button;
      AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.emotes_container;
      FrameLayout emotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (emotesContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TitleDefault headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.search_input_container;
      FrameLayout searchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchInputContainer == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CreatorBriefsEmotePickerBinding((ConstraintLayout) rootView, dismissButton,
          emotesContainer, headerContainer, headerTitle, searchInputContainer);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
