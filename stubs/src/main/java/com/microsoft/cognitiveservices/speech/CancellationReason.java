// Stand-in for the speech SDK's CancellationReason (the SDK's native code can't load here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error,
    EndOfStream,
    CancelledByUser
}
