/*
 * Records a thread's uncaught exception to a file on external storage and then passes it on to the
 * handler given at construction. uncaughtException builds one header line for the exception and
 * one line per stack frame, logs the exception to Logcat, and has writeExceptionLog append the
 * lines to a file. That file lives under the directory returned by BralatroLogger's
 * getExternalFilesDir, so nothing is written unless that singleton has been given a context. When
 * a path comes back, a media scanner broadcast announces the file.
 */
package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import time.TimeProvider;

public class BralatroUncaughtExceptionHandler implements
		Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	private String subDirectory = "aptus"; 
	private String fileName = "MCC_UncaughtExceptions.log";
	
	private Context context = null;
	
	/**
	 * Trims both names and strips slashes so that joining with "/" gives single separators; for
	 * example, " /crash/ " becomes "crash". If subDirectory is null, the trim throws and is
	 * swallowed, so both names keep their defaults while context is already set.
	 */
	public BralatroUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, String subDirectory, String fileName, Context context) {
		this.defaultHandler = defaultHandler;
		try {
			this.context = context;
			this.subDirectory = subDirectory.trim();
			this.fileName = fileName.trim();
			if (this.fileName.startsWith("/")) this.fileName = this.fileName.substring(1);
			if (this.subDirectory.startsWith("/")) this.subDirectory = this.subDirectory.substring(1);
			if (this.subDirectory.endsWith("/")) this.subDirectory = this.subDirectory.substring(0, this.subDirectory.length()-1);
		} catch (Exception ex) {}
	}
	
	/**
	 * Returns the log's absolute path once the directory is available, whether or not the write
	 * itself succeeded. Returns null when storage is not mounted or no external files directory is
	 * known.
	 */
	private String writeExceptionLog(ArrayList<String> lines, String subDirectory, String fileName) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// External files directory must be available
				if (BralatroLogger.getInstance().getExternalFilesDir()!=null) {
					
					File dir = new File(BralatroLogger.getInstance().getExternalFilesDir() + "/" + subDirectory);
					
					// Built once, so every line of one trace shares the same uptime and wall-clock
					// stamp.
					String prefix = SystemClock.elapsedRealtime() + " | " + BralatroTools.utcToTimestamp(TimeProvider.currentTimeMillis()) + " | ";
					
					if(!dir.exists()) dir.mkdirs();

					File log = new File(dir, fileName);
					
					FileWriter fw = null;
					try {
						// Append mode keeps the records of earlier crashes in the same file.
						fw = new FileWriter(log, true);
						int len = lines.size();
						for (int i=0; i<len; i++) {
							String line = prefix + lines.get(i)+ "\n";
							fw.append(line);
						}
						fw.flush();
					} catch (IOException e) {
						Log.e(this.getClass().getName(), e.toString());
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						Log.e(this.getClass().getName(), e.getMessage());
					} finally {
						try {if (fw!=null) fw.close();} catch (Exception e) {}
					}
					
					return log.getAbsolutePath();
				}
								
				// Failed to append/create log
				return null;
			}
		} catch (Exception ex) {}
		return null;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			ArrayList<String> trace = new ArrayList<String>();
			String line = "--- UncaughtException " + ex.toString() + " -----------------";
			trace.add(line);
			StackTraceElement[] stackTrace = ex.getStackTrace();
			if (stackTrace!=null) {				
				int len = stackTrace.length;
				for (int i=0; i<len; i++) {
					StackTraceElement ste = stackTrace[i]; 
					line = ste.toString();
					trace.add(line);
				}
			}
			
			Log.e(this.getClass().getName(), "Uncaught Exception", ex);
			
			String fullFilename = writeExceptionLog(trace, subDirectory, fileName);
			if (fullFilename!=null) {
				if (context!=null) {
					Uri uri = Uri.fromFile(new File(fullFilename));
					Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaIntent.setData(uri);
					context.sendBroadcast(mediaIntent);
				}
			}
		} catch (Exception e) {
		
		} finally {
			// Placed in finally so the default handler runs even if building or writing the trace
			// throws.
			this.defaultHandler.uncaughtException(thread, ex);
		}
	}	

}
