/*
 * Deletes or measures an app's storage areas: internal and external caches, databases, shared
 * preferences, files and caller-given directories. The clear methods empty a directory but keep
 * it, through clearDirectoryContents. clearCacheDirectories instead removes the cache directories
 * themselves through deleteRecursively. getCacheSize adds the internal cache size and, when
 * storage is mounted, the external one, then formats the total with formatFileSize.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 *	<p>android 清除应用缓存
 */
public class CacheUtil {

	public static void clearInternalCache(Context context) {
		clearDirectoryContents(context.getCacheDir());
	}

	public static void clearDatabases(Context context) {
		String packageName = context.getPackageName();
		// The path is built from the package name under /data/data rather than asked from the
		// Context.
		clearDirectoryContents(new File("/data/data/" + packageName
				+ "/databases"));
	}

	public static void clearSharedPrefs(Context context) {
		String packageName = context.getPackageName();
		clearDirectoryContents(new File("/data/data/" + packageName
				+ "/shared_prefs"));
	}

	public static void deleteDatabase(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	public static void clearFilesDir(Context context) {
		clearDirectoryContents(context.getFilesDir());
	}

	public static void clearExternalCache(Context context) {
		// clears external cache
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearDirectoryContents(context.getExternalCacheDir());
		}
	}

	public static void deleteDirectory(String path) {
		// clear contents of arbitrary directory
		clearDirectoryContents(new File(path));
	}

	/**
	 * Clears the fixed areas first, then each extra directory path in the order given; a call with
	 * no extra paths clears only the fixed areas.
	 */
	public static void clearAll(Context context, String... dirs) {
		clearInternalCache(context);
		clearExternalCache(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFilesDir(context);
		for (String dir : dirs) {
			deleteDirectory(dir);
		}
	}

	/**
	 * clear contents of the input directory
	 * 
	 * @param dir
	 *            The directory to clear
	 */
	private static void clearDirectoryContents(File dir) {
		// clear contents only when exist and is a directory
		if (dir != null && dir.exists() && dir.isDirectory()) {
			// Only the children are deleted, so the directory itself survives.
			File[] files = dir.listFiles();
			for (File file : files) {
				deleteRecursively(file);
			}
		}
	}

	public static String getCacheSize(Context context) throws Exception{
		long sum = computeFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sum += computeFolderSize(context.getExternalCacheDir());
		}
		String cacheSize = formatFileSize(sum);
		return cacheSize;
	}

	public static void clearCacheDirectories(Context context) {
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	private static boolean deleteRecursively(File file) {
		boolean successful = false;
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				// Stops at the first child that cannot be deleted and returns false, leaving later
				// siblings and the parent in place.
				if (!deleteRecursively(new File(file, children[i])))
					return successful;
			}
			// A directory can only be deleted once it is empty, hence children first.
			successful = file.delete();
		} else if (file != null) {
			successful = file.delete();
		}
		return successful;
	}

	public static long computeFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + computeFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			// Any failure ends the scan of this directory and returns the size summed so far in
			// this call. One such failure is listFiles giving null for a missing or unreadable
			// directory.
			e.printStackTrace();
		}
		return size;
	}

	public static String formatFileSize(double size) {
		String fileSizeString = "";
		double kb = size / 1024;
		// Below 1024 bytes the result is "0K". Larger sizes use the largest unit whose value stays
		// at or above 1: for example, 1536 bytes give "1.50KB" and 5242880 bytes give "5.00MB".
		if (kb < 1) {
			fileSizeString = "0K";
		} else {
			double mb = kb / 1024;
			if (mb < 1) {
				BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
				// Mode 4 is BigDecimal.ROUND_HALF_UP, rounding to two decimals.
				bigDecimal = bigDecimal.setScale(2, 4);
				fileSizeString = bigDecimal.toPlainString() + "KB";
			} else {
				double gb = mb / 1024;
				if (gb < 1) {
					BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
					bigDecimal = bigDecimal.setScale(2, 4);
					fileSizeString = bigDecimal.toPlainString() + "MB";
				} else {
					double tb = gb / 1024;
					if (tb < 1) {
						BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
						bigDecimal = bigDecimal.setScale(2, 4);
						fileSizeString = bigDecimal.toPlainString() + "GB";
					} else {
						BigDecimal bigDecimal = new BigDecimal(tb);
						bigDecimal = bigDecimal.setScale(2, 4);
						fileSizeString = bigDecimal.toPlainString() + "TB";
					}
				}
			}
		}
		return fileSizeString;
	}

}
