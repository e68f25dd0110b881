// Stand-in for Google Mobile Ads' AdError: why an ad failed to load or show.
package com.google.android.gms.ads;

/**
 * This stub holds only a message; the real AdError also carries a code and a domain.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
