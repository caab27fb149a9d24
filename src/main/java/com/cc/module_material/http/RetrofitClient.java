package com.cc.module_material.http;

import com.android.common_base.retrofit.RetrofitHelper;
import com.cc.module_material.MaterialConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Retrofit services of the app's server, at the base URL that MaterialConstants names; one service
 * of each kind per URL, made on first use.
 */
public class RetrofitClient {

    private static final Map<String, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T createService(Class<T> service) {
        // The URL is read on every call, so a changed server URL gets new services while those for
        // the old URL stay cached.
        String url = MaterialConstants.getServerUrl();
        String key = service.getName() + " " + url;
        if (!services.containsKey(key)) {
            services.put(key, RetrofitHelper.Companion.create(service, url));
        }
        return (T) services.get(key);
    }
}
