/*
 * Extracts a zip bundled in assets into an output folder, then reports completion through a
 * Handler. Both public methods share unpack and differ only in the message sent: unZip always
 * sends 1, while UnpackZip sends 2 only when isSend is 1. If unpack throws, no message is sent and
 * the exception goes to the caller.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压assets中的zip包到SD卡
 */
public class UnzipAssets {

	/**
	 * 解压完成后发送消息 1
	 */
	public static void unZip(Context context, String assetName, String outputDirectory, Handler handler) throws IOException {
		unpack(context, assetName, outputDirectory);
		// Sent on the calling thread once every entry is written.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 解压完成后：isSend 为 1 时发送消息 2，为 -1 时不发送
	 */
	public static void UnpackZip(Context context, String assetName, String outputDirectory, Handler handler, int isSend) throws IOException {
		unpack(context, assetName, outputDirectory);
		if (isSend == 1) {
			handler.sendEmptyMessage(2);
		}
	}

	private static void unpack(Context context, String assetName, String outputDirectory) throws IOException {
		File dir = new File(outputDirectory);
		dir.mkdirs();
		InputStream inputStream = context.getAssets().open(assetName);
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		try {
			ZipEntry zipEntry;
			byte[] buffer = new byte[4096];
			// Entries are read one after another from the stream; read returns -1 at the end of
			// the current entry, which ends the inner loop.
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				File file = new File(dir, zipEntry.getName());
				if (zipEntry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Archives may omit directory entries, so each file's parent is created before
				// writing.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int count;
					while ((count = zipInputStream.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				} finally {
					// Only the entry's output is closed here; closing the zip stream is left to
					// the outer finally.
					out.close();
				}
			}
		} finally {
			zipInputStream.close();
		}
	}
}
