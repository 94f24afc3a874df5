/*
 * Captures the generic type List<String> so Gson can parse into it at runtime.
 */
package top.valdevo.sign_forgot.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken for List<String>
 */
class PicUrlsTypeToken extends TypeToken<List<String>> {
    public PicUrlsTypeToken() {}
}
