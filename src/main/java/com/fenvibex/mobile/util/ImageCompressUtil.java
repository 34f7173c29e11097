/*
 * Shrinks image files and bitmaps and manages a compression cache directory on external storage.
 * getCompressedPath is the main path: a file under twice sizeLimit is returned as it is. A larger
 * file is decoded at a reduced sample size by loadSampledBitmap and written into cacheDir by
 * saveBitmap under its original name, and the new path is returned. compressToSize instead lowers
 * JPEG quality in steps of 10 until a kilobyte target is met. clearCache empties cacheDir, and the
 * dirty flag is a read-and-reset boolean exposed through takeDirtyFlag.
 */
package com.fenvibex.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import log.Logger;

/**
 * Image处理
 */
public class ImageCompressUtil {

    protected static final String TAG = "FileUtil";

    /**
     * 存储的byte数组的长度，1M
     */
    public static float sizeLimit = 1024f * 1024f;

    /**
     * Resolved once when the class loads.
     */
    public static String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/com.fenvibex.mobile/CompressCache/";
    protected static boolean dirty = false;

    public static File saveBitmap(Bitmap bitmap, String fileName) {
        // The bitmap is encoded to PNG in memory before any file is touched. An empty fileName
        // gets a timestamp name, and an existing file with the same name is overwritten. On any
        // exception the file is deleted but its File object is still returned, so callers must
        // check exists(), as getCompressedPath does.
        File file = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileOutputStream fos = null;
        try {
            if (null == file) {
                File f = new File(cacheDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
                if (TextUtils.isEmpty(fileName)) {
                    fileName = System.currentTimeMillis() + ".jpg";
                }
                file = new File(cacheDir, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }

            fos = new FileOutputStream(file);
            Logger.error("aaaaa", "fileName=" + file);
            fos.write(baos.toByteArray());
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            if (null != file) file.delete();
        } finally {

            try {
                if (null != baos) baos.close();
                if (null != fos) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 按采样率加载图片
     */
    public static Bitmap loadSampledBitmap(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height into options without allocating pixels.
        // The flag is reset before the real decode below.
        options.inJustDecodeBounds = true;
        Bitmap resultBitmap = null;
        BitmapFactory.decodeFile(file, options);
        options.inJustDecodeBounds = false;

        int i = 1;
        int wh = 1;
        // The sample size is the long side divided by 480 for landscape or 800 for portrait,
        // truncated. For example, 1920x1080 gives 1920/480 = 4, 1080x2400 gives 2400/800 = 3, and
        // 500x300 gives 1. Square images and images within the limits keep 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480) {
            wh = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            wh = (int) (options.outHeight / 800f);
        }
        if (wh > 0) {
            i = wh;
        }
        options.inSampleSize = i;
        Logger.error("aaaaa", "缩放比例==" + i);
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        resultBitmap = BitmapFactory.decodeFile(file, options);

        return resultBitmap;
    }


    public static String getCompressedPath(String path) {
        File file = new File(path);
        try {
            Logger.error("aaaaa", file.getName());
            // Files under the threshold return untouched. A missing file, or a size read that
            // throws, falls through to the compression attempt.
            if (null != file && file.exists() && getFileSize(file) < sizeLimit * 2) {
                return path;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The output keeps the source file name, so an earlier result with that name in cacheDir
        // is overwritten. A missing source falls back to a bare timestamp name.
        String fileName = System.currentTimeMillis() + "";
        if (null != file && file.exists()) {
            fileName = file.getName();
        }
        //采样压缩
        Bitmap b1 = loadSampledBitmap(path);
        // If the image cannot be decoded or saved, the original path is returned, so callers
        // always get a usable path string.
        if (b1 == null) {
            return path;
        }
        file = saveBitmap(b1, fileName);
        if (null == file || !file.exists()) {
            return path;
        }
        path = file.getPath();
        return path;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // The byte count is taken from the newest API available: allocation size from API 19, byte
        // count from API 12, and row bytes times height before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { //API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();                //earlier version
    }

    /**
     * 获取文件指定文件的大小
     */
    public static long getFileSize(File file) throws Exception {
        // Returns 0 for a missing file. Otherwise the size is the value FileInputStream.available
        // reports, and the stream is closed even if that call throws.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Logger.log("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 将bitmap 压缩至指定大小
     *
     * @param bitmap
     * @param size 止指定的大小，单位kb
     */
    public static Bitmap compressToSize(Bitmap bitmap, int size) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);//质量压缩到原来的100%
            // The size check uses integer kilobytes, so 205,000 bytes counts as 200 KB and already
            // meets a target of 200. Quality drops from 100 by 10 per pass, so there are at most
            // ten more passes, and at quality 0 the loop stops whatever the size.
            while (out.toByteArray().length / 1024 > size && options > 0) { //判断压缩后是否仍大于指定图片大小
                out.reset(); //重置out即清空outputstream
                options -= 10; //每次都减小10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(out
                    .toByteArray());
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
        }
        return bitmap;
    }

    /**
     * 返回标记的当前值,并且重置标记
     */
    public static boolean takeDirtyFlag() {
        // Returns the flag and clears it in one call, so two calls in a row return the stored
        // value and then false.
        boolean rc = dirty;
        dirty = false;
        return rc;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) throws IOException {
        // Returns false for null or missing files; otherwise it returns File.delete's result.
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        File file = new File(cacheDir);
        if (file != null && file.exists()) deleteRecursively(file);
    }

    private static void deleteRecursively(File file) {
        // For a plain file listFiles returns null, so the recursive call on it returns at once and
        // only the delete acts. Directories are emptied before they are deleted, while cacheDir
        // itself stays.
        File[] files = file.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteRecursively(f);
                try {
                    f.delete();
                } catch (Exception e) {
                }
            } else {
                if (f.exists()) {
                    deleteRecursively(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    public static String renameFile(String filePath, String newFileName) {
        File f = new File(filePath);
        // The new name replaces everything after the last '/'. For "a/b.png" and "c.png" the
        // result is "a/c.png". A path with no '/' gives just "c.png". The returned path does not
        // depend on whether renameTo succeeded.
        String result = filePath.substring(0, filePath.lastIndexOf("/") + 1) + newFileName;
        f.renameTo(new File(result));
        return result;
    }

}
