/*
 * Drives the editor canvas with arrow keys and its commands: completion of the word left of the
 * cursor, scrolling when the cursor passes the screen edges, and opening the file named in an API
 * line.
 */
package batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class EditorTest extends PhoneTest {

	@Test
	public void completionFinishesTheWordLeftOfTheCursor() throws Exception {
		write("c/a.txt", "hello world\nhe");
		browse("打开", new String[] { "c/", "a.txt" });
		// Puts the cursor after "he" on the second line, so the prefix is "he".
		key(Canvas.DOWN);
		key(Canvas.RIGHT);
		key(Canvas.RIGHT);
		press("补全");
		assertEquals("[hello world, hello]", editor().toString());
		assertEquals(5, app.editor.getDocument().curX);
		// A second completion right after the first leaves the text unchanged.
		press("补全");
		assertEquals("[hello world, hello]", editor().toString());
	}

	@Test
	public void arrowKeysScrollPastTheScreen() throws Exception {
		// rows + 1 lines, so the last line lies one row below the screen.
		int rows = app.editor.maxLines;
		String text = "x";
		for (int i = 0; i < rows; i++) {
			text += "\nline";
		}
		write("c/a.txt", text);
		browse("打开", new String[] { "c/", "a.txt" });
		Document doc = app.editor.getDocument();
		// The last DOWN is clamped at line rows, so vPosition becomes rows - rows + 1 = 1 and curY
		// becomes rows - 1.
		for (int i = 0; i < rows + 1; i++) {
			key(Canvas.DOWN);
		}
		key(Canvas.RIGHT);
		settle();
		assertEquals(1, doc.vPosition);
		assertEquals(rows - 1, doc.curY);
		assertEquals(1, doc.curX);
		for (int i = 0; i < rows; i++) {
			key(Canvas.UP);
		}
		key(Canvas.RIGHT);
		settle();
		assertEquals(0, doc.vPosition + doc.curY);
		assertEquals(1, doc.curX);
	}

	@Test
	public void apiViewOpensTheFileNamedInTheLine() throws Exception {
		write("E:/ggapi/println.txt", "void println(String x)");
		write("c/api.txt", "println:E:/ggapi/println.txt\nnone:E:/ggapi/none.txt");
		browse("打开", new String[] { "c/", "api.txt" });
		Document api = app.editor.getDocument();
		press("查看api");
		assertEquals("[void println(String x)]", editor().toString());
		press("菜单");
		pick("编辑");
		assertEquals("[void println(String x)]", editor().toString());
		press("菜单");
		browse("打开", new String[] { "api.txt" });
		key(Canvas.DOWN);
		press("查看api");
		assertSame(api, app.editor.getDocument());
		assertSame(app.editor, settle());
	}
}
