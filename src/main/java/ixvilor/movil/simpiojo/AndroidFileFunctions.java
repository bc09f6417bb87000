package ixvilor.movil.simpiojo;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Static helpers for small text files, keyed by file name.
 */
public class AndroidFileFunctions {
	
	/**
	 * Reads the file that writeToFile writes, in the public Downloads directory, and adds "\n"
	 * after every line, so the result always ends in a newline. An empty file gives "", and a
	 * missing or unreadable file gives null.
	 */
	public static String getFileValue(String filename, Context context) {

		String out = null;
        try {
            StringBuffer outStringBuf = new StringBuffer();
            FileInputStream fIn = new FileInputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename));
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader inBuff = new BufferedReader(isr);
            String inputLine = null;
            while ((inputLine = inBuff.readLine()) != null) {
                outStringBuf.append(inputLine);
                outStringBuf.append("\n");
            }
            inBuff.close();
            out = outStringBuf.toString();
        } catch (IOException e) {}
        return out;

	}
	
	public static boolean appendFileValue(String filename, String filevalue, Context context) {

		return writeToFile(filename, filevalue, context, Context.MODE_APPEND);
		
	}

	public static boolean setFileValue(String filename, String filevalue, Context context) {

		// Overwrites the whole file rather than appending.
		return writeToFile(filename, filevalue, context, Context.MODE_WORLD_READABLE);
	}

	public static boolean writeToFile(String filename, String filevalue, Context context, int modo) {

		boolean externalStorageAvailable = false;
	    boolean externalStorageWriteable = false;
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        externalStorageAvailable = externalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        externalStorageAvailable = true;
	        externalStorageWriteable = false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        externalStorageAvailable = externalStorageWriteable = false;
	    }

	    // Writes to the public Downloads directory, where getFileValue and deleteFile find it too.
	    // When that storage is not mounted writable, nothing is written and the method returns false.
	    if (externalStorageAvailable && externalStorageWriteable) {
	    	File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	    	File file = new File(path, filename);

	    	FileOutputStream fos;
	    	try {
	    		// Any other mode value returns false without touching the file.
	    		if(modo == Context.MODE_WORLD_READABLE || modo == Context.MODE_APPEND || modo == Context.MODE_WORLD_WRITEABLE){
	    			// Only MODE_APPEND opens the file for appending; the two world modes both
	    			// truncate it and rewrite it.
	    			fos = new FileOutputStream(file, modo == Context.MODE_APPEND);
		    		try {
		    			fos.write(filevalue.getBytes());
		    		} finally {
		    			fos.close();
		    		}
	    		}
	    		else{
	    			return false;
	    		}
	    	} catch (java.io.FileNotFoundException e) {
	    		return false;
	    	} catch (IOException ioe){
	    		return false;
	    	}
	    }

    	return externalStorageWriteable;
	}
	
	public static void deleteFile(String filename, Context context){

    	new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename).delete();
    
	}
}
