package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import time.TimeProvider;

/**
 * Process-wide singleton that sends messages to Logcat and/or a rotating LogFile. File logging
 * needs setContext first: without a context, checkLogTimeStamp ends in its catch and no log file
 * is created.
 */
public class BralatroLogger {
	
	// Cache the external files directory
	private String externalFilesDirCache = null;
	
	// Directory of the logging
	private String logDirectory = "BralatroLogger/";
	
	// Enables logging to file
	private boolean logToFile = false;
	
	// Enables logging to a Console/Logcat
	private boolean logToConsole = false;
	
	// Extension of the log files
	private String logExtension = ".log";
	
	// Tells the logger how often to rotate the logs 		
	private long rotationIntervalMillis = 4 * 60 * 60 * 1000;  // default = 4 hours
	
	/**
	 * 5 days is 432,000,000 ms.
	 */
	private long retentionMillis = 5 * 24 * 60 * 60 * 1000;  // default = 5 days
	
	// Current log file
	private LogFile currentLog = null;
	
	// Singleton instance of the logger
	private static BralatroLogger inst;
	
	// Context used to access the File system
	private WeakReference<Context> contextRef;

	protected BralatroLogger() {
		this.logToFile		= false;
		this.logToConsole	= false;
	}
	
	/**
	 * Drops ".log" and reads the last 13 characters as epoch milliseconds, so "1700000000000.log"
	 * gives 1700000000000. Returns -1 when the name does not parse.
	 */
	private long parseTimestamp(String name) {
		try {
			if (name.endsWith(".log")) name = name.substring(0, name.length()-".log".length());
			if (name.length()>=13) name = name.substring(name.length()-13, name.length());
			return Long.parseLong(name);
		} catch (Exception e) {
			return -1;
		}
	}
	
	public static void e(String tag, final String msg){
		BralatroLogger.getInstance().logError(tag, msg);
	}

	public static synchronized BralatroLogger getInstance() {
		if( inst==null ){
			inst = new BralatroLogger();
		}
		return inst;
	}
	
	public static boolean isSdPresent() {
		boolean isMounted;
		try {
			isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			isMounted = false;
		}
		return isMounted;
	}
	
	// Checks to see if the log needs to be rotated 
	public void checkLogTimeStamp() {
		
		if (isSdPresent()) {
			// The local copy decides between opening a file and checking rotation, even though
			// currentLog is reassigned below.
			LogFile tempLog = currentLog;
			try {
				if (tempLog == null) {
					String fullDirname = contextRef.get().getExternalFilesDir(null) + "/" + this.logDirectory;
					File parentDir = new File(fullDirname);
					if (!parentDir.exists()) parentDir.mkdirs();
					
					long oldestLogTimestamp = 0;
					
					ArrayList<File> parentDirFilesList = new ArrayList<File>();
					File parentDirFiles[] = parentDir.listFiles();
					if (parentDirFiles!=null) for (File f : parentDirFiles) parentDirFilesList.add(f);
									
					if (parentDirFilesList.isEmpty()) {
						// No logs - generate a new log file
						long timestamp = TimeProvider.currentTimeMillis();						
						this.currentLog = new LogFile(this.logDirectory, timestamp+logExtension, timestamp);
						String fullFilename = this.currentLog.getFullFilename();									
						// add the new file to the filesystem
						scanFile(fullFilename);						
					} else {
						
						int len = parentDirFilesList.size();
						for (int i=0;i<len;i++) {
							File f = parentDirFilesList.get(i); 
							try {
								long timestamp = parseTimestamp(f.getName());						
								// Keeps the largest parsed timestamp, so a new session reopens the
								// most recently named log and appends to it.
								if ((oldestLogTimestamp==0)||(timestamp > oldestLogTimestamp)) oldestLogTimestamp = timestamp;
							} catch (Exception e) { }
						}					
					
						// No timestamped log found - use the current time
						if (oldestLogTimestamp==0) oldestLogTimestamp=TimeProvider.currentTimeMillis();
						
						if (this.currentLog!=null) currentLog.flush();
						
						this.currentLog = new LogFile(this.logDirectory, oldestLogTimestamp+logExtension, oldestLogTimestamp);
						String fullFilename = this.currentLog.getFullFilename();									
						// add the new file to the filesystem
						scanFile(fullFilename);						
					}						
					
				} else {
					
					long oldTimestamp = tempLog.getCreationTime();
					long currentTimeStamp = TimeProvider.currentTimeMillis();
					// Age is measured from the creation time taken from the file name. A reopened
					// file therefore rotates once its name is more than 4 hours old, not 4 hours
					// after reopening.
					boolean isNewLogRequired = ((currentTimeStamp-oldTimestamp)>this.rotationIntervalMillis);
						
					// Old logs are purged only at rotation, never when a session first opens a
					// file.
					if (isNewLogRequired) {
						if (this.currentLog!=null) currentLog.flush();
						 
						this.currentLog = new LogFile(this.logDirectory, currentTimeStamp+logExtension, currentTimeStamp);							
						
						String fullFilename = this.currentLog.getFullFilename();									
						// add the new file to the filesystem
						scanFile(fullFilename);
								
						// Purge old logs
						purgeOldLogs();
					}				
				}
					
			} catch (Exception e) {
				e.printStackTrace();
			}				
		} 
	}
	
