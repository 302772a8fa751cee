/*
 * Gives typed access to the briefs_overlay_layout layout: a ConstraintLayout root holding eleven
 * FrameLayout containers and two Barrier helpers. The inflate overloads build the tree and pass
 * its root to bind. bind resolves all thirteen children by ID, in alphabetical order of their
 * names, and returns the holder only if every one is found; otherwise it throws naming the first
 * absent ID. Callers reach each child through the public final fields and the root through
 * getRoot.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsOverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationsContainer;

  /**
   * Barrier is a ConstraintLayout helper view, so it is found by ID like the containers, and bind
   * throws if it is absent from the layout.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final FrameLayout bottomGradient;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final FrameLayout metadataContainer;

  @NonNull
  public final FrameLayout progressBarsContainer;

  @NonNull
  public final FrameLayout reactionsContainer;

  @NonNull
  public final FrameLayout reactionsContainerForBarrier;

  @NonNull
  public final FrameLayout reactionsFtueContainer;

  @NonNull
  public final FrameLayout reactionsTouchController;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout topGradient;

  /**
   * Private and called only from bind after all thirteen lookups succeed, so every field is
   * non-null. Adding a view needs both a new parameter here and a new lookup in bind.
   */
  private BriefsOverlayLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationsContainer, @NonNull Barrier bottomBarrier,
      @NonNull FrameLayout bottomGradient, @NonNull FrameLayout descriptionContainer,
      @NonNull FrameLayout menuContainer, @NonNull FrameLayout metadataContainer,
      @NonNull FrameLayout progressBarsContainer, @NonNull FrameLayout reactionsContainer,
      @NonNull FrameLayout reactionsContainerForBarrier,
      @NonNull FrameLayout reactionsFtueContainer,
      @NonNull FrameLayout reactionsTouchController, @NonNull Barrier topBarrier,
      @NonNull FrameLayout topGradient) {
    this.rootView = rootView;
    this.animationsContainer = animationsContainer;
    this.bottomBarrier = bottomBarrier;
    this.bottomGradient = bottomGradient;
    this.descriptionContainer = descriptionContainer;
    this.menuContainer = menuContainer;
    this.metadataContainer = metadataContainer;
    this.progressBarsContainer = progressBarsContainer;
    this.reactionsContainer = reactionsContainer;
    this.reactionsContainerForBarrier = reactionsContainerForBarrier;
    this.reactionsFtueContainer = reactionsFtueContainer;
    this.reactionsTouchController = reactionsTouchController;
    this.topBarrier = topBarrier;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind; add this to a hierarchy when
    // inflating without a parent.
    return rootView;
  }

  @NonNull
  public static BriefsOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no parent layout params are applied and the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself, which bind
    // requires. Attaching happens through addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.briefs_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsOverlayLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first null exits through break, skipping the
    // constructor call. For example, if reactions_ftue_container is missing, the nine lookups
    // before it succeed and id is left as R.id.reactions_ftue_container for the message.
    missingId: {
      id = R.id.animations_container;
      FrameLayout animationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      // findChildViewById is generic, so the declared type decides the cast. If the view with this
      // ID is not a Barrier, the assignment throws ClassCastException instead of reaching the null
      // check.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_gradient;
      FrameLayout bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.metadata_container;
      FrameLayout metadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.progress_bars_container;
      FrameLayout progressBarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarsContainer == null) {
        break missingId;
      }

      id = R.id.reactions_container;
      FrameLayout reactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsContainer == null) {
        break missingId;
      }

      id = R.id.reactions_container_for_barrier;
      FrameLayout reactionsContainerForBarrier = ViewBindings.findChildViewById(rootView, id);
      if (reactionsContainerForBarrier == null) {
        break missingId;
      }

      id = R.id.reactions_ftue_container;
      FrameLayout reactionsFtueContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsFtueContainer == null) {
        break missingId;
      }

      id = R.id.reactions_touch_controller;
      FrameLayout reactionsTouchController = ViewBindings.findChildViewById(rootView, id);
      if (reactionsTouchController == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      FrameLayout topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose top element has another type throws
      // ClassCastException here.
      return new BriefsOverlayLayoutBinding((ConstraintLayout) rootView, animationsContainer,
          bottomBarrier, bottomGradient, descriptionContainer, menuContainer, metadataContainer,
          progressBarsContainer, reactionsContainer, reactionsContainerForBarrier,
          reactionsFtueContainer, reactionsTouchController, topBarrier, topGradient);
    }
    // getResourceName maps the numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
