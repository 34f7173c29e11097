/*
 * Holds a changeable 5 MiB size limit and a check that allows every path.
 */
package com.fenvibex.mobile.util;

import android.content.Context;

public class CacheConfig {
    public static int MAX_CACHE_SIZE = 5 * 1024 * 1024;

    public static boolean isCacheAllowed(String path, Context context){
        return true;
    }
}
