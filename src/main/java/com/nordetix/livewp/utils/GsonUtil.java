/*
 * Parses a JSON string into a new instance of the given class with a fresh Gson; callers cast the
 * Object result.
 */
package com.nordetix.livewp.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static Object jsonToBean(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }
}
