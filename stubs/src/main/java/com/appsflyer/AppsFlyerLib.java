// Stand-in for the install-attribution SDK (an ad-attribution service). The served SDK can't start on a
// desktop JVM: it links optional store libraries that no registry here serves. No attribution service
// backs this one: start() answers the app's listener, off the main thread as the SDK does, that no
// conversion data could be had, so the app's own fallback (organic) runs.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debug) {}

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void setCollectAndroidID(boolean collect) {}

    public void setCollectIMEI(boolean collect) {}

    public void start(Context context) {
        AppsFlyerConversionListener l = listener;
        if (l != null) new Thread(() -> l.onConversionDataFail("no attribution service"), "attribution").start();
    }
}
