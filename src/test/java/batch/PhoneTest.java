package batch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts MPEa in MicroEmulator's Headless with the phone's storage in a temporary home, and
 * works its screens as the phone does: rows are picked, commands pressed, keys sent.
 */
public abstract class PhoneTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	MPEa app;

	@Before
	public void start() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		startApp("memory");
	}

	void startApp(String rms) throws Exception {
		// what a freshly started VM holds
		Database.separator = 0;
		Database.lastsession = "";
		pianduan.errorsByFile.clear();
		Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "batch.MPEa" });
		app = (MPEa) MIDletBridge.getCurrentMIDlet();
		settle();
	}

	/** A file of the phone's storage, below $HOME/.microemulator/filesystem. */
	File storage(String path) {
		return new File(home.getRoot(), ".microemulator/filesystem/" + path);
	}

	File write(String path, String text) throws IOException {
		File f = storage(path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	String read(String path) throws IOException {
		return new String(Files.readAllBytes(storage(path).toPath()), "UTF-8");
	}

	/**
	 * Waits until the screens shown so far are on the display, and returns the current one.
	 * Each step of a test settles first, so none waits on a MIDlet that has ended.
	 */
	Displayable settle() throws InterruptedException {
		final Object done = new Object();
		synchronized (done) {
			app.display.callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(10000);
		}
		return app.display.getCurrent();
	}

	String title() throws InterruptedException {
		return settle().getTitle();
	}

	private DisplayAccess phone() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Selects the row with this text in the shown list and picks it. */
	void pick(String row) throws InterruptedException {
		List list = (List) settle();
		int i = rows(list).indexOf(row);
		if (i < 0) {
			throw new AssertionError(row + " is not in " + list.getTitle() + " " + rows(list));
		}
		list.setSelectedIndex(i, true);
		phone().commandAction(List.SELECT_COMMAND, list);
	}

	Vector rows(List list) {
		Vector v = new Vector();
		for (int i = 0; i < list.size(); i++) {
			v.addElement(list.getString(i));
		}
		return v;
	}

	Vector rows() throws InterruptedException {
		return rows((List) settle());
	}

	String selected() throws InterruptedException {
		List list = (List) settle();
		return list.getString(list.getSelectedIndex());
	}

	/** Presses the command with this label on the shown screen. */
	void press(String label) throws InterruptedException {
		Displayable d = settle();
		Vector commands = phone().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				phone().commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + d.getTitle());
	}

	void key(int gameAction) throws InterruptedException {
		settle();
		phone().keyPressed(app.editor.getKeyCode(gameAction));
	}

	/** The lines of the document shown in the editor. */
	Vector editor() throws InterruptedException {
		if (settle() != app.editor) {
			throw new AssertionError("the editor is not shown: " + app.display.getCurrent().getTitle());
		}
		return app.editor.getDocument().data;
	}

	/** Picks this row of the main menu, then each of these rows in turn. */
	void browse(String mainMenuRow, String[] folders) throws InterruptedException {
		pick(mainMenuRow);
		for (int i = 0; i < folders.length; i++) {
			pick(folders[i]);
		}
	}
}
