/*
 * Reads text files and assets as UTF-8, copies assets to disk and unpacks zips, all through one
 * copy loop that uses a Global.BUFFER_SIZE buffer. A read failure is logged and returned as an
 * empty string, while the asset copy throws its IOException to the caller. Unzipping runs on the
 * caller's thread and ends with exactly one callback.
 */
package com.bratavik.framework.swordfish.component.utils;

import android.content.Context;

import com.bratavik.framework.swordfish.component.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 组件文件的读取、复制和解压
 */
public class FileUtils {

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * 读取文本文件（UTF-8），读不到时返回""
	 */
	public static String ReadTxtFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return readText(in);
		} catch (IOException e) {
			ComLog.e("ReadTxtFile error: " + path);
			return "";
		}
	}

	/**
	 * 读取assets中的文本文件，读不到时返回""
	 */
	public static String getStringFromAssertFile(Context context, String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return readText(in);
		} catch (IOException e) {
			ComLog.e("getStringFromAssertFile error: " + assetPath);
			return "";
		}
	}

	/**
	 * 把assets中的文件复制到filePath，需要时创建其目录
	 */
	public static void copyAssetstoSdcard(String assetPath, String filePath) throws IOException {
		File file = new File(filePath);
		// Missing parent folders are created first, because the FileOutputStream below fails when
		// they are absent.
		file.getParentFile().mkdirs();
		try (InputStream in = Global.APP_CONTEXT.getAssets().open(assetPath);
				OutputStream out = new FileOutputStream(file)) {
			copy(in, out);
		}
	}

	/**
	 * 在当前线程解压，完成后回调
	 */
	public static void syncUnzip(String zipPath, String outputDirectory, UnzipLibraryRunnable.UnzipCallBack callback) {
		// Calling run directly keeps the work on this thread, so the callback has already fired
		// when syncUnzip returns.
		new UnzipLibraryRunnable(zipPath, outputDirectory, callback).run();
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[Global.BUFFER_SIZE];
		int len;
		// read returns -1 only at end of stream, and each write passes only the len bytes just
		// read, for example a 10-byte tail after full buffers.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	public static class UnzipLibraryRunnable implements Runnable {
		private String zipPath;
		private String outputDirectory;
		private UnzipCallBack callback;

		public UnzipLibraryRunnable(String zipPath, String outputDirectory, UnzipCallBack callback) {
			this.zipPath = zipPath;
			this.outputDirectory = outputDirectory;
			this.callback = callback;
		}

		@Override
		public void run() {
			try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					// Entry names are relative paths, so an entry such as a/b.txt is written to a
					// subfolder of outputDirectory.
					File file = new File(outputDirectory, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						// copy stops at the end of the current entry, because ZipInputStream
						// returns -1 there rather than at the end of the archive.
						copy(zip, out);
					}
				}
			} catch (IOException e) {
				ComLog.e("unzip error: " + zipPath);
				callback.onUnzipErr();
				return;
			}
			callback.onSuccess();
		}

		public interface UnzipCallBack {
			void onSuccess();

			void onUnzipErr();
		}
	}
}
