/*
 * Editor canvas that keeps every open Document in a Vector, with current indexing the one shown.
 * paint draws the rows of that document starting at vPosition and a one-pixel cursor bar.
 * keyPressed moves the cursor through the lines, clamps it and scrolls so it stays on screen. The
 * commands go back to the main menu through MPEa, or pass the word left of the cursor or the
 * current line to mpe.seRenamea; when buquan returns true, the value then held in suffix is
 * inserted at the cursor.
 */
package batch;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The editor screen (MPE): shows the current document from line vPosition, maxLines rows, with
 * the cursor at column curX of row curY. The arrow keys move the cursor and scroll.
 */
public class MPE extends Canvas implements CommandListener {
	private MPEa mpe;
	public String suffix = "";// 补全得到的后缀
	public int maxLines;
	Vector documents = new Vector();
	/**
	 * Stays -1 until the first addDocument, so getDocument returns null and paint, keyPressed and
	 * the completion and API commands do nothing.
	 */
	private int current = -1;
	private Command cmdMenu = new Command("菜单", Command.SCREEN, 1);
	private Command cmdComplete = new Command("补全", Command.SCREEN, 2);
	private Command cmdApi = new Command("查看api", Command.SCREEN, 3);

	public MPE(MPEa mpe) {
		this.mpe = mpe;
		// Whole rows of the default font that fit on the canvas; integer division drops a partial
		// row, e.g. height 320 with a 16-pixel font gives 20.
		maxLines = getHeight() / Font.getDefaultFont().getHeight();
		addCommand(cmdMenu);
		addCommand(cmdComplete);
		addCommand(cmdApi);
		setCommandListener(this);
	}

	public Document getDocument() {
		return current < 0 ? null : (Document) documents.elementAt(current);
	}

	// 已打开的文档设为当前并返回true
	public boolean openDocument(String fn) {
		// Matches on the exact filename and reuses the Document already read, so the file is not
		// read again; when nothing matches, current is left as it was.
		for (int i = 0; i < documents.size(); i++) {
			if (fn.equals(((Document) documents.elementAt(i)).filename)) {
				current = i;
				return true;
			}
		}
		return false;
	}

	public void addDocument(Document doc) {
		documents.addElement(doc);
		// The newly added document becomes the one shown.
		current = documents.size() - 1;
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		Document doc = getDocument();
		if (doc == null) {
			return;
		}
		Font f = g.getFont();
		int h = f.getHeight();
		g.setColor(0x000000);
		// Stops at maxLines rows or at the end of the data, whichever comes first.
		for (int i = 0; i < maxLines && doc.vPosition + i < doc.data.size(); i++) {
			g.drawString(doc.data.elementAt(doc.vPosition + i).toString(), 0, i * h, Graphics.TOP | Graphics.LEFT);
		}
		String line = currentLine(doc);
		// The bar is drawn after the first curX characters, capped at the line's length; e.g. curX
		// 3 on "hello" draws it after the width of "hel".
		int x = f.substringWidth(line, 0, Math.min(doc.curX, line.length()));
		g.drawLine(x, doc.curY * h, x, doc.curY * h + h - 1);
	}

	private String currentLine(Document doc) {
		int line = doc.vPosition + doc.curY;
		return line < doc.data.size() ? doc.data.elementAt(line).toString() : "";
	}

	protected void keyPressed(int keyCode) {
		Document doc = getDocument();
		if (doc == null) {
			return;
		}
		// Absolute index of the cursor's line in data, not its screen row.
		int line = doc.vPosition + doc.curY;
		switch (getGameAction(keyCode)) {
		case UP:
			line--;
			break;
		case DOWN:
			line++;
			break;
		case LEFT:
			doc.curX--;
			break;
		case RIGHT:
			doc.curX++;
			break;
		// Any other key changes nothing and does not repaint.
		default:
			return;
		}
		// Keeps the line within 0 to size-1; with no lines at all, min gives -1 and max brings it
		// back to 0.
		line = Math.max(0, Math.min(line, doc.data.size() - 1));
		if (line < doc.vPosition) {
			doc.vPosition = line;
		} else if (line >= doc.vPosition + maxLines) {
			doc.vPosition = line - maxLines + 1;
		}
		doc.curY = line - doc.vPosition;
		// The column is clamped to the new line's length, so LEFT at column 0 and RIGHT at the end
		// of a line leave it where it is.
		doc.curX = Math.max(0, Math.min(doc.curX, currentLine(doc).length()));
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		Document doc = getDocument();
		if (c == cmdMenu) {
			mpe.showMenu(1);
		} else if (doc != null && c == cmdComplete) {
			String line = currentLine(doc);
			// Walks left over word characters to find the prefix; for "he" with curX 2, start ends
			// at 0 and the prefix is "he".
			int start = doc.curX;
			while (start > 0 && isWordChar(line.charAt(start - 1))) {
				start--;
			}
			mpe.seRenamea.prefix = line.substring(start, doc.curX);
			for (int i = 0; i < doc.data.size(); i++) {
				mpe.seRenamea.words = mpe.seRenamea.splitWords(doc.data.elementAt(i).toString());
			}
			if (mpe.seRenamea.buquan()) {
				// The suffix goes into the absolute line at the cursor, and the cursor then moves
				// past it.
				doc.data.setElementAt(line.substring(0, doc.curX) + suffix + line.substring(doc.curX), doc.vPosition + doc.curY);
				doc.curX += suffix.length();
				repaint();
			}
		} else if (doc != null && c == cmdApi) {
			String line = currentLine(doc);
			// Passes the text after the first ':'; "println:E:/ggapi/println.txt" gives
			// "E:/ggapi/println.txt", and a line without ':' is passed whole because indexOf
			// returns -1.
			mpe.seRenamea.openApi(line.substring(line.indexOf(':') + 1));
		}
	}

	// the characters that SeRenamea.splitWords counts as part of a word
	private static boolean isWordChar(char ch) {
		return ch > '\u007f' || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
				|| (ch >= '0' && ch <= '9') || ch == '_' || ch == '$';
	}
}
