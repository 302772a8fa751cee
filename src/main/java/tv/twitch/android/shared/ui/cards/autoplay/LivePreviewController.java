/*
 * Picks which card in a RecyclerView plays a live preview: a scroll listener subclass marks the
 * ActivatableObject stored as a view's tag active and the previous one inactive.
 * configureForRecyclerView must be called before scroll activation works; it moves the listener
 * from any earlier list to the new one and recomputes the activation mode. The mode is Manual
 * whenever a row holds more than one item or, with battery checking on, the battery is low, and
 * Scroll otherwise. setActive(true) subscribes to battery changes so the mode follows the battery,
 * and setActive(false) pauses the current card and drops that subscription. Player visibility
 * transitions pause or resume the active card, and the exposed Flowable unwraps nested containers
 * down to the innermost active object.
 */
package tv.twitch.android.shared.ui.cards.autoplay;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import tv.twitch.android.app.core.BatteryManager;
import tv.twitch.android.core.fragments.TwitchFragment;
import tv.twitch.android.shared.player.visibility.PlayerVisibilityProvider;
import tv.twitch.android.util.Logger;
import tv.twitch.android.util.Optional;

public class LivePreviewController {
    private RecyclerView mRecyclerView;
    private final FragmentActivity mActivity;
    private final BatteryManager mBatteryManager;
    private final PlayerVisibilityProvider mPlayerVisibilityProvider;

    public interface Listener {

    }

    /**
     * Only views tagged with an ActivatableObject can be activated, and none while the player is
     * visible and that check is on.
     */
    private class PreviewAutoScrollListener extends AutoActivateScrollListener {

        @Override
        protected void handleScroll() {
            // While the player covers the list and overlay deactivation is on, scroll handling is
            // skipped entirely, so no card is activated behind the player.
            if (isPlayerVisible() && mShouldDeactivateForPlayerOverlay) {
                return;
            }

            super.handleScroll();
        }

        @Override
        public boolean canActivateView(View view, int position) {
            return !isPlayerVisible() &&
                    view != null &&
                    view.getTag() instanceof ActivatableObject;

        }

        @Override
        public void deactivateView(View view) {
            if (view != null && view.getTag() instanceof ActivatableObject) {
                ((ActivatableObject) view.getTag()).setActiveView(false);
            }
        }

        /**
         * Reports false when the view carries no ActivatableObject tag, so nothing is counted as
         * activated for it.
         */
        @Override
        protected boolean commitActivation(View view, int position) {
            if (view != null && view.getTag() instanceof ActivatableObject) {
                ((ActivatableObject) view.getTag()).setActiveView(true);
                return true;
            }

            return false;
        }
    }

    /**
     * Starts as Scroll but is recomputed by updateActivationModeForConfiguration on each configure
     * and on each setActive(true).
     */
    private AutoActivateScrollListener.ActivationMode mActivationMode = AutoActivateScrollListener.ActivationMode.Scroll;
    private AutoActivateScrollListener.SnapBehavior mHorizontalSnapBehavior = AutoActivateScrollListener.SnapBehavior.None;
    /**
     * Final, so vertical snapping stays None; it is reapplied to the listener on every configure.
     */
    private final AutoActivateScrollListener.SnapBehavior mVerticalSnapBehavior = AutoActivateScrollListener.SnapBehavior.None;

    private int mNumItemsPerRow = 1;
    private boolean mCheckBatteryLevel = true;
    /**
     * No setter changes this or the overlay flag below, so isPlayerVisible always asks the
     * provider and overlay transitions always pause the card.
     */
    private boolean mCheckPlayerVisibility = true;
    private boolean mShouldDeactivateForPlayerOverlay = true;

    private final AutoActivateScrollListener mAutoActivateScrollListener;
    private final CompositeDisposable mDisposables;

    @Inject
    public LivePreviewController(FragmentActivity activity,
                                 BatteryManager batteryManager,
                                 PlayerVisibilityProvider playerVisibilityProvider) {
        mRecyclerView = null;

        mAutoActivateScrollListener = new PreviewAutoScrollListener();
        mDisposables = new CompositeDisposable();
        mActivity = activity;
        mBatteryManager = batteryManager;
        mPlayerVisibilityProvider = playerVisibilityProvider;
    }

    public void configureForRecyclerView(RecyclerView recyclerView, int numItemsPerRow) {
        // The activated view is cleared before the listener is detached, so it does not keep a
        // view from the old list.
        mAutoActivateScrollListener.clearActivatedView();

        if (mRecyclerView != null) {
            // Detaching from the old list keeps one listener from receiving scroll events from two
            // lists at once.
            mRecyclerView.removeOnScrollListener(mAutoActivateScrollListener);
        }

        mNumItemsPerRow = numItemsPerRow;
        mRecyclerView = recyclerView;
        // The mode is set before configureWithRecyclerView so the listener is configured under the
        // mode for the new row width.
        updateActivationModeForConfiguration();
        mAutoActivateScrollListener.configureWithRecyclerView(mRecyclerView);
        mAutoActivateScrollListener.setHorizontalSnapBehavior(mHorizontalSnapBehavior);
        mAutoActivateScrollListener.setVerticalSnapBehavior(mVerticalSnapBehavior);
    }

    /**
     * Returns the activated view's tag as an ActivatableObject, or null when no view is activated
     * or it has no tag.
     */
    public ActivatableObject getActiveView() {
        View view = mAutoActivateScrollListener.getActivatedView();

        if (view == null || view.getTag() == null) {
            return null;
        }

        return (ActivatableObject) view.getTag();
    }

