/*
 * Builds a description of what a legacy android.hardware.Camera device can do, from its
 * Camera.Parameters and CameraInfo, into lists and enum sets kept by the base class. The
 * constructor copies exposure limits, formats and sorted fps ranges, then calls the collect
 * methods in a fixed order. collectPreviewSizes must run before collectVideoSizes, because video
 * sizes fall back on the preview list. It then derives feature flags from the collected modes and
 * counts, and reads orientation and facing by the numeric camera id. Mode strings that no branch
 * matches are dropped, and EnumSet removes repeated ones.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import cameracore.Sizes.SizeComparator;
import cameracore.VideoProfiles;
import common.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class CameraCapabilities extends cameracore.CameraCapabilities {

    /**
     * Sorts fpsRanges in the constructor; it is a public instance field, so other code can reuse
     * the same ordering.
     */
    public CameraCapabilities.FpsRangeComparator fpsRangeComparator;

    public CameraCapabilities(String cameraId, Camera.Parameters parameters)
    {
        super(new Bounds());
        this.fpsRangeComparator = new CameraCapabilities.FpsRangeComparator(null);

        // Any exception in this block skips the rest of it, including later collectors and
        // exposureCompensationStep, but construction goes on after the catch. For example, addAll
        // throws NullPointerException when a supported-format list is null.
        try {
            this.maxExposureCompensation = parameters.getMaxExposureCompensation();
            this.minExposureCompensation = parameters.getMinExposureCompensation();

            this.previewFormats.addAll(parameters.getSupportedPreviewFormats());
            this.pictureFormats.addAll(parameters.getSupportedPictureFormats());

            // Each entry is a {min, max} pair in frames per second scaled by 1000; a null list
            // leaves fpsRanges empty.
            List<int[]> preview = parameters.getSupportedPreviewFpsRange();
            if (preview != null) {
                this.fpsRanges.addAll(preview);
            }
            // Orders by minimum, then by maximum, so {15000, 30000} comes before {30000, 30000}.
            Collections.sort(this.fpsRanges, this.fpsRangeComparator);
            // Preview sizes are gathered first because collectVideoSizes reads previewSizes when
            // the device reports no video sizes.
            collectPreviewSizes(parameters);
            collectDisplaySizes(parameters);
            collectVideoSizes(cameraId, parameters);
            collectPictureSizes(parameters);
            collectSecondaryPictureSizes(parameters);
            collectSceneModes(parameters);
            collectFlashModes(parameters);
            collectFocusModes(parameters);
            collectWhiteBalanceModes(parameters);

            // ZOOM is added only when the parameters report zoom support.
            if (parameters.isZoomSupported()) {
                parameters.getZoomRatios().get(parameters.getMaxZoom()).intValue();
                this.features.add(CameraCapabilities.CameraFeature.ZOOM);
            }
            parameters.getHorizontalViewAngle();
            parameters.getVerticalViewAngle();
            // Set last in the try, so it keeps its default if any earlier step threw.
            this.exposureCompensationStep = parameters.getExposureCompensationStep();
        } catch (Exception ex) {
            ex.getMessage();
        }
        parameters.getMaxNumDetectedFaces();
        // Read outside the try, so the metering area count is set even when the block above
        // failed.
        this.maxMeteringAreas = parameters.getMaxNumMeteringAreas();

        Camera.Size preferredSize = parameters.getPreferredPreviewSizeForVideo();
        if (preferredSize == null) {
            new Point(0, 0);
        } else {
            new Point(preferredSize.width, preferredSize.height);
        }

        if (parameters.isVideoSnapshotSupported()) {
            this.features.add(CameraCapabilities.CameraFeature.VIDEO_SNAPSHOT);
        }
        if (parameters.isAutoExposureLockSupported()) {
            this.features.add(CameraCapabilities.CameraFeature.AUTO_EXPOSURE_LOCK);
        }
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            this.features.add(CameraCapabilities.CameraFeature.AUTO_WHITE_BALANCE_LOCK);
        }
        // Depends on collectFocusModes having run. If it did not, or AUTO was not reported,
        // maxFocusAreas keeps its default and FOCUS_AREA is never added.
        if (supportsFocusMode(CameraCapabilities.FocusMode.AUTO)) {
            int maxFocusAreas = parameters.getMaxNumFocusAreas();
            this.maxFocusAreas = maxFocusAreas;
            if (maxFocusAreas > 0) {
                this.features.add(CameraCapabilities.CameraFeature.FOCUS_AREA);
            }
        }
        int maxMeteringAreas = this.maxMeteringAreas;
        if (maxMeteringAreas > 0) {
            this.features.add(CameraCapabilities.CameraFeature.METERING_AREA);
        }
        // The id must be a decimal camera index; anything else throws NumberFormatException here,
        // outside the try, and aborts construction.
        int cameraIndex = Integer.parseInt(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        // The clockwise angle, in degrees, by which the sensor image must turn to be upright in
        // the device's natural orientation.
        this.orientation = info.orientation;

        this.cameraId = cameraId;
        // Queries CameraInfo a second time through CameraUtils by the same numeric id.
        this.frontFacing = CameraUtils.isFrontFacing(cameraId);
        this.sensorOrientation = orientation;
        // Same test as the FOCUS_AREA check above, so focus lock follows AUTO focus support.
        this.focusLockSupported = supportsFocusMode(CameraCapabilities.FocusMode.AUTO);
        // Screen flash is offered exactly when the camera faces the front.
        this.screenFlashSupported = frontFacing;
    }

    /**
     * The profile's size goes in first, and supported sizes equal to it are skipped, so it appears
     * once. With a 1920x1080 profile and reported [1920x1080, 1280x720], the list gets 1920x1080
     * and 1280x720. Repeats inside the reported list itself are kept.
     */
    public final void collectVideoSizes(String cameraId, Camera.Parameters parameters)
    {
        CamcorderProfile profile = VideoProfiles.getProfile(cameraId);
        // Stays 0x0 when there is no profile, so the equality tests below skip no real size.
        Size videoProfileSize = new Size(0, 0);
        if (profile != null) {
             videoProfileSize = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
             this.videoSizes.add(videoProfileSize);
        }
        List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
        if (supportedVideoSizes != null) {
            for (Camera.Size size : supportedVideoSizes) {
                Point profilePoint = videoProfileSize.point;
                if (profilePoint.x == size.width && profilePoint.y == size.height) {
                    continue;
                }
                this.videoSizes.add(new Size(size.width, size.height));
            }
        } else {
            // without reported video sizes, the preview sizes are used
            for (Size previewSize : this.previewSizes) {
                Point profilePoint = videoProfileSize.point;
                Point previewPoint = previewSize.point;
                if (profilePoint.x == previewPoint.x && profilePoint.y == previewPoint.y) {
                    continue;
                }
                this.videoSizes.add(new Size(previewPoint.x, previewPoint.y));
            }
        }
        // The final order is whatever SizeComparator defines; the insertion order above does not
        // survive the sort.
        SizeComparator comparator = new SizeComparator();
        Collections.sort(this.videoSizes, comparator);
    }

    /**
     * A null list yields only NO_FLASH. A non-null empty list leaves flashModes empty, without
     * NO_FLASH.
     */
    public final void collectFlashModes(Camera.Parameters parameters) {
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        EnumSet<CameraCapabilities.FlashMode> set;
        if (supportedFlashModes == null) {
            this.flashModes.add(CameraCapabilities.FlashMode.NO_FLASH);
            return;
        }
        for (String flashMode : supportedFlashModes) {
            // The strings match the Camera.Parameters flash constants; other values are ignored.
            if ("auto".equals(flashMode)) {
                set = this.flashModes;
                set.add(CameraCapabilities.FlashMode.AUTO);
            } else if ("off".equals(flashMode)) {
                set = this.flashModes;
                set.add(CameraCapabilities.FlashMode.OFF);
            } else if ("on".equals(flashMode)) {
                set = this.flashModes;
                set.add(CameraCapabilities.FlashMode.ON);
            } else if ("red-eye".equals(flashMode)) {
                set = this.flashModes;
                set.add(CameraCapabilities.FlashMode.RED_EYE);
            } else if ("torch".equals(flashMode)) {
                set = this.flashModes;
                set.add(CameraCapabilities.FlashMode.TORCH);
            }
        }
    }

    /**
     * A null list leaves focusModes empty, which makes the constructor's AUTO checks false.
     */
    public final void collectFocusModes(Camera.Parameters parameters) {
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes == null) {
            return;
        }
        for (String mode : supportedFocusModes) {
            EnumSet<CameraCapabilities.FocusMode> set;
            // "edof" becomes EXTENDED_DOF; any string not listed here is ignored.
            if ("auto".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.AUTO);
            } else if ("continuous-picture".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE);
            } else if ("continuous-video".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.CONTINUOUS_VIDEO);
            } else if ("edof".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.EXTENDED_DOF);
            } else if ("fixed".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.FIXED);
            } else if ("infinity".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.INFINITY);
            } else if ("macro".equals(mode)) {
                set = this.focusModes;
                set.add(CameraCapabilities.FocusMode.MACRO);
            }
        }
    }

    /**
     * Each Camera.Size is copied into a Size; a null list leaves the list empty, and sorting an
     * empty list is harmless.
     */
    public final void collectPictureSizes(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null) {
            for (Camera.Size size : pictureSizes) {
                this.pictureSizes.add(new Size(size.width, size.height));
            }
        }
        Collections.sort(this.pictureSizes, new SizeComparator());
    }

    public final void collectPreviewSizes(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes != null) {
            for (Camera.Size size : previewSizes) {
                this.previewSizes.add(new Size(size.width, size.height));
            }
        }
        Collections.sort(this.previewSizes, new SizeComparator());
    }

    /**
     * Reads the same supported picture sizes as collectPictureSizes, so both lists end up with the
     * same contents and order.
     */
    public final void collectSecondaryPictureSizes(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null) {
            for (Camera.Size size : pictureSizes) {
                this.secondaryPictureSizes.add(new Size(size.width, size.height));
            }
        }
        Collections.sort(this.secondaryPictureSizes, new SizeComparator());
    }

    /**
     * Reads the same supported preview sizes as collectPreviewSizes, so displaySizes mirrors
     * previewSizes.
     */
    public final void collectDisplaySizes(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes != null) {
            for (Camera.Size size : previewSizes) {
                this.displaySizes.add(new Size(size.width, size.height));
            }
        }
        Collections.sort(this.displaySizes, new SizeComparator());
    }

    /**
     * Recognises seventeen scene strings; a null list or unknown strings add nothing.
     */
    public final void collectSceneModes(Camera.Parameters parameters) {
        List<String> supportedSceneModes = parameters.getSupportedSceneModes();

        if (supportedSceneModes != null) {
            for (String next : supportedSceneModes) {
                EnumSet<CameraCapabilities.SceneMode> set;
                // Each enum name, lowercased with underscores turned into hyphens, gives back the
                // string matched here. CameraUtils.applySettings relies on this when it writes the
                // scene mode back.
                if ("auto".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.AUTO);
                } else if ("action".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.ACTION);
                } else if ("barcode".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.BARCODE);
                } else if ("beach".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.BEACH);
                } else if ("candlelight".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.CANDLELIGHT);
                } else if ("fireworks".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.FIREWORKS);
                } else if ("hdr".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.HDR);
                } else if ("landscape".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.LANDSCAPE);
                } else if ("night".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.NIGHT);
                } else if ("night-portrait".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.NIGHT_PORTRAIT);
                } else if ("party".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.PARTY);
                } else if ("portrait".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.PORTRAIT);
                } else if ("snow".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.SNOW);
                } else if ("sports".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.SPORTS);
                } else if ("steadyphoto".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.STEADYPHOTO);
                } else if ("sunset".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.SUNSET);
                } else if ("theatre".equals(next)) {
                    set = this.sceneModes;
                    set.add(CameraCapabilities.SceneMode.THEATRE);
                }
            }
        }
    }

    /**
     * Recognises eight white-balance strings; enum names convert back the same way, so
     * CLOUDY_DAYLIGHT pairs with "cloudy-daylight".
     */
    public final void collectWhiteBalanceModes(Camera.Parameters parameters) {
        List<String> supportedWhiteBalance = parameters.getSupportedWhiteBalance();

        if (supportedWhiteBalance != null) {
            for (String next : supportedWhiteBalance) {
                EnumSet<WhiteBalance> set;
                if ("auto".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.AUTO);
                } else if ("cloudy-daylight".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.CLOUDY_DAYLIGHT);
                } else if ("daylight".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.DAYLIGHT);
                } else if ("fluorescent".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.FLUORESCENT);
                } else if ("incandescent".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.INCANDESCENT);
                } else if ("shade".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.SHADE);
                } else if ("twilight".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.TWILIGHT);
                } else if ("warm-fluorescent".equals(next)) {
                    set = this.whiteBalanceModes;
                    set.add(WhiteBalance.WARM_FLUORESCENT);
                }
            }
        }
    }

    // orders fps ranges by their lower bound, then by their upper bound
    public static class FpsRangeComparator implements Comparator<int[]> {
        /**
         * The argument is ignored.
         */
        public FpsRangeComparator(Object obj) {
        }

        @Override
        public int compare(int[] iArr, int[] iArr2) {
            // Comparing {15000, 30000} with {15000, 24000} gives 6000, a positive value, so the
            // narrower range sorts first.
            return iArr[0] == iArr2[0] ? iArr[1] - iArr2[1] : iArr[0] - iArr2[0];
        }
    }


}
