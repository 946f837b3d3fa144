package cz.fenvaro.koopasistent.tool;

import android.util.Log;

import cz.fenvaro.koopasistent.Sx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTool {

	/**
	 * Checks if file exist on given path, and, if it is not, 
	 * copies file from source to aplication home directory
	 * @param from
	 * @param to
	 * @throws IOException
	 */
    public static void copyFileToApplicationHomeDir(String from, String to) throws FileNotFoundException, IOException {
    	// Does nothing when the source is missing or the target already exists, so an earlier copy
    	// is never overwritten.
    	File inFile = new File(from);
    	File outFile = new File (to);
    	
    	Log.i(Sx.TAG, "copyFileToApplicationHomeDir " + from + ", " + to);
    	
    	if (!inFile.exists()){
    		return;
    	}

    	if (outFile.exists()){
    		return;
    	}

        InputStream in = new FileInputStream(inFile);          
        OutputStream out = new FileOutputStream(outFile);
          
        byte[] bytes = new byte[1024];          
          
        int length;         
        
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while ((length = in.read(bytes)) > 0) {
            out.write(bytes, 0, length);            
        }        
     
        // The streams are closed only on success; an exception thrown during the copy leaves them
        // open.
        in.close();        
        out.close();

        Log.i(Sx.TAG, "copyFileToApplicationHomeDir ok");
    }
	
}
