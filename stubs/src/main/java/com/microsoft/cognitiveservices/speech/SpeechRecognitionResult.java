// Stand-in for the speech SDK's SpeechRecognitionResult (the SDK's native code can't load here):
// a reason and a text.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult {
    private final ResultReason reason;
    private final String text;

    SpeechRecognitionResult(ResultReason reason, String text) {
        this.reason = reason;
        this.text = text;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "SpeechRecognitionResult(reason=" + reason + ", text=" + text + ")";
    }
}
