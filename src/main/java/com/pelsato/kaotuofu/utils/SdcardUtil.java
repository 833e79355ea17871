/*
 * Storage helpers: the external storage root, copying an asset to a file path, and extracting a
 * zip file into a folder. Both copies stream through a 4 KB buffer and close each stream in
 * finally blocks, so an IOException still releases what was opened before it propagates to the
 * caller.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * SD卡工具类：SD卡路径、从assets复制数据、解压zip
 */
public class SdcardUtil {

	/**
	 * 获取SD卡根目录
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 把assets中的文件复制到SD卡上的 strOutFileName
	 */
	public static void copyBigDataToSD(Context context, String strOutFileName, String assetName) throws IOException {
		// The input is opened first and closed last, so a failure to create the output still
		// closes the asset.
		InputStream myInput = context.getAssets().open(assetName);
		try {
			OutputStream myOutput = new FileOutputStream(strOutFileName);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	/**
	 * 解压zip文件到 folderPath，文件夹条目和文件所在的目录都会建好
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		File folder = new File(folderPath);
		folder.mkdirs();
		ZipFile zf = new ZipFile(zipFile);
		try {
			// Canonical paths resolve "..", so each entry's real location can be compared with the
			// target folder.
			String folderCanonical = folder.getCanonicalPath();
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				String targetCanonical = target.getCanonicalPath();
				// The separator is appended so "/root/out2/x" is not taken as inside "/root/out".
				// An entry like "../x" throws and stops extraction, and files already written
				// stay.
				if (!targetCanonical.equals(folderCanonical)
						&& !targetCanonical.startsWith(folderCanonical + File.separator)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Archives may omit directory entries, so each file's parent is created before
				// writing.
				target.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				try {
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[4096];
						int length;
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
