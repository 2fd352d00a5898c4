/*
 * Checks the settings kept by Database: how each separator mode shapes the file written by
 * save-as, that the chosen mode survives a restart on persistent storage, and that 恢复 reopens the
 * files left open at 退出.
 */
package batch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DatabaseTest extends PhoneTest {

	@Test
	public void saveAsWritesInTheChosenSeparatorMode() throws Exception {
		write("c/a.txt", "abc\ndef");
		write("c/b.txt", "abc12\nx:y\nplain\n");
		chooseSeparator("1 行:E:/ggapi/行.txt");
		browse("打开", new String[] { "c/", "a.txt" });
		saveAsHere();
		// Mode 1 turns each line into line + ":E:/ggapi/" + line + ".txt", and adds no trailing
		// newline because the source has none.
		assertEquals("abc:E:/ggapi/abc.txt\ndef:E:/ggapi/def.txt", read("c/a.txt.tmp"));
		chooseSeparator("2 行到首个':'或数字为止");
		browse("打开", new String[] { "b.txt" });
		saveAsHere();
		// Mode 2 cuts each line before its first digit or ':', so "abc12" becomes "abc" and "x:y"
		// becomes "x", while "plain" and the final newline stay.
		assertEquals("abc\nx\nplain\n", read("c/b.txt.tmp"));
	}

	@Test
	public void theSeparatorModeOutlivesARestart() throws Exception {
		// The "file" record store persists across startApp, unlike the "memory" store that start
		// uses.
		startApp("file");
		chooseSeparator("2 行到首个':'或数字为止");
		pick("退出");
		startApp("file");
		assertEquals(2, Database.separator);
	}

	@Test
	public void restoreReopensTheFilesOfTheLastSession() throws Exception {
		write("c/a.txt", "first");
		write("c/b.txt", "second");
		startApp("file");
		browse("打开", new String[] { "c/", "a.txt" });
		press("菜单");
		browse("打开", new String[] { "b.txt" });
		// Runs twice to show that quitting after a restore records the same session again; b.txt
		// was opened last, so it is current after the restore.
		for (int run = 0; run < 2; run++) {
			press("菜单");
			pick("退出");
			startApp("file");
			pick("恢复");
			assertEquals("[second]", editor().toString());
			assertEquals(2, app.editor.documents.size());
		}
	}

	void chooseSeparator(String mode) throws Exception {
		pick("分隔符");
		pick(mode);
		assertEquals("主菜单", title());
	}

	/**
	 * Saves the shown document in its own folder under the default name, e.g. a.txt.tmp, then
	 * returns to the main menu.
	 */
	void saveAsHere() throws Exception {
		press("菜单");
		pick("另存为");
		press("选项1");
		pick("另存在这里");
		press("保存");
		press("菜单");
	}
}
