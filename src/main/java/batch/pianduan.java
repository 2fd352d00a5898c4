package batch;

import java.util.Hashtable;

/**
 * 错误过滤: cuts the error part of me_errors.txt into one entry a file, keyed by the path
 * that follows " ERROR in ", holding the text of all that file's errors.
 */
public class pianduan {
	static Hashtable errorsByFile = new Hashtable();

	static void filter(String s) {
		errorsByFile.clear();
		String[] blocks = Utils.splitString(s, " ERROR in ");
		for (int i = 1; i < blocks.length; i++) {
			int p = blocks[i].indexOf('\n');
			String path = (p < 0 ? blocks[i] : blocks[i].substring(0, p)).trim();
			String text = p < 0 ? "" : blocks[i].substring(p + 1);
			String before = (String) errorsByFile.get(path);
			errorsByFile.put(path, before == null ? text : before + text);
		}
	}
}
