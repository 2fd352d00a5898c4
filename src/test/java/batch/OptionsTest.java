/*
 * Works the 选项 screen of the file browser on the selected file: deleting it, renaming it, renaming
 * to a name already taken, and going back to the listing.
 */
package batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class OptionsTest extends PhoneTest {

	@Test
	public void deleteRemovesTheSelectedFile() throws Exception {
		write("c/a.txt", "a");
		write("c/b.txt", "b");
		options("b.txt");
		pick("删除");
		assertEquals("file:///c/", title());
		// The listing is rebuilt without the deleted file.
		assertEquals("[.., a.txt]", rows().toString());
		assertFalse(storage("c/b.txt").exists());
	}

	@Test
	public void renameGivesTheSelectedFileTheNewName() throws Exception {
		write("c/a.txt", "a");
		write("c/b.txt", "content of b");
		rename("b.txt", "c.txt");
		// Sorted because the order of the files is not asserted.
		assertEquals("[.., a.txt, c.txt]", sortedRows());
		assertEquals("content of b", read("c/c.txt"));
	}

	@Test
	public void renameToATakenNameChangesNothing() throws Exception {
		write("c/a.txt", "a");
		write("c/b.txt", "b");
		// Renaming onto an existing name leaves both files and a.txt's content as they were.
		rename("b.txt", "a.txt");
		assertEquals("[.., a.txt, b.txt]", sortedRows());
		assertEquals("a", read("c/a.txt"));
	}

	@Test
	public void backFromTheOptionsShowsTheListing() throws Exception {
		write("c/a.txt", "a");
		options("a.txt");
		press("返回浏览");
		assertEquals("file:///c/", title());
	}

	void options(String file) throws Exception {
		browse("打开", new String[] { "c/" });
		List list = (List) settle();
		// The row is selected directly so that 选项1 acts on this file.
		list.setSelectedIndex(rows().indexOf(file), true);
		press("选项1");
		assertEquals("选项", title());
	}

	void rename(String file, String name) throws Exception {
		options(file);
		pick("重命名");
		TextField field = (TextField) ((Form) settle()).get(0);
		// The name field starts with the file's current name.
		assertEquals(file, field.getString());
		field.setString(name);
		press("ok");
		assertEquals("file:///c/", title());
	}

	String sortedRows() throws Exception {
		// The Vector returned by rows is a java.util.List, so Collections.sort can order it.
		java.util.List rows = rows();
		java.util.Collections.sort(rows);
		return rows.toString();
	}
}
