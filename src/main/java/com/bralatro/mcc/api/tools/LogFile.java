/*
 * Buffers formatted log lines in memory and appends them in batches to one file under
 * BralatroLogger's external files directory. Each append queues lines and calls flush when at
 * least 50 are pending or more than 30 seconds have passed since the last flush. It returns true
 * when it flushed, and callers use that signal to rescan the file and check rotation. flush clears
 * the buffer whether or not the write succeeded, so lines are lost when storage is unavailable.
 * Public methods are synchronized on the instance, which guards the shared buffer.
 */
package com.bralatro.mcc.api.tools;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import time.TimeProvider;

public class LogFile {
	private long creationTime = 0;
	private String directory;
	private String fileName;
	private ArrayList<String> pendingLines = null;
	/**
	 * Starts at 0, so the first append always flushes, because the current time minus 0 exceeds 30
	 * 000 ms.
	 */
	private long lastFlushTime = 0;
	
	// Level letters indexed by priority: 0 debug, 1 error, 2 info, 3 warning
	private static final char[] levelChars = new char[] { 'D', 'E', 'I', 'W' };
	
	/**
	 * A null file name becomes "default.log" and a null directory becomes "". Slashes are stripped
	 * as in the uncaught exception handler so that getFullFilename and flush join the parts with
	 * single separators.
	 */
	public LogFile(String directory, String fileName, long creationTime) {
		this.pendingLines = new ArrayList<String>();
		
		this.creationTime = creationTime;
		
		if (fileName==null) fileName = "default.log";
		if (directory==null) directory = "";
		
		directory = directory.trim();		
		this.fileName = fileName.trim();
		
		if (this.fileName.startsWith("/")) this.fileName = this.fileName.substring(1);
		if (directory.startsWith("/")) directory = directory.substring(1);
		if (directory.endsWith("/")) directory = directory.substring(0, directory.length()-1);
		
		this.directory = directory;
	}
	
	/**
	 * Splits milliseconds into h:mm:ss.mmm with hours padded to three digits. For example, 3723004
	 * gives h=1, m=2, s=3, ms=4, producing "001:02:03.004". Values of 1000 hours or more simply
	 * print more hour digits.
	 */
	private static String formatElapsed(long elapsed) {
		StringBuffer sb = new StringBuffer();		
		
		long h = elapsed / (60 * 60 * 1000);
		elapsed -= (h * (60 * 60 * 1000));
		
		long m = elapsed / (60 * 1000);
		elapsed -= (m * (60 * 1000));
		
		long s = elapsed / 1000;
		elapsed -= (s * 1000);
		
		long ms = elapsed;

		if (h < 100) sb.append('0');
		if (h < 10) sb.append('0');
		sb.append(h);
		sb.append(':');
		if (m < 10) sb.append('0');
		sb.append(m);
		sb.append(':');
		if (s < 10) sb.append('0');
		sb.append(s);
		
		sb.append('.');
		if (ms < 100) sb.append('0');
		if (ms < 10) sb.append('0');
		sb.append(ms);
		
		return sb.toString();
	}
	
	/**
	 * priority indexes levelChars, giving lines such as "[E] 001:02:03.004 | <utc stamp> | msg". A
	 * negative priority writes msg raw. The tag is not written to the file. Any exception is
	 * logged and yields false.
	 */
	public final synchronized boolean append(String tag, String msg, int priority) {
		try {
			long currentTimeMillis = TimeProvider.currentTimeMillis();
			if (priority>=0) {
				String logText = "[" + levelChars[priority] + "] " + formatElapsed(SystemClock.elapsedRealtime()) + " | " + BralatroTools.utcToTimestamp(currentTimeMillis);
				pendingLines.add(logText + " | " + msg + "\n");
			} else {
				pendingLines.add(msg + "\n");
			}
			
			if ((pendingLines.size()>=50)||((currentTimeMillis-lastFlushTime)>30*1000)) {
				flush();
				return true;
			}
		} catch (Exception e) {
			Log.e(LogFile.class.getName(), e.toString());
		}
		return false;
	}
	
	/**
	 * Every message in the list gets the same prefix. The 50-line threshold is checked only after
	 * the whole list is queued, so the buffer can pass 50 before it is flushed.
	 */
	public synchronized boolean append(String tag, List<String> msgs, int priority) {
		try {
			long currentTimeMillis = TimeProvider.currentTimeMillis();
			if (priority>=0) {
				String logText = "[" + levelChars[priority] + "] " + formatElapsed(SystemClock.elapsedRealtime()) + " | " + BralatroTools.utcToTimestamp(currentTimeMillis);
				String msg;
				int len = msgs.size();
				for (int i=0; i<len; i++) {
					msg = msgs.get(i);
					pendingLines.add(logText + " | " + msg + "\n");	
				}
			} else {
				String msg;
				int len = msgs.size();
				for (int i=0; i<len; i++) {
					msg = msgs.get(i);
					pendingLines.add(msg + "\n");	
				}				
			}
			
			if ((pendingLines.size()>=50)||((currentTimeMillis-lastFlushTime)>30*1000)) {
				flush();
				return true;
			}
		} catch (Exception e) {
			Log.e(LogFile.class.getName(), e.toString());
		}
		return false;		
	}
	
	public final synchronized void flush() {
		try {
			// Set before writing, so a failed flush still restarts the 30-second window.
			lastFlushTime = TimeProvider.currentTimeMillis();
			
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				if (BralatroLogger.getInstance().getExternalFilesDir()!=null) {
					File parentDir = new File(BralatroLogger.getInstance().getExternalFilesDir() + "/" + directory);
					if (!parentDir.exists()) parentDir.mkdirs();
					
					FileWriter fw = null;
					try {
						fw = new FileWriter(new File(parentDir, fileName), true);
						int len = pendingLines.size();
						for (int i=0;i<len;i++) {
							fw.append(pendingLines.get(i));
						}	                	
						fw.flush();
					} catch (IOException e) {
						Log.e(this.getClass().getName(), e.toString());
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						Log.e(this.getClass().getName(), e.getMessage());
					} finally {
						try {if (fw!=null) fw.close();} catch (Exception ex) {}
					}
				}
				
			} else {
				Log.w(this.getClass().getName(), "Unable to append to log, no media mounted!");
			}
		} catch (Exception e) {
			Log.e(LogFile.class.getName(), "Error", e);
		}
		
		// Outside the try, so pending lines are discarded even when storage was missing or the
		// write failed.
		pendingLines.clear();
	}
	
	public final synchronized long getCreationTime() {
		return this.creationTime;
	}
	
	/**
	 * Returns "" when the external files directory is unknown, and BralatroLogger.scanFile skips
	 * an empty name.
	 */
	public final synchronized String getFullFilename() {
		String fullFilename = "";
		
		if (BralatroLogger.getInstance().getExternalFilesDir()!=null) {				
			fullFilename = BralatroLogger.getInstance().getExternalFilesDir() + "/" + directory + "/" + fileName;
		} 
		
		return fullFilename;
	}

}
