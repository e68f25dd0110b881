/*
 * Whistle detector settings: the constructor hands the wave header to DetectorBase, and setup
 * fills the inherited frequency, mean, deviation, peak and zero-crossing limits with fixed values.
 */
package app.audio.detect;

import com.musicg.wave.WaveHeader;

/**
 * Whistle thresholds: a loud, narrow tone of 600 Hz or more within the 100 to 10000 Hz band.
 */
public class SpectrumDetector extends DetectorBase {

  public SpectrumDetector(WaveHeader waveHeader) {
    super(waveHeader);
  }

  @Override
  public void setup() {
    lowFrequency = 100;
    highFrequency = 10000;
    minMean = 100;
    maxMean = 100000;
    minStdDev = 0.1;
    maxStdDev = 1.0;
    minPeakFreq = 600;
    maxPeakFreq = Double.MAX_VALUE;
    minZeroCross = 50;
    maxZeroCross = 200;
    peakCount = 10;
  }
}
