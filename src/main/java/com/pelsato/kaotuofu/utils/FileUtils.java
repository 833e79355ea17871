/*
 * Static helpers for files under external storage: existence checks, directory creation, recursive
 * size and deletion, stream copying and renaming recordings. Methods that take a relative name
 * join it to the storage root read at call time, while the ones taking a path use it as given.
 * Size and deletion walk a directory tree depth first through listFiles. No method declares a
 * checked exception; copyFile reports failure as false, and the delete helpers ignore whether each
 * delete worked.
 */
package com.pelsato.kaotuofu.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类. Relative paths are taken from the external storage root, read at each call; SDPath
 * is that root (with a trailing separator) as it was when the class loaded.
 */
public class FileUtils {

	public static String SDPath = Environment.getExternalStorageDirectory().getPath() + File.separator;

	private static String getSDRoot() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 判断SD卡上的文件或文件夹是否存在，路径相对于SD卡根目录
	 */
	public static boolean isFileExist(String fileName) {
		// For "a/b.txt" this checks <storage root>/a/b.txt, reading the root afresh rather than
		// using SDPath.
		File file = new File(getSDRoot() + File.separator + fileName);
		return file.exists();
	}

	/**
	 * 判断文件是否存在，绝对路径
	 */
	public static boolean isFileExist1(String path) {
		return new File(path).exists();
	}

	/**
	 * 在SD卡上创建目录，路径相对于SD卡根目录
	 */
	public static File createSDDir(String dirName) {
		File dir = new File(getSDRoot() + File.separator + dirName);
		// mkdirs also creates missing parents, and its result is ignored, so the returned File may
		// not exist if creation failed.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 在SD卡上创建多级目录，路径相对于SD卡根目录
	 */
	public static File createSDDirs(String dirName) {
		File dir = new File(getSDRoot() + File.separator + dirName);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 创建多级目录，绝对路径
	 */
	public static File createSDDirs1(String path) {
		File dir = new File(path);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 文件或文件夹的大小，单位MB；不存在时为0
	 */
	public static double getSize(File file) {
		// Bytes divided by 1024 twice: 1,572,864 bytes gives 1.5.
		return getLength(file) / 1024.0 / 1024.0;
	}

	private static long getLength(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a directory it cannot read, and such a directory adds 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getLength(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件或整个文件夹
	 */
	public static void deleteFile(File file) {
		RecursionDeleteFile(file);
	}

	/**
	 * 递归删除文件和文件夹
	 */
	public static void RecursionDeleteFile(File file) {
		// Children go first because File.delete fails on a non-empty directory; each result is
		// ignored, so a partly deleted tree gives no signal.
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile != null) {
				for (File f : childFile) {
					RecursionDeleteFile(f);
				}
			}
		}
		file.delete();
	}

	/**
	 * 文件存在时删除，绝对路径
	 */
	public static boolean deleteFileExist(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.delete();
		}
		// False both when the file is missing and when delete fails.
		return false;
	}

	/**
	 * 复制文件。newDir is created first; when it is empty the folder of newPath is created.
	 */
	public static boolean copyFile(String oldPath, String newDir, String newPath) {
		File target = new File(newPath);
		// An empty newDir falls back to the folder of newPath; an existing file at newPath is
		// overwritten.
		File dir = newDir.length() > 0 ? new File(newDir) : target.getParentFile();
		dir.mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(oldPath);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重命名口语录音文件，两个名字都在 Configs.tuofushuo_recordpath 下
	 */
	public static boolean RenameTo(String oldName, String newName) {
		File oldFile = new File(Configs.tuofushuo_recordpath, oldName);
		// renameTo returns false instead of throwing when the rename cannot be done.
		return oldFile.renameTo(new File(Configs.tuofushuo_recordpath, newName));
	}
}
