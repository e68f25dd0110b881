/*
 * Tests DetectionController under Robolectric, with the microphone replaced by AudioRecord shadows
 * that choose the sample rates it opens at and what it reads. Each test starts detection, then
 * waits until the worker has a detector or the microphone has been asked. It then checks the
 * worker's liveness, the sample rate it reports or the error callback, and stops detection. The
 * latches are static because the shadow methods are static and cannot reach the test object.
 */
package app.audio.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.media.AudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectionControllerTest {
    /**
     * micAsked tells the test that the worker has reached the microphone; pageStopping holds the
     * microphone's answer back until the page thread has taken the controller's lock.
     */
    static final CountDownLatch micAsked = new CountDownLatch(1);
    static final CountDownLatch pageStopping = new CountDownLatch(1);

    /** A microphone that opens in no configuration; its first answer waits for the page's stop. */
    @Implements(AudioRecord.class)
    public static class NoMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) throws InterruptedException {
            micAsked.countDown();
            // The wait is capped at 5 seconds so a stuck test cannot block forever. After it, this
            // shadow answers 0, as the other shadows do for rates that do not open.
            pageStopping.await(5, TimeUnit.SECONDS);
            return 0;
        }
    }

    /** A microphone that opens at 22.05 kHz only. */
    @Implements(AudioRecord.class)
    public static class MicrophoneAt22kHz {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            return sampleRate == 22050 ? 2048 : 0;
        }
    }

    /** A microphone that opens at 16 kHz only, whose bins end below the whistle band's top. */
    @Implements(AudioRecord.class)
    public static class MicrophoneAt16kHz {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            return sampleRate == 16000 ? 2048 : 0;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] audioData, int offset, int size, boolean blocking) {
            // Each read fills the requested bytes from WhistleSignal.signal starting at its first
            // byte, so size must be at most the signal's 2048 bytes.
            System.arraycopy(WhistleSignal.signal, 0, audioData, offset, size);
            return size;
        }
    }

    // At a rate too low for the band, loud sound is a miss and the detector goes on listening.
    @Test
    @Config(shadows = MicrophoneAt16kHz.class)
    public void detectorAtALowRateGoesOnListening() throws Exception {
        WhistleSignal.signal = WhistleSignal.samples(false);
        DetectionController controller = new DetectionController();
        controller.startDetection();
        controller.setDetecting(true);
        DetectionWorker worker = controller.worker;
        // This polls every 10 ms for up to 300 rounds, about 3 seconds, until the worker has made
        // its detector.
        for (int i = 0; i < 300 && worker.detector == null; i++) {
            Thread.sleep(10);
        }
        // The extra 300 ms lets the worker read the loud noise many times before its liveness is
        // checked.
        Thread.sleep(300);
        assertTrue(worker.isAlive());
        controller.stopDetection();
    }

    // The page stops the detector while the microphone fails: both stops end, the error is heard.
    @Test
    @Config(shadows = NoMicrophone.class)
    public void microphoneFailingWhileThePageStopsDoesNotHang() throws Exception {
        final Semaphore errors = new Semaphore(0);
        final DetectionController controller = new DetectionController();
        controller.listener = new DetectionListener() {
            @Override
            public void onDetected() {
            }

            @Override
            public void onError() {
                errors.release();
            }
        };
        controller.startDetection();
        // This blocks until the worker is inside the microphone query, so the stop below overlaps
        // the failing open.
        micAsked.await();
        Thread page = new Thread(() -> {
            // The page thread holds the controller's monitor for the whole stop, and the
            // microphone's answer is released only once that lock is taken.
            synchronized (controller) {
                pageStopping.countDown();
                controller.stopDetection();
            }
        });
        page.start();
        page.join(3000);
        // The page thread gets 3 seconds to finish and the error then gets 3 seconds to arrive; if
        // either runs out, the test fails.
        assertTrue(!page.isAlive() && errors.tryAcquire(3, TimeUnit.SECONDS));
    }

    // The detector measures frequencies at the rate the microphone opened with.
    @Test
    @Config(shadows = MicrophoneAt22kHz.class)
    public void detectorTakesTheRateTheMicrophoneOpenedWith() throws Exception {
        DetectionController controller = new DetectionController();
        controller.startDetection();
        DetectionWorker worker = controller.worker;
        for (int i = 0; i < 300 && worker.detector == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(22050, worker.detector.header.getSampleRate());
        controller.stopDetection();
    }
}
