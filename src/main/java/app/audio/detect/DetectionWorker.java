/*
 * Turns the recorder's buffer into yes/no detection votes and calls onDetected when enough recent
 * votes are positive. run waits for the recorder thread to finish its setup, then builds the WAV
 * header and detector from the chosen format. After that it loops: read a buffer, gate it on
 * loudness, and, while detecting is set, score it in processSamples under this object's lock.
 * Votes live in history, a sliding window that resetHistory refills and that each buffer shifts by
 * one.
 */
package app.audio.detect;

import android.media.AudioFormat;

import app.sorting.DoubleArraySorter;
import app.view.MathUtils;

import com.musicg.wave.Wave;
import com.musicg.wave.WaveHeader;
import com.musicg.wave.extension.Spectrogram;

import java.util.LinkedList;

public class DetectionWorker extends Thread {

  /**
   * setSensitivity replaces both values. history must hold windowSize entries before
   * processSamples runs, or removeFirst throws on an empty list.
   */
  public int windowSize = 5;
  public int triggerCount = 3;
  public LinkedList<Boolean> history = new LinkedList<Boolean>();
  public volatile boolean running;
  public SpectrumDetector detector;
  public AudioRecorder recorder;
  public WaveHeader header;

  public DetectionListener listener;
  public boolean detecting;

  public DetectionWorker(AudioRecorder recorder) {
    this.recorder = recorder;
  }

  /**
   * Builds the header from the rate and format that the recorder picked; run calls it once the
   * recorder's setup has ended.
   */
  public void setupHeader() {
    int bitsPerSample = 0;
    if (recorder.audioFormat == AudioFormat.ENCODING_PCM_16BIT)
      bitsPerSample = 16;
    else if (recorder.audioFormat == AudioFormat.ENCODING_PCM_8BIT)
      bitsPerSample = 8;
    final int mono = 1;
    // Any configuration other than mono gives 0 channels, which DetectorBase's constructor
    // rejects.
    final int channels = (recorder.channelConfig == AudioFormat.CHANNEL_IN_MONO ? mono : 0);
    final int sampleRate = recorder.sampleRate;

    header = new WaveHeader();

    header.setChannels(channels);
    header.setBitsPerSample(bitsPerSample);
    // This is computed before setSampleRate below, so the header's earlier sample rate is the
    // divisor here.
    int dataSize = (int) ((long) recorder.sampleRate * header.getSubChunk2Size() / (long)header.getSampleRate());

    if ( ((bitsPerSample / 8) % 2 == 0) && (dataSize % 2 != 0) )
      ++dataSize; // Align the chunk to a 2 byte boundary. Refer to the WAV file format.
    header.setSampleRate(sampleRate);
    header.setByteRate(sampleRate * header.getBitsPerSample() / 8);
    // The RIFF chunk size is the data size plus 36, per the WAV layout for PCM.
    header.setChunkSize(36 + dataSize);
    header.setSubChunk2Size(dataSize);

    detector = new SpectrumDetector(header);
  }

