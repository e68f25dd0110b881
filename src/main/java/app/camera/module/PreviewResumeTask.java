package app.camera.module;

/**
 * Posted from the shutter callback; run only calls the fragment's getActivity().
 */
public class PreviewResumeTask implements Runnable {

    public final CameraPhotoFragment fragment;

    public PreviewResumeTask(CameraPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity();
    }
}
