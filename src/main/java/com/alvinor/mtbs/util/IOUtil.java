/*
 * Reads a whole text stream, such as an Apache HttpClient response entity body, into one String
 * decoded as UTF-8.
 */
package com.alvinor.mtbs.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * IO 操作相关封装
 */
public class IOUtil {

	/**
	 * 从流中读出数据
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static String readFromStream(InputStream in) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			// readLine strips line endings and none are added back, so "a\nb" becomes "ab".
			sb = sb.append(line);
		}

		// Both the reader and the passed-in stream are closed here, so the caller must not reuse
		// in afterwards.
		br.close();
		in.close();
		return sb.toString();
	}

	public static String readFromResponse(HttpResponse response) throws Exception {

		return readFromStream(response.getEntity().getContent());
	}

}
