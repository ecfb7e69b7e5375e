/*
 * Gives the app a random identifier that stays fixed for the install. On first use it writes a
 * UUID string to a file in the app's files directory. Later calls read that file back once and
 * cache the result in a static field.
 */
package it.cheese.client.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	   public synchronized static String getInstallationId(Context context) {
	       // Because the method is synchronized, two first callers cannot both create the file;
	       // once the value is cached, the file is not read again.
	       if (installationId == null) {
	           File installation = new File(context.getFilesDir(), "INSTALLATION");
	           try {
	               if (!installation.exists())
	                       writeInstallationFile(installation);
	               installationId = readFile(installation);
	           } catch (Exception e) {
	               // File errors are rethrown as an unchecked exception instead of being returned
	               // as an id.
	               throw new RuntimeException(e);
	           }
	       }
	       return installationId;
	   }
	   
	   public static String installationId = null;
	   
	   	private static String readFile(File file) throws IOException {
                   RandomAccessFile input = new RandomAccessFile(file, "r");
                   // Reads the whole file into one array; the bytes are decoded with the platform
                   // default charset.
                   byte[] bytes = new byte[(int)input.length()];
                   input.readFully(bytes);
                   input.close();
                   return new String(bytes);
           }
	   
	   private static void writeInstallationFile(File installation) throws IOException {
	       FileOutputStream out = new FileOutputStream(installation);
	       String id = UUID.randomUUID().toString();
	       out.write(id.getBytes());
	       out.close();
	   }

}
