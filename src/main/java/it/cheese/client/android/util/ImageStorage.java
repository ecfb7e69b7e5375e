package it.cheese.client.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ImageStorage {

	
	/****************************************
	 * 
	 *   VCARD
	 *   =======================
	 * 
	 ****************************************/

	public static Bitmap loadVcardImage() {
	    File file = new File (getStorageFilePath("vcardimage.png"));
	    if (file.exists()) {
	    	 return BitmapFactory.decodeFile(file.getAbsolutePath());
	    } else {
	    	return null;
	    }
	}
	
	public static String saveVcardImage(Bitmap bitmap){
	    File file = new File (getStorageFilePath("vcardimage.png"));
	        if (file.exists ()) {
	        	file.delete (); 
	        }

	    return saveImage(bitmap,"vcardimage.png");
	}

	
	
	/****************************************
	 * 
	 *   UTILS
	 *   ===========
	 * 
	 ****************************************/
	
	/**
	 * Save an image with the given name
	 */
	public static String saveImage(Bitmap bitmap,String  name){
		
	    // A failed write returns null, not the name, so no note refers to a picture never stored.
	    File file = new File (getStorageFilePath(name));

        // The stream is closed on a failed write too.
        try (OutputStream fOut = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			Log.e("Cheese", "Error in storing picture");
			e.printStackTrace();
			name = null;
		}

        		
	    return name;
	}
	
	
	
	public static String readStream(InputStream in) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	    StringBuilder sb = new StringBuilder();
	    // Reads to the end of the stream; each line ends with "\n", so "a\n\nb" gives "a\n\nb\n".
	    for(String line= reader.readLine(); line!=null; line= reader.readLine()) {
	        sb.append(line).append('\n');
	    }
	    reader.close();
	    in.close();
	    
	    return sb.toString();
	}
	
	/**
	 * sizeInByte only presizes the builder; input of any length is read whole, keeping line
	 * breaks.
	 */
	public static String readStreamSized(InputStream is, int sizeInByte) throws IOException {
	    StringBuilder sb = new StringBuilder(sizeInByte);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
	    char buf[] = new char[1024] ;
	    int read = 0;
	    read = reader.read(buf);
	    while(read != -1){
	    	sb.append(buf,0,read);
	    	read = reader.read(buf);
	    }
	    reader.close();
	    is.close();
	    
	    return sb.toString();
	}

	
	
	
	
	/**
	 * Returns the path of a file in the app storage directory, creating the directory if needed
	 */
	public static String getStorageFilePath(String fileName){
		// Falls back to the internal data directory when external storage is absent.
		File baseDir = Environment.getExternalStorageDirectory();
		if(baseDir == null || !baseDir.exists())
			baseDir = Environment.getDataDirectory();

		String appDirPath = baseDir.getPath() + File.separator + "cheese";
		File appDir = new File(appDirPath);
		if(!appDir.exists()) {
			// The result of mkdirs is ignored; a failed creation surfaces later when the file is
			// written.
			appDir.mkdirs();
		}

		return appDirPath + File.separator + fileName;
	}

	
	
	
	public static String saveNoteImage(Bitmap bitmap, String obId){
		
		return saveImage(bitmap, "note_" + obId + ".png");
	}

	
	
	
	
}
