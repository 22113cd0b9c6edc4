// Stand-in for the PersistentCookieJar library (not served by the registries here): an OkHttp
// cookie jar that keeps cookies in memory and in a CookiePersistor, dropping expired ones.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        if (persistor.loadAll().isEmpty()) cache.clear(); // cleared on logout
        for (Cookie c : cache.all()) {
            if (c.expiresAt() < System.currentTimeMillis()) cache.remove(c);
            else if (c.matches(url)) valid.add(c);
        }
        return valid;
    }
}
