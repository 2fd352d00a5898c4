/*
 * Walks the main menu, the folder browser and save-as the way the phone does, checking the
 * listings, selection when going back up, reuse of an already open file, what save-as writes, and
 * the screen shown when saving fails.
 */
package batch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class FileScreensTest extends PhoneTest {

	@Test
	public void startShowsTheMainMenu() throws Exception {
		assertEquals("主菜单", title());
		assertEquals("[打开, 另存为, 打开错误文件, 编辑, 分隔符, 恢复, 退出]", rows().toString());
	}

	@Test
	public void browsingListsFoldersBeforeFilesAndGoesBackUp() throws Exception {
		write("c/notes.txt", "");
		storage("c/docs").mkdirs();
		storage("c/zz").mkdirs();
		pick("打开");
		assertEquals("file:///", title());
		// The root lists "...." to leave the browser and then the folder c/.
		assertEquals("[...., c/]", rows().toString());
		pick("c/");
		Vector rows = rows();
		assertEquals("..", rows.elementAt(0));
		// Folders come before files, but their order among themselves is not asserted, hence the
		// set.
		assertEquals(new HashSet(Arrays.asList(new String[] { "docs/", "zz/" })), new HashSet(rows.subList(1, 3)));
		assertEquals("notes.txt", rows.elementAt(3));
		// zz is deleted after the listing was built, so opening it shows only "..".
		storage("c/zz").delete();
		pick("zz/");
		assertEquals("[..]", rows().toString());
		pick("..");
		pick("docs/");
		assertEquals("file:///c/docs/", title());
		pick("..");
		assertEquals("file:///c/", title());
		// Going up selects the folder just left; from the root, 返回上级 returns to the main menu.
		assertEquals("docs/", selected());
		press("返回上级");
		assertEquals("file:///", title());
		assertEquals("c/", selected());
		press("返回上级");
		assertEquals("主菜单", title());
		pick("打开");
		pick("....");
		assertEquals("主菜单", title());
	}

	@Test
	public void pickingAnOpenFileAgainSwitchesToIt() throws Exception {
		File a = write("c/a.txt", "one\ntwo");
		write("c/b.txt", "x");
		browse("打开", new String[] { "c/", "a.txt" });
		assertEquals("[one, two]", editor().toString());
		Document first = app.editor.getDocument();
		press("菜单");
		browse("打开", new String[] { "b.txt" });
		assertEquals("[x]", editor().toString());
		// The file changes on disk, but picking it again returns the same Document with its old
		// lines.
		Files.write(a.toPath(), "changed".getBytes());
		press("菜单");
		browse("打开", new String[] { "a.txt" });
		assertSame(first, app.editor.getDocument());
		assertEquals("[one, two]", editor().toString());
	}

	@Test
	public void saveAsWritesTheLinesUnderTheNewName() throws Exception {
		storage("c/out").mkdirs();
		// Non-ASCII text in a single-byte encoding; the saved copy must match the original byte
		// for byte under separator mode 0.
		Files.write(storage("c/a.txt").toPath(), "one\n\u043f\u0440\u0438\u0432\u0435\u0442\n".getBytes("windows-1251"));
		browse("打开", new String[] { "c/", "a.txt" });
		press("菜单");
		browse("另存为", new String[] { "out/" });
		assertEquals("另存为file:///c/out/", title());
		press("选项1");
		pick("另存在这里");
		assertEquals("另存为", title());
		// 返回浏览1 leaves the save-as options for the same folder listing.
		press("返回浏览1");
		assertEquals("另存为file:///c/out/", title());
		pick("..");
		pick("a.txt");
		TextField name = (TextField) ((Form) settle()).get(0);
		// The offered name is the picked file's name plus ".tmp".
		assertEquals("a.txt.tmp", name.getString());
		press("保存");
		assertSame(app.editor, settle());
		assertArrayEquals(Files.readAllBytes(storage("c/a.txt").toPath()), Files.readAllBytes(storage("c/a.txt.tmp").toPath()));
		// After saving, the editor is shown and the document carries the new path.
		assertEquals("file:///c/a.txt.tmp", app.editor.getDocument().filename);
	}

	@Test
	public void aFailedSaveIsShownAndTheDocumentKeepsItsName() throws Exception {
		write("c/a.txt", "one");
		browse("打开", new String[] { "c/", "a.txt" });
		press("菜单");
		browse("另存为", new String[] { "a.txt" });
		((TextField) ((Form) settle()).get(0)).setString("none/a.txt");
		press("保存");
		assertEquals("保存失败", title());
		assertEquals("file:///c/a.txt", app.editor.getDocument().filename);
	}

	@Test
	public void optionsLeadToTheMainMenu() throws Exception {
		browse("打开", new String[] { "c/" });
		press("选项1");
		pick("主菜单>");
		assertEquals("主菜单", title());
	}
}
