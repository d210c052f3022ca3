/*
 * Holds formatted log lines for one file in memory and writes them out with flush in append mode.
 * Each append prefixes lines with a level letter, time since boot and a wall-clock stamp. It
 * flushes once 50 lines are pending or more than 30 seconds have passed since the last flush, and
 * its boolean result tells FileLogger that a flush happened. The target path is FileLogger's log
 * directory plus dir and fileName, so the singleton's context must be set for anything to reach
 * disk. Methods are synchronized on the buffer, so callers on several threads share one list.
 */
package log;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogBuffer {
	/**
	 * Indexed by level: 0 is 'D', 1 is 'E', 2 is 'I' and 3 is 'W'. A negative level skips the
	 * prefix entirely.
	 */
	private static final char[] levelTags = {'D', 'E', 'I', 'W'};
	private String dir;
	private String fileName;
	private long startTime;
	private ArrayList<String> entries;
	/**
	 * Starts at 0, so the first append always sees more than 30 s elapsed and flushes at once.
	 */
	private long lastFlushTime;

	public LogBuffer(String dir, String fileName, long startTime) {
		this.startTime = 0L;
		this.entries = null;
		this.lastFlushTime = 0L;
		this.entries = new ArrayList<>();
		this.startTime = startTime;
		if (fileName == null) {
			fileName = "default.log";
		}
		if (dir == null) {
			dir = "";
		}
		// Trimmed, with one leading and one trailing slash removed, so parts can be joined with a
		// single '/'. Example: " /logs/ " becomes "logs".
		this.dir = dir.trim();
		this.fileName = fileName.trim();
		if (this.fileName.startsWith("/")) {
			this.fileName = this.fileName.substring(1);
		}
		if (this.dir.startsWith("/")) {
			this.dir = this.dir.substring(1);
		}
		if (this.dir.endsWith("/")) {
			this.dir = this.dir.substring(0, this.dir.length() - 1);
		}
	}

	/**
	 * Formats a duration as HHH:MM:SS.mmm, with hours padded to three digits. Example: 3,723,004
	 * ms is 1 h, 2 min, 3 s and 4 ms, which gives "001:02:03.004".
	 */
	private static String formatElapsed(long duration) {
		StringBuffer sb = new StringBuffer();
		long hours = duration / 3600000L;
		long minutes = ((duration - (hours * 3600000L)) / 60000L);
		long seconds = ((duration - (hours * 3600000L)) - (minutes * 60000L)) / 1000L;
		long millis = (((duration - (hours * 3600000L)) - (minutes * 60000L)) - (seconds * 1000L));
		if (hours < 100L) {
			sb.append('0');
		}
		if (hours < 10L) {
			sb.append('0');
		}
		sb.append(hours);
		sb.append(':');
		if (minutes < 10L) {
			sb.append('0');
		}
		sb.append(minutes);
		sb.append(':');
		if (seconds < 10L) {
			sb.append('0');
		}
		sb.append(seconds);
		sb.append('.');
		if (millis < 100L) {
			sb.append('0');
		}
		if (millis < 10L) {
			sb.append('0');
		}
		sb.append(millis);
		return sb.toString();
	}

	public final synchronized boolean append(String tag, String message, int level) {
		try {
			long ts = System.currentTimeMillis();
			if (level >= 0) {
				StringBuilder prefixBuilder = new StringBuilder();
				prefixBuilder.append("[");
				prefixBuilder.append(levelTags[level]);
				prefixBuilder.append("] ");
				// Time since boot, which does not jump when wall-clock time is changed, shown next
				// to the wall-clock stamp that follows.
				prefixBuilder.append(formatElapsed(SystemClock.elapsedRealtime()));
				prefixBuilder.append(" | ");
				prefixBuilder.append(AirplaneModeUtils.formatTimestamp(ts));
				String prefix = prefixBuilder.toString();
				this.entries.add(prefix + " | " + message + "\n");
			} else {
				this.entries.add(message + "\n");
			}
			// Example: the 50th pending line, or any line added more than 30,000 ms after the last
			// flush, triggers a write.
			if (this.entries.size() >= 50 || ts - this.lastFlushTime > 30000L) {
				flush();
				return true;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
		return false;
	}

	/**
	 * Works like append, but every line gets the same prefix and the flush check runs only after
	 * all lines are added. A long stack trace can therefore push the list well past 50 lines
	 * before writing.
	 */
	public synchronized boolean appendAll(String tag, List<String> list, int level) {
		try {
			int i;
			int size;
			long ts = System.currentTimeMillis();
			if (level >= 0) {
				StringBuilder prefixBuilder = new StringBuilder();
				prefixBuilder.append("[");
				prefixBuilder.append(levelTags[level]);
				prefixBuilder.append("] ");
				prefixBuilder.append(formatElapsed(SystemClock.elapsedRealtime()));
				prefixBuilder.append(" | ");
				prefixBuilder.append(AirplaneModeUtils.formatTimestamp(ts));
				String prefix = prefixBuilder.toString();
				i = 0;
				size = list.size();
				while (i < size) {
					String line = list.get(i);
					this.entries.add(prefix + " | " + line + "\n");
					i++;
				}
			} else {
				i = 0;
				size = list.size();
				while (i < size) {
					String line = list.get(i);
					this.entries.add(line + "\n");
					i++;
				}
			}
			if (this.entries.size() >= 50 || ts - this.lastFlushTime > 30000L) {
				flush();
				return true;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
		return false;
	}

	/**
	 * lastFlushTime is set first, so even a skipped or failed write resets the 30-second timer.
	 * Pending lines are discarded, not kept for retry, when storage isn't mounted, no log
	 * directory is known, or writing fails.
	 */
	public final synchronized void flush() {
		FileWriter fileWriter = null;
		try {
			this.lastFlushTime = System.currentTimeMillis();
			if (Environment.getExternalStorageState().equals("mounted")) {
				if (FileLogger.getInstance().getLogDir() == null) {
					this.entries.clear();
					return;
				}
				File dir = new File(FileLogger.getInstance().getLogDir() + "/" + this.dir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// true opens in append mode, so a reused file name keeps its earlier contents.
				fileWriter = new FileWriter(new File(dir, this.fileName), true);
				int i = 0;
				int size = this.entries.size();
				while (i < size) {
					fileWriter.append(this.entries.get(i));
					i++;
				}
				fileWriter.flush();
				this.entries.clear();
				if (fileWriter != null) {
					try {
						fileWriter.close();
						return;
					} catch (Exception ign) {
						return;
					}
				}
				return;
			} else {
				Log.w(getClass().getName(), "Unable to append to log, no media mounted!");
			}
			this.entries.clear();
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception ign) {
				}
			}
		} catch (IOException e) {
			Log.e(getClass().getName(), e.toString());
			e.printStackTrace();
			this.entries.clear();
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception ign) {
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e(getClass().getName(), e.getMessage());
			this.entries.clear();
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception ign) {
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "Error", e);
			this.entries.clear();
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception ign) {
				}
			}
		} catch (Throwable th) {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception ign) {
				}
			}
			// Errors other than OutOfMemoryError propagate after the writer is closed, and pending
			// entries are kept in that case.
			throw th;
		}
	}

	public final synchronized long getStartTime() {
		return this.startTime;
	}

	public final synchronized String getPath() {
		// Returns an empty string when no log directory is known; scanMediaFile skips that.
		return FileLogger.getInstance().getLogDir() != null ? FileLogger.getInstance().getLogDir() + "/" + this.dir + "/" + this.fileName : "";
	}
}
