/*
 * The host supplies a ShutterEffect, and callers fetch it and call play when a photo is taken.
 */
package app.ui.pager;

/**
 * The host's view of a capture: its shutter effect plays when a photo is taken.
 */
public interface CaptureView {
    ShutterEffect getShutterEffect();

    interface ShutterEffect {
        void play();
    }
}
