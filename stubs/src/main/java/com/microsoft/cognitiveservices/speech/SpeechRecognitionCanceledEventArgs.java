// Stand-in for the speech SDK's SpeechRecognitionCanceledEventArgs (the SDK's native code can't load
// here): why recognition was canceled.
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionCanceledEventArgs extends SpeechRecognitionEventArgs {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    SpeechRecognitionCanceledEventArgs(CancellationReason reason, CancellationErrorCode errorCode, String errorDetails) {
        // getResult() gives null in this stub, whereas the SDK's canceled event carries a result
        // whose reason is Canceled.
        super(null);
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        return "SpeechRecognitionCanceledEventArgs(reason=" + reason + ", errorCode=" + errorCode + ", details=" + errorDetails + ")";
    }
}
