/*
 * Loads an entire stream into a byte array.
 */
package com.cynovia.widget;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool  {

	/**
	 * 读取输入流的全部内容并关闭该流
	 */
	public static byte[] read(InputStream inStream) throws Exception{ 
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(); 
		// Copies up to 1024 bytes per read until read returns -1.
		byte[] buffer = new byte[1024]; 
		int len = -1; 
		while( (len = inStream.read(buffer)) != -1 ){ 
			outSteam.write(buffer, 0, len); 
		} 
		inStream.close();
		return outSteam.toByteArray(); 
	} 
	
}
