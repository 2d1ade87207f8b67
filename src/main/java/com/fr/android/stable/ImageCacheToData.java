/*
 * Writes a string to a file path and reads a whole file back as UTF-8 text. Each method prints and
 * swallows any exception, so reading a missing file returns "".
 */
package com.fr.android.stable;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class ImageCacheToData {
	/**
     * 写入内容到文件
     *
     * @param file
     * @param message
     */
    public void writeFileData(String file, String message) {
        try {
        	 FileOutputStream fout = new FileOutputStream(file);
             // getBytes uses the platform default charset, UTF-8 on Android, which matches the
             // UTF-8 decoding in readFileData.
             byte[] bytes = message.getBytes();
             fout.write(bytes);
             fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件内容
     *
     * @param fileName
     */
    public String readFileData(String fileName) {
    	String res="";
    	try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();                  
        } catch(Exception e) {  
            e.printStackTrace();  
        } 
    	return res;
    }
}
