// Stand-in for the speech SDK's PushAudioInputStream (the SDK's native code can't load here): takes
// the pushed audio and hands each chunk to the recognizer reading it (see SpeechRecognizer).
package com.microsoft.cognitiveservices.speech.audio;

import java.util.function.Consumer;

public final class PushAudioInputStream extends AudioInputStream {
    final AudioStreamFormat format;
    private volatile boolean closed;
    private volatile Consumer<byte[]> reader;

    PushAudioInputStream(AudioStreamFormat format) {
        this.format = format;
    }

    /** The recognizer that reads this stream (set by the recognizer's package through AudioConfig). */
    void setReader(Consumer<byte[]> reader) {
        this.reader = reader;
    }

    public void write(byte[] dataBuffer) {
        // Audio written after close (a chunk already on its way when recognition stops) goes nowhere.
        Consumer<byte[]> r = closed ? null : reader;
        if (r != null) r.accept(dataBuffer);
    }

    @Override
    public void close() {
        closed = true;
        reader = null;
    }
}
