/*
 * Picks one camera size in a single pass over the list. A size is skipped if its aspect ratio
 * differs from the target's by more than the tolerance, if it is larger than max, or if it is
 * smaller than an optional min. Of the sizes left, the one whose height is closest to the target's
 * wins.
 */
package camera;

import java.util.Comparator;
import java.util.List;

import common.Size;

/**
 * Chooses a camera size for a view: same shape as the target within a tolerance, not larger than
 * a bound, height nearest the target's.
 */
public class SizeSelector {

    public static class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size a, Size b) {
            // Widens to long before multiplying, so an area past Integer.MAX_VALUE still compares
            // correctly.
            return Long.compare((long) a.point.x * a.point.y, (long) b.point.x * b.point.y);
        }
    }

    /** Also at least as large as half the target in both sides. */
    public static Size findOptimalSize(List<Size> sizes, double tolerance, Size target, Size half, Size max) {
        return find(sizes, tolerance, target, half, max);
    }

    public static Size findLooseSize(List<Size> sizes, double tolerance, Size target, Size half, Size max) {
        // Passes null as min, so half is ignored and only the ratio and max limit the choice.
        return find(sizes, tolerance, target, null, max);
    }

    public static Size find(List<Size> sizes, double tolerance, Size target, Size min, Size max) {
        // A zero or negative target side gives no usable ratio, so nothing is chosen.
        if (target.point.x <= 0 || target.point.y <= 0) {
            return null;
        }
        double targetRatio = (double) target.point.x / target.point.y;
        Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Size size : sizes) {
            int width = size.point.x;
            int height = size.point.y;
            // Example: target 1920x1080 gives ratio 1.778. With tolerance 0.05, 1280x720 (1.778)
            // passes and 640x480 (1.333) is skipped.
            if (Math.abs((double) width / height - targetRatio) > tolerance
                    || width > max.point.x || height > max.point.y
                    || (min != null && (width < min.point.x || height < min.point.y))) {
                continue;
            }
            int diff = Math.abs(height - target.point.y);
            // Strict less-than keeps the first size on a tie, so list order decides between equal
            // distances. If nothing passes, null is returned.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
