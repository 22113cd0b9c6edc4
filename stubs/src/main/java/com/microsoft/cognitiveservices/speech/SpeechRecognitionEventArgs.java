// Stand-in for the speech SDK's SpeechRecognitionEventArgs (the SDK's native code can't load here):
// the result of a recognizing or recognized event.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionEventArgs {
    private final SpeechRecognitionResult result;

    SpeechRecognitionEventArgs(SpeechRecognitionResult result) {
        this.result = result;
    }

    public final SpeechRecognitionResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SpeechRecognitionEventArgs(" + result + ")";
    }
}
