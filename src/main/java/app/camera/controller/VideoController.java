/*
 * Contract for video controllers; RecordingCallback has empty hooks, and the finish hook reports
 * file, size and duration.
 */
package app.camera.controller;

import java.io.File;

import common.Size;

public interface VideoController extends CameraController {

    class RecordingCallback {
        public void onRecordStart() {
        }

        public void onRecordingFinished(File file, Size size, long duration) {
        }
    }
}
