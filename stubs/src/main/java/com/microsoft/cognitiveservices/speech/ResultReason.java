// Stand-in for the speech SDK's ResultReason (the SDK's native code can't load here): the reasons
// the app reads.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    RecognizingSpeech,
    RecognizedSpeech
}
