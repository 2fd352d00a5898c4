package batch;

import java.util.Vector;

/**
 * One text open in the editor: its lines, the cursor (column curX of screen row curY, the
 * screen starting at line vPosition) and the name it was read from or saved to.
 */
public class Document {
	public Vector data = new Vector();
	public int curX;
	public int curY;
	public int vPosition;
	public String filename;

	public Document(String filename, boolean modified, int maxLines) {
		this.filename = filename;
	}
}
