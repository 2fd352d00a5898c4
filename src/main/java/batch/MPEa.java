/*
 * MIDlet that builds its screens once, on the first startApp, loading the saved settings before
 * creating the editor and seRenamea. Main-menu rows are handled by comparing their text. The
 * separator list stores the picked index as the mode and saves it. 退出 records the file paths of
 * the open documents so that 恢复 can reopen them on the next start.
 */
package batch;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * 主类: the MIDlet. It holds the Display, the editor screen and the file screens, and shows
 * the main menu.
 */
public class MPEa extends MIDlet implements CommandListener {
	public Display display;
	public MPE editor;
	SeRenamea seRenamea;
	private List mainMenu;
	private List separatorList;

	protected void startApp() {
		// The display null check keeps a resume after pauseApp from reloading settings and
		// replacing the open documents.
		if (display == null) {
			display = Display.getDisplay(this);
			Database.load();
			editor = new MPE(this);
			seRenamea = new SeRenamea(this);
			mainMenu = new List("主菜单", List.IMPLICIT);
			// commandAction compares these exact strings, so a renamed row must also be renamed
			// there.
			String[] items = { "打开", "另存为", "打开错误文件", "编辑", "分隔符", "恢复", "退出" };
			for (int i = 0; i < items.length; i++) {
				mainMenu.append(items[i], null);
			}
			mainMenu.setCommandListener(this);
			// The row index becomes Database.separator, so these rows must stay in mode order 0,
			// 1, 2.
			separatorList = new List("分隔符", List.IMPLICIT);
			separatorList.append("0 每行原样", null);
			separatorList.append("1 行:E:/ggapi/行.txt", null);
			separatorList.append("2 行到首个':'或数字为止", null);
			separatorList.setCommandListener(this);
		}
		showMenu(1);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	// 1: 主菜单
	public void showMenu(int menu) {
		// The argument is ignored; the main menu is always shown.
		display.setCurrent(mainMenu);
	}

	public void commandAction(Command c, Displayable d) {
		// Assumes every screen reporting here is a List, which holds for mainMenu and
		// separatorList.
		List list = (List) d;
		if (list == separatorList) {
			Database.separator = list.getSelectedIndex();
			Database.save();
			showMenu(1);
			return;
		}
		String s = list.getString(list.getSelectedIndex());
		// The three browsing rows differ only in the two flags passed to browse; an IOException is
		// printed and the display is left unchanged.
		try {
			if (s.equals("打开")) {
				seRenamea.browse(true, true);
			} else if (s.equals("另存为")) {
				seRenamea.browse(false, true);
			} else if (s.equals("打开错误文件")) {
				seRenamea.browse(true, false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (s.equals("编辑")) {
			display.setCurrent(editor);
		} else if (s.equals("分隔符")) {
			display.setCurrent(separatorList);
		} else if (s.equals("恢复")) {
			seRenamea.restore();
		} else if (s.equals("退出")) {
			// 记录从存储打开的文档，下次用“恢复”重新打开
			String session = "";
			for (int i = 0; i < editor.documents.size(); i++) {
				String fn = ((Document) editor.documents.elementAt(i)).filename;
				if (fn.startsWith("file://")) {
					session = session + (session.length() > 0 ? "\n" : "") + fn.substring(7);
				}
			}
			Database.lastsession = session;
			// Saved before notifyDestroyed so the session is stored before the MIDlet ends.
			Database.save();
			notifyDestroyed();
		}
	}
}
