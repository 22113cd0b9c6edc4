// Stand-in for the speech SDK's SpeechRecognizer (the SDK loads native code that can't load here,
// and its service can't be reached). It reads the audio pushed to its stream and, while continuous
// recognition runs, raises its events. It recognizes nothing by itself: what it "hears" is set only
// by a test's call to say(..), hearing(..) or cancel(..), raised on the next audio pushed to the
// latest started recognizer while it runs.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class SpeechRecognizer {
    /** What the latest started recognizer raises when audio reaches it, in order. */
    private static final ConcurrentLinkedQueue<Consumer<SpeechRecognizer>> pending = new ConcurrentLinkedQueue<>();
    private static volatile SpeechRecognizer latest;

    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private String token;
    private volatile boolean running;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null || audioConfig == null) throw new NullPointerException("config is null");
        token = speechConfig.token;
        audioConfig.read(this::onAudio);
    }

    public void setAuthorizationToken(String token) {
        this.token = token;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        running = true;
        latest = this;
        return CompletableFuture.completedFuture(null);
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        running = false;
        return CompletableFuture.completedFuture(null);
    }

    /** Releases the recognizer: it raises nothing more. */
    public void close() {
        running = false;
        if (latest == this) latest = null;
    }

    private void onAudio(byte[] audio) {
        if (!running || latest != this || audio.length == 0) return;
        Consumer<SpeechRecognizer> next = pending.poll();
        if (next != null) next.accept(this);
    }

    /** A test's words: heard as a hypothesis and then as a finished phrase. */
    public static void say(String text) {
        pending.add(r -> {
            r.recognizing.fireEvent(r, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(ResultReason.RecognizingSpeech, text)));
            r.recognized.fireEvent(r, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(ResultReason.RecognizedSpeech, text)));
        });
    }

    /** A test's words while the user is still speaking: a hypothesis only. */
    public static void hearing(String text) {
        pending.add(r -> r.recognizing.fireEvent(r, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(ResultReason.RecognizingSpeech, text))));
    }

    /** A test's failure: recognition is canceled with this error. */
    public static void cancel(CancellationErrorCode code, String details) {
        pending.add(r -> r.canceled.fireEvent(r, new SpeechRecognitionCanceledEventArgs(CancellationReason.Error, code, details)));
    }

    /** Whether nothing set by a test waits to be heard. */
    public static boolean heard() {
        return pending.isEmpty();
    }
}
