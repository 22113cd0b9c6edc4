// Stand-in for the speech SDK's AudioConfig (the SDK's native code can't load here): a recognizer's
// audio comes from a push stream.
package com.microsoft.cognitiveservices.speech.audio;

import java.util.function.Consumer;

public final class AudioConfig {
    private final AudioInputStream stream;

    private AudioConfig(AudioInputStream stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(AudioInputStream audioStream) {
        return new AudioConfig(audioStream);
    }

    /** Lets a recognizer read the pushed audio. */
    public void read(Consumer<byte[]> reader) {
        if (stream instanceof PushAudioInputStream) ((PushAudioInputStream) stream).setReader(reader);
    }
}