  @Override
  public void run() {
    try {
      // join also makes the recorder's chosen rate and format visible to this thread.
      recorder.join();
      setupHeader();
      while (running) {
        boolean recording;
        synchronized (recorder) {
          // The flag is read under the recorder's lock, which stopDetection holds while it stops
          // the device.
          recording = recorder.recording;
        }
        if (recording) {
          recorder.audioRecord.read(recorder.buffer, 0, recorder.bufferSize);
          // Sum of the absolute 16-bit little-endian sample values
          int volume = 0;
          for (int i = 0; i < recorder.bufferSize; i += 2) {
            volume += Math.abs((short) ((recorder.buffer[i] & 0xFF) | (recorder.buffer[i + 1] << 8)));
          }
          // This uses integer division: with 2048 bytes the sum is divided by 4096, a quarter of
          // the mean absolute value of the 1024 samples, truncated. Quieter buffers become null
          // and only advance the history.
          byte[] samples = (float) (volume / recorder.bufferSize / 2) < recorder.silenceThreshold
                  ? null : recorder.buffer;
          // Lets a stop during the blocking read end the loop before any vote is recorded.
          if (!running) {
            return;
          }
          if (detecting) {
            // history is shared with callers of resetHistory, under this worker's lock.
            synchronized (this) {
              processSamples(samples);
            }
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public final void processSamples(byte[] rawSignal) {

    // Advance cursor
    if (rawSignal == null) {
      // Quiet buffers push a negative vote so the window still slides.
      history.removeFirst();
      history.add(false);
      return;
    }

    // Calculate
    boolean isDetected = false;
    // A 2048-byte buffer of 16-bit samples gives 1024, a power of two, which the bitCount test
    // requires.
    int sampleCount = rawSignal.length / (detector.header.getBitsPerSample() / 8);
    if (sampleCount > 0 && Integer.bitCount(sampleCount) == 1) {
      detector.frameSize = sampleCount;
      detector.halfFrameSize = sampleCount / 2;
      // For example, 44100 / 2.0 / 512 gives about 43.07 Hz per bin.
      detector.binHz = (int) detector.header.getSampleRate() / 2.0 / detector.halfFrameSize;
      detector.lowBin = (int) (detector.lowFrequency / detector.binHz);
      detector.highBin = (int) (detector.highFrequency / detector.binHz);
      Wave wave = new Wave(detector.header, rawSignal);
      short[] amplitudes = wave.getSampleAmplitudes();
      double[][] spectrogram = new Spectrogram(wave, detector.frameSize, 0).getAbsoluteSpectrogramData();
      double[] magnitudes = spectrogram[0];
      int bandLength = detector.highBin - detector.lowBin + 1;
      double[] band = new double[bandLength];
      // Keeps the copy of bins lowBin through highBin from running past the spectrum.
      if (detector.highBin < magnitudes.length) {
        System.arraycopy(magnitudes, detector.lowBin, band, 0, bandLength);
        // Take the thresholds of the first range that holds the peak frequency
        if (detector.ranges.size() > 0) {
          double peak = detector.peakFrequency(band);
          // Values copied here stay on the detector, so they also apply to later buffers until
          // another range matches.
          for (DetectorBase.DetectionRange range : detector.ranges) {
            if (peak > range.minPeakFreq && peak <= range.maxPeakFreq) {
              detector.minStdDev = range.minStdDev;
              detector.maxStdDev = range.maxStdDev;
              detector.peakCount = range.peakCount;
              detector.maxZeroCross = range.maxZeroCross;
              detector.minZeroCross = range.minZeroCross;
              break;
            }
          }
        }
        double sum = 0.0;
        for (double magnitude : magnitudes) {
          sum += magnitude;
        }
        double mean = sum / magnitudes.length;
        if (mean > detector.minMean && mean <= detector.maxMean) {
          // Normalize the spectrogram to a logarithmic scale
          double minValue = Double.MAX_VALUE;
          double maxValue = Double.MIN_VALUE;
          for (int i = 0; i < spectrogram.length; i++) {
            for (int j = 0; j < spectrogram[i].length; j++) {
              if (spectrogram[i][j] > maxValue) {
                maxValue = spectrogram[i][j];
              } else if (spectrogram[i][j] < minValue) {
                minValue = spectrogram[i][j];
              }
            }
          }
          if (minValue == 0.0) {
            minValue = 9.999999960041972e-12;
          }
          // log10(v / min) / log10(max / min) maps the minimum to 0 and the maximum to 1.
          double logRange = Math.log10(maxValue / minValue);
          for (int i = 0; i < spectrogram.length; i++) {
            for (int j = 0; j < spectrogram[i].length; j++) {
              if (spectrogram[i][j] < 9.999999960041972e-12) {
                spectrogram[i][j] = 0.0;
              } else {
                spectrogram[i][j] = Math.log10(spectrogram[i][j] / minValue) / logRange;
              }
            }
          }

          // Standard deviation of the strongest values of the last frame
          double[] lastFrame = spectrogram[spectrogram.length - 1];
          int peakCount = detector.peakCount;
          double[] peaks = new double[peakCount];
          DoubleArraySorter sorter = new DoubleArraySorter();
          // topCount caps the selection at the frame length; the value that select leaves at index
          // pivot becomes the cut for the strongest values.
          int topCount = detector.peakCount > lastFrame.length ? lastFrame.length : detector.peakCount;
          int pivot = lastFrame.length - topCount;
          sorter.select(lastFrame, 0, lastFrame.length - 1, pivot);
          double threshold = lastFrame[pivot];
          int count = 0;
          // Collects values at or above the cut in array order until peakCount are found; unfilled
          // slots stay 0 and still count in the mean below.
          for (int i = 0; i < lastFrame.length; i++) {
            if (lastFrame[i] >= threshold) {
              int next = count + 1;
              peaks[count] = lastFrame[i];
              if (next >= detector.peakCount) {
                break;
              }
              count = next;
            }
          }
          double total = 0.0;
          for (int i = 0; i < peakCount; i++) {
            total += peaks[i];
          }
          double peakMean = total / peakCount;
          double variance = 0.0;
          for (int i = 0; i < peakCount; i++) {
            variance += Math.pow(peaks[i] - peakMean, 2.0);
          }
          double stdDev;
          if (peakCount > 0) {
            stdDev = Math.sqrt(variance / peakCount);
          } else {
            stdDev = Double.NaN;
          }
          // The negated comparisons let a NaN deviation pass, since NaN compares false against
          // both bounds.
          if (!(stdDev < detector.minStdDev) && !(stdDev > detector.maxStdDev)) {
            int crossings = 0;
            for (int i = 0; i < amplitudes.length - 1; i++) {
              // Zero counts as non-negative, so 5 then 0 is no crossing but 0 then -1 is one.
              if (amplitudes[i] >= 0 && amplitudes[i + 1] < 0 || amplitudes[i] < 0 && amplitudes[i + 1] >= 0) {
                crossings++;
              }
            }
            int zeroCrossings = (int) (crossings / 1.0);
            if (zeroCrossings >= detector.minZeroCross && zeroCrossings <= detector.maxZeroCross) {
              // band starts at lowBin, so this frequency is measured from that bin, not from 0 Hz.
              double peak = detector.peakFrequency(band);
              isDetected = peak >= detector.minPeakFreq && peak <= detector.maxPeakFreq;
            }
          }
        }
      } else {
        System.err.println("is error: the wave needed to be higher sample rate");
      }
    } else {
      System.out.println("The sample size must be a power of 2");
    }

    // Advance cursor
    history.removeFirst();
    history.add(isDetected);

    // Calculate
    int detectedCount = 0;
    for (boolean b : history) {
      if (b == true) ++detectedCount;
    }
    // With windowSize 12 and triggerCount 1, a single positive vote fires. Resetting first stops
    // the same votes from firing again on the next buffer.
    if (detectedCount >= triggerCount) {
      resetHistory();
      if (listener != null) {
        listener.onDetected();
      }
    }
  }

  public final void resetHistory() {
    // Locks the same monitor that run holds around processSamples, so a refill never interleaves
    // with a shift.
    synchronized (this) {
      history.clear();
      for (int i = 0; i < windowSize; i++) {
        history.add(false);
      }
    }
  }

  /**
   * Convenience method to set the sensitivity of the detector
   * @param value A value between 0 and 1 inclusively. 1 represents the most sensitive setting.
   */
  public void setSensitivity(float value) {
    final int highWindow = 13;
    final int lowWindow = 5;
    // Example with 0.9: hw = round(11.7) = 12 and lw = round(0.5) = 1. Both already lie inside the
    // bounds given to clamp, so windowSize becomes 12 and triggerCount 1.
    int hw = Math.round(value * highWindow);
    int lw = Math.round((highWindow - hw) * (float)0.50);

    hw = MathUtils.clamp(hw, lowWindow, highWindow);
    lw = MathUtils.clamp(lw, 1, hw);
    windowSize = hw;
    triggerCount = lw;
    resetHistory();
  }

  @Override
  public void start() {
    // Set before the thread starts, so run's loop cannot see false on its first check.
    running = true;

    // Go ahead
    super.start();
  }

}
