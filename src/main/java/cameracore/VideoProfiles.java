/*
 * Lists a camera's camcorder profiles by asking about a fixed list of qualities from highest to
 * lowest and keeping those the camera has. getProfile takes the first entry of that list.
 */
package cameracore;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The camcorder profiles a camera offers, best quality first.
 */
public class VideoProfiles {
    /**
     * The order sets preference. QUALITY_HIGH is last, so it comes first only when the camera has
     * none of the fixed resolutions.
     */
    public static final int[] QUALITIES = {CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_1080P,
            CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_HIGH};

    /** Every profile the camera has, best first; empty when the id is no camera index. */
    public static List<CamcorderProfile> getProfiles(String cameraId) {
        List<CamcorderProfile> profiles = new ArrayList<>();
        try {
            // The id must be a decimal camera index such as "0". A non-numeric id throws
            // NumberFormatException, which is caught, so the list comes back empty.
            int id = Integer.parseInt(cameraId);
            for (int quality : QUALITIES) {
                // Only qualities the camera reports are fetched, and a null result is skipped as
                // well.
                if (CamcorderProfile.hasProfile(id, quality)) {
                    CamcorderProfile profile = CamcorderProfile.get(id, quality);
                    if (profile != null) {
                        profiles.add(profile);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }
        return profiles;
    }

    /** The best profile, or null without any. */
    public static CamcorderProfile getProfile(String cameraId) {
        List<CamcorderProfile> profiles = getProfiles(cameraId);
        return profiles.isEmpty() ? null : profiles.get(0);
    }
}