    private void setCurrentViewActive(boolean active) {
        ActivatableObject activatableObject = getActiveView();

        if (activatableObject == null) {
            return;
        }

        activatableObject.setActiveView(active);
    }

    /**
     * Each activated-view emission becomes an Optional of its tag, empty when the view or tag is
     * null; mapActivatableFlowable then replaces containers with their inner active object.
     */
    public Flowable<Optional<ActivatableObject>> getActiveActivatableObjectObservable() {
        Flowable<Optional<ActivatableObject>> activatableObjectFlowable =
                mAutoActivateScrollListener.getActivatedViewObserver()
                        .map(activeView -> {
                            View view = activeView.get();

                            if (view == null || view.getTag() == null) {
                                return Optional.empty();
                            }

                            return Optional.of((ActivatableObject) view.getTag());
                        });

        return mapActivatableFlowable(activatableObjectFlowable);
    }

    /**
     * On activation the battery listener is registered and the mode recomputed before the card is
     * touched; only in Scroll mode is the current card set, and it is set inactive if the player
     * is visible. On deactivation the card is paused before the subscription is cleared.
     */
    public void setActive(boolean active) {
        if (active) {
            registerDeviceStatusListeners();
            updateActivationModeForConfiguration();
            if (getActivationMode() == AutoActivateScrollListener.ActivationMode.Scroll) {
                setCurrentViewActive(!isPlayerVisible());
            }
        } else {
            setCurrentViewActive(false);
            unregisterDeviceStatusListeners();
        }
    }

    public void onDestroyView() {
        mRecyclerView = null;
        mAutoActivateScrollListener.onDestroyView();
    }

    public void setCheckBatteryLevel(boolean checkBatteryLevel) {
        mCheckBatteryLevel = checkBatteryLevel;
    }

    /**
     * With no active card, Scroll mode reruns scroll handling so a card can be chosen. Otherwise
     * opening the player or moving it to the overlay pauses the card, closing the overlay or the
     * player resumes it, and any other transition changes nothing.
     */
    public void onPlayerVisibilityTransition(TwitchFragment.VisibilityTransition transition) {
        ActivatableObject activatableObject = getActiveView();

        if (activatableObject == null) {
            if (getActivationMode() == AutoActivateScrollListener.ActivationMode.Scroll) {
                refresh();
            }
            return;
        }

        if (transition == TwitchFragment.VisibilityTransition.PLAYER_OPENED
                || (transition == TwitchFragment.VisibilityTransition.PLAYER_TO_OVERLAY && mShouldDeactivateForPlayerOverlay)) {
            activatableObject.setActiveView(false);
        } else if (transition == TwitchFragment.VisibilityTransition.OVERLAY_CLOSED || transition == TwitchFragment.VisibilityTransition.PLAYER_CLOSED) {
            activatableObject.setActiveView(true);
        }
    }

    /**
     * Asks the provider on every call using the hosting activity; no result is cached.
     */
    private boolean isPlayerVisible() {
        if (mCheckPlayerVisibility) {
            return mPlayerVisibilityProvider.isPlayerVisible(mActivity);
        }

        return false;
    }

    public void refresh() {
        mAutoActivateScrollListener.handleScroll();
    }

    private void updateActivationModeForConfiguration() {
        // Example: two items per row gives Manual regardless of battery; one item per row with a
        // low battery and checking on gives Manual; one item per row with checking off gives
        // Scroll.
        if (mNumItemsPerRow != 1 || (mCheckBatteryLevel && mBatteryManager.isBatteryLevelLow())) {
            mActivationMode = AutoActivateScrollListener.ActivationMode.Manual;
        } else {
            mActivationMode = AutoActivateScrollListener.ActivationMode.Scroll;
        }

        mAutoActivateScrollListener.setActivationMode(getActivationMode());
    }

    public void setHorizontalSnapBehavior(AutoActivateScrollListener.SnapBehavior horizontalSnapBehavior) {
        mHorizontalSnapBehavior = horizontalSnapBehavior;
        mAutoActivateScrollListener.setHorizontalSnapBehavior(mHorizontalSnapBehavior);
    }

    private AutoActivateScrollListener.ActivationMode getActivationMode() {
        return mActivationMode;
    }

    /**
     * Battery events rerun the mode calculation only while battery checking is on; an error is
     * logged and, per RxJava, ends that subscription.
     */
    private void registerDeviceStatusListeners() {
        mDisposables.add(mBatteryManager.observeBatteryStatusChanges()
                .subscribe(event -> {
                            if (mCheckBatteryLevel) {
                                updateActivationModeForConfiguration();
                            }
                        },
                        e -> Logger.e("Error receving battery change event")
                ));
    }

    private void unregisterDeviceStatusListeners() {
        // clear disposes the subscriptions but leaves the CompositeDisposable usable, so a later
        // setActive(true) can subscribe again.
        mDisposables.clear();
    }

    private Flowable<Optional<ActivatableObject>> mapActivatableFlowable(Flowable<Optional<ActivatableObject>> activatableObjectFlowable) {
        // switchMap drops the previous inner stream on each new emission, so a container that is
        // no longer active stops feeding values; containers are unwrapped recursively to any
        // depth.
        return activatableObjectFlowable.switchMap(activatableObjectOptional -> {
            ActivatableObject activatableObject = activatableObjectOptional.get();
            if (activatableObject != null) {
                if (activatableObject instanceof ActivatableContainer) {
                    ActivatableContainer activatableContainer = (ActivatableContainer) activatableObject;

                    return mapActivatableFlowable(activatableContainer.activatableObjectObserver());
                }

                return Flowable.just(Optional.of(activatableObject));
            }

            return Flowable.just(Optional.empty());
        });
    }
}
