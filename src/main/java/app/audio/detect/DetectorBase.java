/*
 * Holds the state a spectrum detector shares with DetectionWorker: the WAV header, the frequency
 * band, the bin geometry the worker recomputes for each buffer, the thresholds each stage tests,
 * and optional ranges that swap thresholds by peak frequency.
 */
package app.audio.detect;

import com.musicg.wave.WaveHeader;

import java.util.ArrayList;

public abstract class DetectorBase {

  public WaveHeader header;

  public int lowFrequency;
  public int highFrequency;
  public int frameSize;
  public int halfFrameSize;
  public double binHz;
  public int lowBin;
  public int highBin;

  public double minStdDev;
  public double maxStdDev;
  public double minMean;
  public double maxMean;
  public double minPeakFreq;
  public double maxPeakFreq;
  public int peakCount;
  public int maxZeroCross;
  public int minZeroCross;
  public ArrayList<DetectionRange> ranges = new ArrayList<DetectionRange>();

  public DetectorBase(WaveHeader waveHeader) {
    // A non-mono header is not kept and setup is skipped, leaving header null. setup runs before
    // the subclass's own field initializers.
    if (waveHeader.getChannels() == 1) {
      header = waveHeader;
      setup();
      return;
    }
    System.err.println("DetectionAPI supports mono Wav only");
  }

  /**
   * Returns the index of the largest value times binHz. Ties keep the first index and an empty
   * array gives 0; for example, index 10 at 43.07 Hz gives 430.7.
   */
  public double peakFrequency(double[] magnitudes) {
    double max = Integer.MIN_VALUE;
    int index = 0;
    for (int i = 0; i < magnitudes.length; i++) {
      if (magnitudes[i] > max) {
        max = magnitudes[i];
        index = i;
      }
    }
    return index * binHz;
  }

  public class DetectionRange {

    public double minStdDev;
    public double maxStdDev;
    public double minPeakFreq;
    public double maxPeakFreq;
    public int peakCount;
    public int maxZeroCross;
    public int minZeroCross;
  }


  public abstract void setup();

}
