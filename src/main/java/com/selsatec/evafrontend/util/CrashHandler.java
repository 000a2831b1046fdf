/*
 * Installs itself as the default handler for uncaught exceptions in the process. On a crash it
 * records the app version and the Build fields, writes them with the stack trace to a text file on
 * external storage, and then ends the process. initialize must run first: it supplies the Context,
 * the subfolder and the name tag, and keeps whichever handler was installed before.
 * uncaughtException calls handleException, which fills extraInfo through collectDeviceInfo, starts
 * a ToastThread and calls saveCrashReport; saveCrashReport writes the file and echoes it to the
 * log through readAndLogFile. All state lives in one lazily created instance.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.selsatec.evafrontend.EApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Set by initialize; used to read package info and to show the toast when the report file is
	 * absent.
	 */
	Context context;
	/**
	 * Handler that was installed before initialize replaced it; it receives the throwable only on
	 * the delegation branch of uncaughtException.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Holds the version and Build values; collecting again overwrites the same keys instead of
	 * adding new ones.
	 */
	private Map<String, String> extraInfo = new HashMap<String, String>();
	private static CrashHandler instance;
	private String moduleName;
    private String tag;
    String crashTag = "";
    private String toastMessage = "";
    /**
     * Stays true until initialize overwrites it, so logging is on for anything that runs before
     * initialization.
     */
    private boolean debug = true;
    
    private FileOutputStream fileStream;
	private CrashHandler(){};
	
	public void setCrashTag(String crashTag) {
		this.crashTag = crashTag;
	}
	
	public void setToastMessage(String toast){
		this.toastMessage = toast;
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CrashHandler getInstance(){
		if(instance == null){
			instance = new CrashHandler();
		}
		return instance;
	}
	
	private String saveCrashReport(Throwable ex){
		StringBuffer sb = new StringBuffer();
        // Each entry is written as key=value with no separator between entries, and the stack
        // traces follow.
        for (java.util.Map.Entry<String, String> entry : extraInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
        }
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints the Caused by chain; this loop then also prints each
        // cause on its own, from the nearest one outward.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        sb.append(result);
        String fileName = null;
        try{  
        	long timestamp = System.currentTimeMillis();  
        	String times = DateUtils.getCurrentDateTime();
        	// Example: tag "pos" gives crash-pos-<current date text>-<millis>.txt; the millisecond
        	// value keeps two crashes in the same second apart.
        	fileName = "crash-" + tag + "-" + times + "-" + timestamp + ".txt";
        	// When storage is not mounted nothing is written, yet the name built above is still
        	// returned at the end.
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
        		// The folder is moduleName under a fixed sdcard path; mkdirs also creates any
        		// missing parent folders.
        		String filePath = "/mnt/sdcard/taiang/OntechCrash/CrashHandle/" + this.moduleName+"/";
                File dir = new File(filePath);         
                if(!dir.exists()){         
                	dir.mkdirs();          
                }         
                fileStream = new FileOutputStream(filePath + fileName);         
                fileStream.write(sb.toString().getBytes());
                // The file is read back while the stream is still open; FileOutputStream does not
                // buffer, so the bytes are already in the file.
                readAndLogFile(filePath + fileName);
                fileStream.close();      
            }
      
        }catch(Exception e){         
        	if(debug)Log.e("CrashHandler", "an error occured while writing file...", e);     
        	// A failure while naming, creating or writing the file gives null instead of a name.
        	return null;
        }finally{
        	// Closes the stream held in the field, which may already be closed; a second close
        	// does nothing.
        	if (fileStream != null) {
        		try {
					fileStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
        }
        return fileName;
	}
	
	/**
	 * Logs the file line by line under tag "info" when debug is on, decoding it as UTF-8. If the
	 * file is absent, it shows toastMessage as a short toast instead.
	 */
	private void readAndLogFile(String fileName){
        if(new File(fileName).exists()){         
                	FileInputStream fis = null;         
                	BufferedReader reader = null;         
                	String s = null;         
                	try {         
                		fis = new FileInputStream(fileName);         
                		reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));         
                		while(true){         
                			s = reader.readLine();         
                			if(s == null)           
                				break;         
                		if(debug) Log.i("info", s.toString());      
                		}
                	} catch (FileNotFoundException e) {       
                		if(debug) Log.e("CrashHandler", e.toString());  
                	} catch (IOException e) {         
                		if(debug) Log.e("CrashHandler", e.toString());  
                	}finally{ 
                		if(reader != null){ 
                			try {
								reader.close();
							} catch (IOException e) {
								if(debug) Log.e("CrashHandler", e.toString()); 
							}  
                		} 
                		
                		if(fis != null){ 
            				try {
            					fis.close();
            				} catch (IOException e) {
            					if(debug) Log.e("CrashHandler", e.toString()); 
            				}  
                		} 
                	} 
        	}else {
        		Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        	}
	}
	
	/**
     * 初始化
     */
    public void initialize(Context mContext, String mFileName, String mTag, boolean debug) {
    	this.context = mContext;
    	this.moduleName = mFileName;
    	this.tag = mTag;
        // The previous handler must be read before this one is installed; otherwise defaultHandler
        // would point back to this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.debug = debug;
    }
 
    /**
     * 初始化
     */
    public void initializeWithDefaults(Context mContext, String mFileName, String mTag) {
        // Same as initialize with debug off, so this class writes no log output.
        initialize(mContext, mFileName, mTag, false);
    }
	
	@Override 
	public void uncaughtException(Thread thread, Throwable ex) { 
		// handleException returns true for any non-null throwable, so delegation happens only for
		// a null throwable with a stored handler. A null throwable with no stored handler still
		// takes the exit path.
		if(!handleException(ex) && defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}else{
			try {
				// Waits three seconds before shutting down, so work started in handleException,
				// such as the ToastThread, can run in the meantime.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				if(debug) Log.e("CrashHandler", "error : ", e);
			}
			// Asks the application to exit, then kills the process and exits the VM, so the
			// crashed state never resumes.
			EApplication.getInstance().exitApp();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
	
	private boolean handleException(Throwable ex){
		if(ex == null){
			return false;
		}

		// Device info is gathered at crash time into the same map that saveCrashReport reads next.
		collectDeviceInfo(context);
		new ToastThread(this).start();
		
		// save report
        saveCrashReport(ex);
        
        if(debug) Log.e("CrashHandler", ex.toString());
		return true;
	}
	
	public void collectDeviceInfo(Context ctx){
		try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // A null versionName is stored as the text "null"; versionCode is an int turned into
            // text by concatenation.
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if(debug) Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        // Build's fields are static, so get(null) reads them. A field whose value is null makes
        // toString throw; the exception is caught, that field is skipped and the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible lets non-public fields be read as well.
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                if(debug) Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
            	if(debug) Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
	}
}
