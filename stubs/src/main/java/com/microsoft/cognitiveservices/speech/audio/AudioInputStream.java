// Stand-in for the speech SDK's AudioInputStream (the SDK's native code can't load here): makes the
// push stream the app writes the microphone's audio to.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioInputStream {
    AudioInputStream() {
    }

    public static PushAudioInputStream createPushStream(AudioStreamFormat format) {
        return new PushAudioInputStream(format);
    }

    public void close() {
    }
}