	public String getExternalFilesDir() {
		try {
			// Cached after the first success, so a later setContext does not change the directory
			// used.
			if (externalFilesDirCache!=null) return externalFilesDirCache;
			if (contextRef!=null) {
				if (contextRef.get()!=null) {
					externalFilesDirCache = contextRef.get().getExternalFilesDir(null).toString();
					return externalFilesDirCache;
				}
			}
		} catch (Exception ex) {}
		return null;
	}
	
	public final String getLogDirectory() {
		return this.logDirectory;
	}
	
	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void log(String tag, String msg) {
		if (msg == null) msg = "null";
		try {
			if (this.logToConsole) {
				Log.d(tag, msg);			
			}
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}
				if (this.currentLog!=null) {
					// Priority 0 writes level 'D'.
					if (this.currentLog.append(tag, msg, 0)) {
						// Pending lines were flushed
						scanFile(this.currentLog.getFullFilename());
						// Rotation is checked only after a flush, so at most once per 50 lines or
						// 30 s.
						checkLogTimeStamp();
					}
				}
			}
		
		} catch (Exception e) {
		}	
	}
	
	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void log(String tag, List<String> msg) {
		// A null list is ignored, but null elements are written to the file as "null" by string
		// concatenation.
		if (msg == null) return;
		try {

			if (this.logToConsole) {
				int len = msg.size();
				for (int i=0; i<len; i++) {
					String m = msg.get(i);
					if (m==null) m = "null";
					Log.d(tag, m);
				}
			}
			
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}
				if (this.currentLog!=null) {					
					if (!this.currentLog.append(tag, msg, 0)) {
						return;
					}
					// Pending lines were flushed
					scanFile(this.currentLog.getFullFilename());
				}
				checkLogTimeStamp();
			}
		
		} catch (Exception e) {
		}	
	}	
	
	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void logError(String tag, String msg) {
		if (msg == null) msg = "null";
		try {
			if (this.logToConsole)
				Log.e(tag,msg);
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}					
				if (this.currentLog!=null) {
					if (this.currentLog.append(tag, msg, 1)) {
						// Pending lines were flushed
						scanFile(this.currentLog.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		
		} catch (Exception e) {
		}	
	}
	
	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void logException(String tag, Throwable t) {
		if (t==null) return;
		try {	
			if (this.logToConsole)
				Log.e(tag,t.toString());
			
			// The first entry is the throwable's own text; one entry per stack frame follows.
			ArrayList<String> trace = new ArrayList<String>();
			trace.add(t.toString());
			
			StackTraceElement[] stackTrace = t.getStackTrace();
			if (stackTrace!=null) {
				for (StackTraceElement ste : stackTrace) {
					trace.add(ste.toString());
					if (this.logToConsole) {
						Log.e(tag,ste.toString());
					}
				}
			}
			
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}					
				if (this.currentLog!=null) {
					if (this.currentLog.append(tag, trace, 1)) {
						// Pending lines were flushed
						scanFile(this.currentLog.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		
		} catch (Exception e) {
			
		}
	}
	
	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void logInfo(String tag, String msg) {
		if (msg == null) msg = "null";
		try {					
			if (this.logToConsole) {
				Log.i(tag,msg);			
			}
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}	
				if (this.currentLog!=null) {
					if (this.currentLog.append(tag, msg, 2)) {
						// Pending lines were flushed
						scanFile(this.currentLog.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		
		} catch (Exception e) {
		}	
	}
	
	// Long messages need to be split up
	public final void logLonger(String tag, String msg) {
		final int maxLoggingLength = 2000;
		// Logs the message in 2000-character chunks: 4500 characters gives 2000, 2000 and 500. An
		// empty string logs one empty line, and null throws here, outside any catch.
		for (int i = 0; i <= msg.length() / maxLoggingLength; i++) {
		    int start = i * maxLoggingLength;
		    int end = (i + 1) * maxLoggingLength;
		    end = end > msg.length() ? msg.length() : end;
		   log(tag,msg.substring(start, end));
		}
	}

	// Attemts to append the msg to the current logfile
	// if the current logfile doesnt exist, or needs rotating a new one is created
	public final void logWarning(String tag, String msg) {
		if (msg == null) msg = "null";
		try {
			if (this.logToConsole) {
				Log.w(tag,msg);			
			}
			if (this.logToFile) {
				// Check if a currently existing log file exists
				if (this.currentLog==null) {
					checkLogTimeStamp();
				}	
				if (this.currentLog!=null) {
					if (this.currentLog.append(tag, msg, 3)) {
						// Pending lines were flushed
						scanFile(this.currentLog.getFullFilename());
						checkLogTimeStamp();
					}			
				}
			}
		
		} catch (Exception e) {
		}	
	}
	
	// Deletes logs that are older than retentionMillis
	public void purgeOldLogs() {
		
		try {
			
			if (isSdPresent()) {
				
				String fullDirname = contextRef.get().getExternalFilesDir(null) + "/" + this.logDirectory;
				File parentDir = new File(fullDirname);
				if (!parentDir.exists()) parentDir.mkdirs();
									
				ArrayList<File> parentDirFilesList = new ArrayList<File>();
				File parentDirFiles[] = parentDir.listFiles();
				if (parentDirFiles!=null) for (File f : parentDirFiles) parentDirFilesList.add(f);
				
				// Go through each file, and check the timestamp
				int len = parentDirFilesList.size();
				for (int i=0;i<len;i++) {
					File f = parentDirFilesList.get(i);
					
					long timestamp = parseTimestamp(f.getName());
					
					long now = TimeProvider.currentTimeMillis();

					// Files whose names do not parse to a positive timestamp are never deleted.
					if (timestamp>0) {	
						if ((now-timestamp)>this.retentionMillis) {
							// Needs deleting
							String fullFilename = f.getAbsolutePath();
							f.delete();
							// Scanning the deleted path lets the media store drop its entry.
							scanFile(fullFilename);
						}
					}					
				}	
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void scanFile(String fullFilename) {
		try {
			if((contextRef!=null)&&(!fullFilename.equals(""))) {
				Context context = contextRef.get();
				if (context!=null) { 					
					Uri uri = Uri.fromFile(new File(fullFilename));
					// Asks the media scanner to index the file so it becomes visible outside the
					// app, for example over USB.
					Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaIntent.setData(uri);
					context.sendBroadcast(mediaIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setContext(Context context) {
		// The weak reference keeps the logger from holding the Context alive. Once the Context is
		// collected, scanFile does nothing, and creating or purging logs fails inside their catch
		// blocks.
		this.contextRef = new WeakReference<Context>(context);
	}

	// Sets the log directory eg. "BralatroLogger/"
	public final void setLogDirectory(String directory) {
		// Stored as given; LogFile strips leading and trailing slashes itself.
		if (directory==null) directory = "";
		this.logDirectory = directory;		
	}
	
	// Enables logging to Console/Logcat
	public final void setLogToConsole(boolean aBoolean) {
		this.logToConsole = aBoolean;
	}

	// Enables logging to file
	public final void setLogToFile(boolean aBoolean) {
		this.logToFile = aBoolean;		
	}	

}
