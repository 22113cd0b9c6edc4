// Stand-in for the speech SDK's EventHandler (the SDK's native code can't load here): a listener of one event.
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
