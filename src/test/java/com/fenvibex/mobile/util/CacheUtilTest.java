/*
 * Checks CacheUtil's size text for byte counts from under 1 KB up to gigabytes, and that a 3 KB
 * file written two folders deep in the cache shows up in getCacheSize and is gone after
 * clearCacheDirectories. Robolectric supplies an application Context with a real cache directory.
 */
package com.fenvibex.mobile.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen's cache size and clearing rest on these rules. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Test
    public void sizeIsShownInTheLargestWholeUnitWithTwoDecimals() {
        // 1023 bytes is under one kilobyte, so the text is "0K" and not a bytes figure.
        assertEquals("0K", CacheUtil.formatFileSize(1023));
        assertEquals("1.50KB", CacheUtil.formatFileSize(1536));
        assertEquals("2.00MB", CacheUtil.formatFileSize(2 * 1024 * 1024));
        assertEquals("1.25GB", CacheUtil.formatFileSize(1.25 * 1024 * 1024 * 1024));
    }

    @Test
    public void cacheSizeCountsNestedFilesAndClearingEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images/nested");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        assertEquals("3.00KB", CacheUtil.getCacheSize(context));

        // The file sits in a nested folder, so the "0K" below needs clearing to reach nested
        // files.
        CacheUtil.clearCacheDirectories(context);
        assertEquals("0K", CacheUtil.getCacheSize(context));
    }
}
