package tv.twitch.android.shared.ui.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a swipe in one of four directions, by the angle of its path.
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public enum Direction {
        up,
        down,
        left,
        right;

        /**
         * The direction of an angle in degrees, counterclockwise from the right.
         */
        static Direction fromAngle(double angle) {
            if (angle >= 45 && angle < 135) {
                return up;
            } else if (angle >= 135 && angle < 225) {
                return left;
            } else if (angle >= 225 && angle < 315) {
                return down;
            }
            return right;
        }
    }

    public abstract boolean onSwipe(Direction direction);

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        // Screen y grows downwards, so it is turned around for the angle.
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        return onSwipe(Direction.fromAngle((angle + 360) % 360));
    }
}
