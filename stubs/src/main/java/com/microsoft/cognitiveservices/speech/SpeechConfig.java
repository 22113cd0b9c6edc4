// Stand-in for the speech SDK's SpeechConfig (the SDK's native code can't load here): the token and
// region a recognizer is made with.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    final String token, region;

    private SpeechConfig(String token, String region) {
        this.token = token;
        this.region = region;
    }

    public static SpeechConfig fromAuthorizationToken(String authorizationToken, String region) {
        if (authorizationToken == null || region == null) throw new NullPointerException("token and region are needed");
        return new SpeechConfig(authorizationToken, region);
    }
}
