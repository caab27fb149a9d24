package com.cc.module_material.http;

import com.android.common_base.retrofit.RetrofitHelper;
import com.cc.module_material.MaterialConstants;

/**
 * Retrofit services of the app's server, at the base URL that MaterialConstants names.
 */
public class RetrofitClient {

    public static <T> T createService(Class<T> service) {
        return RetrofitHelper.Companion.create2(service, MaterialConstants.getServerUrl());
    }
}
