/*
 * Measures a file or a whole directory tree in bytes. It returns the size either as a number in a
 * chosen unit or as text with a unit suffix. Both entry points share the same scan, catch any
 * failure and then carry on with a size of 0.
 */
package com.fenvibex.mobile.util;

import android.util.Log;

import log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *	<P>获取文件或文件夹【缓存】的大小
 */
public class FileSizeUtil {

	private final static String tag = "获取文件大小";

	/**
	 * Unit codes accepted by getFileSize; each step up divides the byte count by another 1024.
	 */
	public final static int UNIT_B = 1;
	public final static int UNIT_KB = 2;
	public final static int UNIT_MB = 3;
	public final static int UNIT_GB = 4;

	/**
	 * 获取文件指定文件的指定单位的大小
	 *
	 * @param filePath 文件路径
	 * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
	 * @return double值的大小
	 */
	public static double getFileSize(String filePath, int sizeType) {
		File file = new File(filePath);
		long blockSize = 0;
		try {
			// If the scan throws, blockSize keeps 0, so a failure reads as an empty file rather
			// than an error.
			if (file.isDirectory()) {
				blockSize = getDirectorySize(file);
			} else {
				blockSize = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return convertSize(blockSize, sizeType);
	}

	/**
	 * 获取文件指定文件的指定单位的大小
	 * @param filePath 文件路径
	 * @return String 值+单位(B KB MB GB)
	 */
	public static String getFormattedSize(String filePath) {
		File file = new File(filePath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getDirectorySize(file);
			} else {
				blockSize = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(blockSize);
	}

	/**
	 * 获取指定文件大小
	 */
	private static long getFileLength(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				// available() returns an int, so this byte count cannot exceed Integer.MAX_VALUE.
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			// A missing file is logged and counts as 0 bytes.
			Logger.log(tag, "文件不存在!");
		}
		return size;
	}

	/**
	 * 获取指定文件夹大小
	 */
	public static long getDirectorySize(File file) throws Exception {
		long size = 0;
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 将传入的值格式化
	 */
	private static String formatSize(long size) {
		String resultStr = "0B";
		// The pattern uses the default locale's decimal separator and always shows two decimals,
		// for example "1.50KB" for 1536 bytes.
		DecimalFormat df = new DecimalFormat("#.00");
		// 如果文件存在
		if (size != 0) {
			if (size < 1024) {
				resultStr = df.format(size) + "B";
			} else if (size < 1048576) {
				resultStr = df.format(size / (double) 1024) + "KB";
			} else if (size < 1073741824) {
				resultStr = df.format(size / (double) 1048576) + "MB";
			} else {
				resultStr = df.format(size / (double) 1073741824) + "GB";
			}
		}
		return resultStr;
	}

	/**
	 *  转换文件大小
	 *
	 * @param sizeType UNIT_B、UNIT_KB、UNIT_MB、UNIT_GB
	 */
	private static double convertSize(long size, int sizeType) {
		double resultSize = 0.0;
		// Locale.US fixes the separator to a dot so Double.valueOf can parse the formatted text
		// back. For example, 1536 bytes with UNIT_KB become 1.5.
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		switch (sizeType) {
		case UNIT_B:
			resultSize = Double.valueOf(df.format(size));
			break;

		case UNIT_KB:
			resultSize = Double.valueOf(df.format(size / (double) 1024));
			break;

		case UNIT_MB:
			resultSize = Double.valueOf(df.format(size / (double) 1048576));
			break;

		case UNIT_GB:
			resultSize = Double.valueOf(df.format(size / (double) 1073741824));
			break;

		// An unknown unit returns 0.0.
		default:
			break;
		}
		return resultSize;
	}
}
