/*
 * Reads a stream to its end in 1024-byte chunks and decodes the bytes with the default charset. A
 * read failure returns null, and the stream is left open for the caller to close.
 */
package com.sylaria.feimaotui.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将字节流转换成字符串
 */
public class StreamUtil {
	public static String readStreamToString(InputStream in) {
		byte[] by = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			while ((len = in.read(by)) != -1) {
				bos.write(by, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bos.toString();
	}
}
