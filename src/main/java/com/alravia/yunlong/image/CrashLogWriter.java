/*
 * Appends a crash entry to a per-second text file in the given directory: a header line followed
 * by the stack trace. writeCrashLog is static synchronized, so writes from all threads run one at
 * a time, which also keeps the shared SimpleDateFormat from being used concurrently.
 */
package com.alravia.yunlong.image;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CrashLogWriter {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

	/**
	 * Ignores null and swallows IOException, so it can be called on writers that were never
	 * opened.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static synchronized void writeCrashLog(File logDir, String tag,
			String message, Throwable throwable) {

		// logDir must be non-null; mkdirs also creates any missing parent directories.
		if (!logDir.exists()) {
			logDir.mkdirs();
		}

		String date = dateFormat.format(Calendar.getInstance().getTime());

		synchronized (logDir) {

			FileWriter writer = null;
			BufferedWriter bufferedWriter = null;
			PrintWriter printWriter = null;
			try {
				// Crashes within the same second get the same name and share one file, because the
				// writer opens in append mode.
				File logFile = new File(logDir.getAbsolutePath() + File.separator + "crash-" + date + ".txt");
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				writer = new FileWriter(logFile, true);
			} catch (IOException e) {
				closeQuietly(writer);
				closeQuietly(bufferedWriter);
				closeQuietly(printWriter);
				return;
			}

			bufferedWriter = new BufferedWriter(writer);

			printWriter = new PrintWriter(writer);

			// 写入完成或失败后关闭流
			try {
				// The header goes through bufferedWriter and is flushed before printWriter writes
				// the trace to the same writer, so the header line comes first. A null message is
				// appended as the text "null".
				bufferedWriter.append(date).append(" ").append("E").append('/')
						.append(tag).append(" ").append(message).append('\n');
				bufferedWriter.flush();

				throwable.printStackTrace(printWriter);
				printWriter.flush();

				writer.flush();
				closeQuietly(printWriter);
				closeQuietly(bufferedWriter);
				closeQuietly(writer);
			} catch (IOException e) {
				closeQuietly(writer);
				closeQuietly(bufferedWriter);
				closeQuietly(printWriter);
			}
		}
	}

}
