/*
 * Wraps the inflated stories composer layout, which has a ConstraintLayout root, and exposes its
 * required child views as typed fields. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind; both routes end in bind. bind looks up each child by
 * id in a fixed order and builds the holder only when every one is found. The bottom sheet
 * coordinator child is exposed as its own nested binding rather than as a raw view. A missing
 * child stops the lookup at the first gap and raises a NullPointerException that names that id.
 */
package tv.twitch.android.feature.stories.composer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.composer.R;
import tv.twitch.android.shared.ui.elements.databinding.BottomSheetBehaviorCoordinatorLayoutBinding;

public final class StoriesComposerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout bottomMenuContainer;

    /**
     * Holds a nested binding rather than a view; it is built from the child found under
     * bottom_sheet_behavior_coordinator_layout.
     */
    public final BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout;

    public final ComposeView composeView;

    /**
     * The two barriers and the guideline are ConstraintLayout helper views that position other
     * children. They are still required, so bind fails if any of them is absent.
     */
    public final Barrier composerBottomBarrier;

    public final Barrier compositionBottomBarrier;

    public final Guideline keyboardGuideline;

    public final CardView storyCompositionContainer;

    public final FrameLayout storyOverlayContainer;

    public final FrameLayout storyTextEditorContainer;

    public final ComposeView trimmerComposeView;

    public final FrameLayout videoTrimmerEditorOverlayContainer;

    private StoriesComposerBinding(ConstraintLayout rootView, FrameLayout bottomMenuContainer,
            BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout,
            ComposeView composeView, Barrier composerBottomBarrier,
            Barrier compositionBottomBarrier, Guideline keyboardGuideline,
            CardView storyCompositionContainer, FrameLayout storyOverlayContainer,
            FrameLayout storyTextEditorContainer, ComposeView trimmerComposeView,
            FrameLayout videoTrimmerEditorOverlayContainer) {
      this.rootView = rootView;
      this.bottomMenuContainer = bottomMenuContainer;
      this.bottomSheetBehaviorCoordinatorLayout = bottomSheetBehaviorCoordinatorLayout;
      this.composeView = composeView;
      this.composerBottomBarrier = composerBottomBarrier;
      this.compositionBottomBarrier = compositionBottomBarrier;
      this.keyboardGuideline = keyboardGuideline;
      this.storyCompositionContainer = storyCompositionContainer;
      this.storyOverlayContainer = storyOverlayContainer;
      this.storyTextEditorContainer = storyTextEditorContainer;
      this.trimmerComposeView = trimmerComposeView;
      this.videoTrimmerEditorOverlayContainer = videoTrimmerEditorOverlayContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not applied and
     * the view is not attached anywhere.
     */
    public static StoriesComposerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent would throw at parent.addView, so a parent must be
     * passed whenever attaching is asked for.
     */
    public static StoriesComposerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
      // Inflating with attachToRoot false lets the parent supply layout params while keeping
      // attachment a separate, optional step. It also means root is always the inflated layout
      // itself, never the parent.
      View root = inflater.inflate(R.layout.stories_composer, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Finds the eleven required children of rootView by id, in the order the fields are declared.
     */
    public static StoriesComposerBinding bind(View rootView) {
      // On a missing child view, id holds the resource id that was not found.
      int id;
      // Each failed lookup breaks out of this labelled block with id still set to the id just
      // tried. The code after the block therefore reports the first missing view, while the
      // success path returns from inside and never reaches it. For example, if keyboard_guideline
      // is absent, id equals R.id.keyboard_guideline at the break and the later containers are
      // never searched.
      missingId: {
        id = R.id.bottom_menu_container;
        // findChildViewById searches the root's descendants and returns null when no view has the
        // id.
        FrameLayout bottomMenuContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomMenuContainer == null) {
          break missingId;
        }

        id = R.id.bottom_sheet_behavior_coordinator_layout;
        View bottomSheetBehaviorCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomSheetBehaviorCoordinatorLayout == null) {
          break missingId;
        }
        // The coordinator child is found as a plain View and handed to its own binding class. Any
        // failure in that bind surfaces here, before the remaining ids are looked up.
        BottomSheetBehaviorCoordinatorLayoutBinding binding_bottomSheetBehaviorCoordinatorLayout = BottomSheetBehaviorCoordinatorLayoutBinding.bind(bottomSheetBehaviorCoordinatorLayout);

        id = R.id.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
          break missingId;
        }

        id = R.id.composer_bottom_barrier;
        Barrier composerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
        if (composerBottomBarrier == null) {
          break missingId;
        }

        id = R.id.composition_bottom_barrier;
        Barrier compositionBottomBarrier = ViewBindings.findChildViewById(rootView, id);
        if (compositionBottomBarrier == null) {
          break missingId;
        }

        id = R.id.keyboard_guideline;
        Guideline keyboardGuideline = ViewBindings.findChildViewById(rootView, id);
        if (keyboardGuideline == null) {
          break missingId;
        }

        id = R.id.story_composition_container;
        CardView storyCompositionContainer = ViewBindings.findChildViewById(rootView, id);
        if (storyCompositionContainer == null) {
          break missingId;
        }

        id = R.id.story_overlay_container;
        FrameLayout storyOverlayContainer = ViewBindings.findChildViewById(rootView, id);
        if (storyOverlayContainer == null) {
          break missingId;
        }

        id = R.id.story_text_editor_container;
        FrameLayout storyTextEditorContainer = ViewBindings.findChildViewById(rootView, id);
        if (storyTextEditorContainer == null) {
          break missingId;
        }

        id = R.id.trimmer_compose_view;
        ComposeView trimmerComposeView = ViewBindings.findChildViewById(rootView, id);
        if (trimmerComposeView == null) {
          break missingId;
        }

        id = R.id.video_trimmer_editor_overlay_container;
        FrameLayout videoTrimmerEditorOverlayContainer = ViewBindings.findChildViewById(rootView, id);
        if (videoTrimmerEditorOverlayContainer == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout here. Binding any other root type fails with a
        // ClassCastException even when every child is present.
        return new StoriesComposerBinding((ConstraintLayout) rootView, bottomMenuContainer,
            binding_bottomSheetBehaviorCoordinatorLayout, composeView, composerBottomBarrier,
            compositionBottomBarrier, keyboardGuideline, storyCompositionContainer,
            storyOverlayContainer, storyTextEditorContainer, trimmerComposeView,
            videoTrimmerEditorOverlayContainer);
      }
      // getResourceName turns the int id into its package:type/entry name for the message. It
      // throws Resources.NotFoundException if these resources do not know the id.
      String missingId = rootView.getResources().getResourceName(id);
      // A NullPointerException signals the missing required view, and its message carries that
      // view's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
