// Stand-in for the speech SDK's CancellationErrorCode (the SDK's native code can't load here): a
// few of its codes.
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError,
    AuthenticationFailure,
    ConnectionFailure,
    ServiceTimeout
}
