/*
 * Follows me_errors.txt from the file browser: only the text between "### ERROR ###" and "###
 * WARNING ###" is listed, first as one row per path named after " ERROR in ", then as one row per
 * error, and picking an error opens that source with the cursor at line - 1 and at its column.
 */
package batch;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;


import org.junit.Test;

public class ErrorReportTest extends PhoneTest {
	/**
	 * Two errors for one file, each given as a line, a description and a column.
	 */
	static final String HELLO_ERRORS = " ERROR in /c/src/Hello.java\n$-Line:3\n|-Description:';' expected\n|-Column:10\n"
			+ "$-Line:7\n|-Description:cannot find symbol\n|-Column:4\n";

	@Test
	public void aPickedErrorOpensItsFileAtItsLineAndColumn() throws Exception {
		write("c/src/me_errors.txt", "### ERROR ###\n" + HELLO_ERRORS
				+ " ERROR in /c/src/World.java\n$-Line:1\n|-Description:class expected\n|-Column:2\n### WARNING ###\n");
		write("c/src/Hello.java", "1\n2\n3\n4\n5\n6\n    foo();\n8");
		browse("打开错误文件", new String[] { "c/", "src/", "me_errors.txt" });
		assertEquals("me_errors", title());
		assertEquals(new HashSet(Arrays.asList(new String[] { "/c/src/Hello.java", "/c/src/World.java" })),
				new HashSet(rows()));
		pick("/c/src/Hello.java");
		assertEquals("errors", title());
		// Each error row is 行, the line, 列, the column, then the description.
		assertEquals("[行3列10';' expected, 行7列4cannot find symbol]", rows().toString());
		pick("行7列4cannot find symbol");
		assertEquals("    foo();", editor().elementAt(6));
		assertCursor(6, 4);

		press("菜单");
		browse("打开错误文件", new String[] { "me_errors.txt" });
		// Opening the report again selects the file and the error picked last, and 返回上级 climbs
		// back to the browser.
		assertEquals("/c/src/Hello.java", selected());
		pick("/c/src/Hello.java");
		assertEquals("行7列4cannot find symbol", selected());
		press("返回上级");
		assertEquals("me_errors", title());
		assertEquals("/c/src/Hello.java", selected());
		press("返回上级");
		assertEquals("打开错误文件file:///c/src/", title());
	}

	@Test
	public void anErrorBelowTheScreenScrollsIntoView() throws Exception {
		// The error sits on the last of maxLines + 5 lines, so opening it scrolls and the cursor
		// ends on the bottom row.
		int line = app.editor.maxLines + 5;
		String text = "";
		for (int i = 1; i <= line; i++) {
			text += "line " + i + "\n";
		}
		write("c/Long.java", text);
		write("c/me_errors.txt", "### ERROR ###\n ERROR in /c/Long.java\n$-Line:" + line
				+ "\n|-Description:x\n|-Column:2\n### WARNING ###\n");
		app.seRenamea.open("file:///c/", "me_errors.txt");
		pick("/c/Long.java");
		pick("行" + line + "列2x");
		editor();
		assertCursor(line - 1, 2);
		assertEquals(app.editor.maxLines - 1, app.editor.getDocument().curY);
	}

	@Test
	public void anErrorWithoutAColumnOpensAtTheStartOfItsLine() throws Exception {
		write("c/A.java", "1\n2\n3");
		write("c/me_errors.txt", "### ERROR ###\n ERROR in /c/A.java\n$-Line:2\n|-Description:x\n### WARNING ###\n");
		app.seRenamea.open("file:///c/", "me_errors.txt");
		pick("/c/A.java");
		// With no Column entry the row ends in 列 directly, and the cursor goes to column 0.
		pick("行2列x");
		editor();
		assertCursor(1, 0);
	}

	@Test
	public void aShorterReportOpensAtItsLastRows() throws Exception {
		write("c/src/Hello.java", "1\n2\n3\n4\n5\n6\n7");
		write("c/src/World.java", "1\n2");
		write("c/src/me_errors.txt", "### ERROR ###\n" + HELLO_ERRORS + " ERROR in /c/src/World.java\n$-Line:1\n"
				+ "|-Description:class expected\n$-Line:2\n|-Description:x\n### WARNING ###\n");
		browse("打开错误文件", new String[] { "c/", "src/", "me_errors.txt" });
		String file = (String) rows().elementAt(1);
		pick(file);
		pick((String) rows().elementAt(1));
		editor();
		// The report is rewritten with a single error for the file picked before; the file stays
		// selected and only the new error is listed.
		write("c/src/me_errors.txt", "### ERROR ###\n ERROR in " + file + "\n$-Line:1\n|-Description:y\n### WARNING ###\n");
		press("菜单");
		browse("打开错误文件", new String[] { "me_errors.txt" });
		assertEquals(file, selected());
		pick(file);
		assertEquals("[行1列y]", rows().toString());
	}

	@Test
	public void aReportWithoutTheMarkersListsNothing() throws Exception {
		// Without the markers no file rows appear and the browser stays where it was.
		write("c/me_errors.txt", HELLO_ERRORS);
		browse("打开错误文件", new String[] { "c/", "me_errors.txt" });
		assertEquals("打开错误文件file:///c/", title());
	}

	@Test
	public void openShowsTheErrorFilesAtOnceWithTheBlocksOfAFileJoined() throws Exception {
		// Splits HELLO_ERRORS at "$-Line:7" so Hello.java has two " ERROR in " blocks;
		// pianduan.filter appends the second block to the first, giving one file row and both
		// errors in order.
		String[] blocks = Utils.splitString(HELLO_ERRORS, "$-Line:7");
		write("c/src/me_errors.txt", "### ERROR ###\n" + blocks[0] + " ERROR in /c/src/Hello.java\n$-Line:7"
				+ blocks[1] + "### WARNING ###");
		app.seRenamea.open("file:///c/src/", "me_errors.txt");
		assertEquals("me_errors", title());
		assertEquals("[/c/src/Hello.java]", rows().toString());
		pick("/c/src/Hello.java");
		assertEquals("[行3列10';' expected, 行7列4cannot find symbol]", rows().toString());
	}

	void assertCursor(int line, int column) {
		Document doc = app.editor.getDocument();
		// Line is the absolute index vPosition + curY.
		assertEquals(line, doc.vPosition + doc.curY);
		assertEquals(column, doc.curX);
	}
}
