package batch;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Text helpers: decoding the bytes of a file and cutting a text at a separator.
 */
public class Utils {

	public static String byteArrayToString(byte[] b, String encoding) {
		try {
			return new String(b, encoding);
		} catch (UnsupportedEncodingException e) {
			return new String(b);
		}
	}

	// 按分隔符切分，保留空段（最后一段也保留）："a\nb\n" 得到 "a", "b", ""
	public static String[] splitString(String s, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int pos;
		while ((pos = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, pos));
			start = pos + separator.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
