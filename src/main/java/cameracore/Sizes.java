/*
 * Orders camera sizes so that sorting a list puts the highest resolution first.
 */
package cameracore;

import java.util.Comparator;

import common.Size;

public class Sizes {

    /** Largest area first; equal areas by the wider one first. */
    public static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size a, Size b) {
            long areaA = (long) a.point.x * a.point.y;
            long areaB = (long) b.point.x * b.point.y;
            // Example: 1600x900 and 1200x1200 both have an area of 1,440,000, so the wider
            // 1600x900 comes first. 1920x1080 comes before both because its area is larger.
            return areaA != areaB ? Long.compare(areaB, areaA) : Integer.compare(b.point.x, a.point.x);
        }
    }
}
