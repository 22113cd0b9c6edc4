// Stand-in for the speech SDK's AudioStreamFormat (the SDK's native code can't load here): the PCM
// format of a pushed stream.
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioStreamFormat {
    final long samplesPerSecond;
    final short bitsPerSample, channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }
}
