/*
 * Process-wide logger that sends debug and error messages to logcat and, when enabled, to
 * timestamped log files under the app's external files directory. Each write call hands the tag
 * and message to a LogBuffer. When that buffer reports a flush, the file is sent to the media
 * scanner and openLogFile decides whether to keep it or roll over to a new one. setContext must be
 * called before file logging can work, because openLogFile, deleteExpiredLogs and getLogDir all
 * resolve paths through that context. File names are a start time in milliseconds plus the
 * extension, so rollover and retention can read a file's age back from its name.
 */
package log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FileLogger {
	/**
	 * Held weakly so the logger does not keep the Context alive; each use either re-checks get()
	 * or relies on the surrounding catch.
	 */
	private WeakReference<Context> context;
	private boolean logcatEnabled;
	private boolean fileEnabled;

	private static FileLogger instance;

	/**
	 * Buffer for the file being written; null until the first file write or openLogFile call opens
	 * one.
	 */
	private LogBuffer currentFile = null;

	private String ext = ".log"; // extension
	private String dirName = "BralatroLogger/";
	/**
	 * Four hours, or 14,400,000 ms. This is checked only when a flush triggers openLogFile, so a
	 * file can run past the limit until its next flush.
	 */
	private long rolloverMillis = 1000L * 60 * 60 * 4; // how long each log file is used before a new one is started
	/**
	 * Five days, or 432,000,000 ms. It is enforced only by deleteExpiredLogs, which runs on
	 * rollover.
	 */
	private long retentionMillis = 1000L * 60 * 60 * 24 * 5; // keep log for this amount of time

	/**
	 * Filled on the first getLogDir call that finds a live context and never refreshed afterwards.
	 */
	private String cachedLogDir;

	protected FileLogger() {
		this.cachedLogDir = null;
		logcatEnabled = false;
		fileEnabled = false;
	}

	/**
	 * synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized FileLogger getInstance() {
		if (instance == null) {
			instance = new FileLogger();
		}
		return instance;
	}

	public final String getDirName() {
		return dirName;
	}

	public final void setDirName(String dirName) {
		// null becomes empty, so paths then point straight at the external files directory.
		this.dirName = dirName == null ? "" : dirName;
	}

	public final boolean getLogcatEnabled() {
		return logcatEnabled;
	}

	public final boolean isFileEnabled() {
		return fileEnabled;
	}

	public Context getContext() {
		return context == null ? null : context.get();
	}

	public final void setLogcatEnabled(boolean logcatEnabled) {
		this.logcatEnabled = logcatEnabled;
	}

	public final void setFileEnabled(boolean fileEnabled) {
		this.fileEnabled = fileEnabled;
	}

	/**
	 * Writes at level 0, shown as 'D' in the file. Every exception, including one from an unset
	 * context, is swallowed so logging never throws to callers.
	 */
	public final void debug(String tag, String message) {
		try {
			if (message == null) {
				message = "null";
			}
			if (logcatEnabled) {
				Log.d(tag, message);
			}
			if (fileEnabled) {
				if (currentFile == null) {
					openLogFile();
				}

				// append returns true only when it has just written to disk. That is when the file
				// is rescanned and openLogFile checks rollover, so age is checked once per flush
				// rather than once per message.
				if (currentFile != null && currentFile.append(tag, message, 0)) {
					scanMediaFile(currentFile.getPath());
					openLogFile();
				}
			}
		} catch (Exception ignore) {
		}
	}

	public final void error(String tag, String message) {
		try {
			if (message == null) {
				message = "null";
			}
			if (logcatEnabled) {
				Log.e(tag, message);
			}
			if (fileEnabled) {
				if (currentFile == null) {
					openLogFile();
				}

				// Level 1 maps to the 'E' tag in LogBuffer.
				if (currentFile != null && currentFile.append(tag, message, 1)) {
					scanMediaFile(currentFile.getPath());
					openLogFile();
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Logs toString and then one line per stack frame; causes are not walked. For the file, all
	 * lines go through a single appendAll call, so they share one prefix and timestamp and are
	 * flushed together.
	 */
	public final void logThrowable(String tag, Throwable th) {
		if (th == null) {
			return;
		}
		try {
			if (logcatEnabled) {
				Log.e(tag, th.toString());
			}
			List<String> list = new ArrayList<>();
			list.add(th.toString());
			StackTraceElement[] stackTrace = th.getStackTrace();
			if (stackTrace != null) {
				int length = stackTrace.length;
				for (int i = 0; i < length; i++) {
					list.add(stackTrace[i].toString());
					if (logcatEnabled) {
						Log.e(tag, stackTrace[i].toString());
					}
				}
			}
			if (fileEnabled) {
				if (currentFile == null) {
					openLogFile();
				}

				if (currentFile != null && currentFile.appendAll(tag, list, 1)) {
					scanMediaFile(currentFile.getPath());
					openLogFile();
				}
			}
		} catch (Exception ignore) {
		}
	}

	public static boolean isExternalStorageMounted() {
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception unused) {
			return false;
		}
	}

	/**
	 * Reads a start time back from a file name by stripping ".log", keeping the last 13 characters
	 * and parsing them. For example, "1700000000000.log" gives 1700000000000, and a name that
	 * doesn't parse gives -1.
	 */
	private long parseTimestamp(String name) {
		try {
			if (name.endsWith(".log")) {
				name = name.substring(0, name.length() - ".log".length());
			}
			if (name.length() >= 13) {
				name = name.substring(name.length() - 13, name.length());
			}
			return Long.parseLong(name);
		} catch (Exception unused) {
			return -1L;
		}
	}

	/**
	 * Does nothing unless external storage is mounted. With no open buffer, it continues the
	 * newest file in the log directory by name timestamp, or starts one named after the current
	 * time. With an open buffer, it starts a new file only once the current one is older than
	 * rolloverMillis, then prunes expired logs. Errors are printed and leave currentFile
	 * unchanged.
	 */
	public void openLogFile() {
		if (isExternalStorageMounted()) {
			LogBuffer current = this.currentFile;
			try {
				if (current == null) {
					// no file is open yet, so continue the newest existing one or start a new one
					File file = new File(context.get()
							.getExternalFilesDir(null) + "/" + dirName);
					if (!file.exists()) {
						file.mkdirs();
					}
					List<File> files = new ArrayList<>();
					File[] children = file.listFiles();
					if (children != null) {
						for (File item : children) {
							files.add(item);
						}
					}
					String path = null;
					if (files.isEmpty()) {
						long timeMillis = System.currentTimeMillis();
						LogBuffer tmpLog = new LogBuffer(this.dirName, timeMillis
								+ this.ext, timeMillis);
						this.currentFile = tmpLog;
						path = tmpLog.getPath();
					} else {
						long timeMillis = 0;
						int size = files.size();
						for (int i = 0; i < size; i++) {
							File fi = files.get(i);
							try {
								long time = parseTimestamp(fi.getName());
								// Keeps the largest timestamp seen; the first file seeds the value
								// whatever it parses to.
								if (timeMillis == 0 || time > timeMillis) {
									timeMillis = time;
								}
							} catch (Exception unused) {
							}
						}
						// 0 means no file gave a timestamp to reuse, so start from the current
						// time.
						if (timeMillis == 0) {
							timeMillis = System.currentTimeMillis();
						}
						if (this.currentFile != null) {
							this.currentFile.flush();
						}
						// Reusing the newest name makes the buffer add to that existing file,
						// since flush opens its writer in append mode. Rollover age then counts
						// from the time in that name.
						LogBuffer tmpLog = new LogBuffer(this.dirName, timeMillis
								+ this.ext, timeMillis);
						this.currentFile = tmpLog;
						path = tmpLog.getPath();
					}
					scanMediaFile(path);
				} else {
					long timeMillis = System.currentTimeMillis();
					// Example: a file started at T rolls over on the first flush after T +
					// 14,400,000 ms.
					if (timeMillis - (this.currentFile.getStartTime()) > rolloverMillis) {
						// the file has gone to the limit, so open a new one
						if (this.currentFile != null) {
							this.currentFile.flush();
						}
						this.currentFile = new LogBuffer(this.dirName, timeMillis
								+ this.ext, timeMillis);

						scanMediaFile(this.currentFile.getPath());
						deleteExpiredLogs();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null if no context was set or it has been collected; LogBuffer then drops its
	 * entries instead of writing.
	 */
	public String getLogDir() {
		try {
			if (this.cachedLogDir != null) {
				return this.cachedLogDir;
			}
			if (context != null && context.get() != null) {
				this.cachedLogDir = context.get().getExternalFilesDir(null)
						.toString();
				return this.cachedLogDir;
			}
		} catch (Exception ignore) {
		}
		return null;
	}

	public void deleteExpiredLogs() {
		String absolutePath;
		try {
			if (isExternalStorageMounted()) {
				File file = new File(context.get()
						.getExternalFilesDir(null) + "/" + dirName);
				if (!file.exists()) {
					file.mkdirs();
				}
				List<File> files = new ArrayList<>();
				File[] children = file.listFiles();
				if (children != null) {
					for (File item : children) {
						files.add(item);
					}
				}
				int size = files.size();
				for (int i = 0; i < size; i++) {
					File logFile = files.get(i);
					long timestamp = parseTimestamp(logFile.getName());
					long currentTimeMillis = System.currentTimeMillis();
					// timestamp > 0 skips names that don't parse (-1). Example: a file whose name
					// is more than 432,000,000 ms old is deleted.
					if (timestamp > 0 && currentTimeMillis - timestamp > retentionMillis) {
						absolutePath = logFile.getAbsolutePath();
						logFile.delete();
						// Scanning the deleted path lets the media store drop its entry for it.
						scanMediaFile(absolutePath);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the media scanner to pick up the change at path. It is skipped for an empty path, which
	 * getPath returns when no log directory is known.
	 */
	public void scanMediaFile(String path) {
		try {
			if (this.context != null && !path.equals("")) {
				Context context = this.context.get();
				if (context != null) {
					Uri uri = Uri.fromFile(new File(path));
					Intent intent = new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					intent.setData(uri);
					context.sendBroadcast(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a weak reference is kept, so the caller must keep the Context alive. getLogDir keeps
	 * the first directory it resolved, even if a different context is set later.
	 */
	public void setContext(Context context) {
		this.context = new WeakReference<>(context);
	}
}
