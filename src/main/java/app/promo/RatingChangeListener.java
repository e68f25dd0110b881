/*
 * Stores every new rating-bar value, set by the user or by code, in RatingConfig.lastRating.
 */
package app.promo;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingConfig.lastRating = rating;
    }
}
