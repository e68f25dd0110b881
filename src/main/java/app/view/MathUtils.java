/*
 * Clamps any Comparable value into a range. The lower bound is checked first, so when min is above
 * max, values below min return min.
 */
package app.view;

public class MathUtils {
    
        /**
         * For example, clamp(5, 1, 3) returns 3, and clamp(0, 1, 3) returns 1.
         */
        public static <T extends Comparable<T>> T clamp(T value, T min, T max) {
                if (value.compareTo(min) < 0) {
                        return min;
                }
                return value.compareTo(max) > 0 ? max : value;
        }
}
