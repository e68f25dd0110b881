package app.promo;

/**
 * Mutable static. The default of 3.5 passes the > 3 check in RateDialogClickListener.
 */
public class RatingConfig {
    //Default 3.5
    public static float lastRating = 3.5f;
}
