package batch;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Screens for browsing storage, save-as, rename and delete, and for reading the error report
 * me_errors.txt. The title of each List decides which branch of commandAction handles it.
 */
public class SeRenamea implements CommandListener {
	private MPEa mpe;		// 主类的引用

	Hashtable wordSet = new Hashtable();
	public String prefix="";
	
	
	String errorFile="";//打开错误的路路径
	String[] words;
	String sa="";

	//目录列表和选项列表
	List dirList;List optionList;
	//路径,文件名,当前打开的路径和文件名
	String currentPath = "file:///";
	String wenjian="";
	String currentName="";
	String dangqianlujing="";

	int fileRow;int errorRow;
	Vector v1;
	
	public final String errorMarker="### ERROR ###";
	public final String warningMarker="### WARNING ###";
	public final String errorIn=" ERROR in ";
	public final String lineMarker="$-Line:";
	public final String descriptionMarker="|-Description:";
	
	
	public Hashtable errorLines=new Hashtable();
	public Hashtable seenFiles=new Hashtable();
	public Hashtable errorColumns=new Hashtable();
	public Hashtable lastRowByFile=new Hashtable();
	private boolean openMode;
	
	private TextField nameField;

	private Form form;
	private Command cmdSave1;
	private boolean normalMode;
	
	private Command cmdSave;
	private Command cmdUp;
	int index;
	Vector buffer;
	Vector charList;


	String w4;
	private Command cmdOptionsBack;
	private String menuPath;//记录所选的文件名
	private Command cmdFormBack;
	
	
	private Command cmdxuanxiang;
	
	public String fileText;
	protected boolean bbb;
	protected String pa;
	protected boolean bb;
	protected String fnn;
	protected String crleirong;

	public Vector v;
	
	public boolean bof;
	public String head;
	
	public int nextWord;
	private List errorList;
	protected int length;
	private Command cmdRename;
	
	//声明了文件夹图标和盘符图标和文件图标
	public static Image[] icons = new Image[3];
	//构造函数
	public SeRenamea(MPEa mpe) {
		// Initialize local data
		openMode = true;
		fileText = "";
		v = new Vector();
		head = "";
		v1 = new Vector();
		buffer = new Vector();
		// Save the hosting midlet
		this.mpe = mpe;
		dangqianlujing="";
		seenFiles.put("wen", "0");
		// Initialize our command objects
		cmdSave1 = new Command("保存1", Command.OK, 1);
		cmdSave= new Command("保存", Command.OK, 1);
		cmdxuanxiang= new Command("选项1", Command.BACK, 99);
		cmdUp = new Command("返回上级", Command.BACK, 99);
		cmdFormBack = new Command("返回浏览1", Command.OK, 99);
		cmdOptionsBack = new Command("返回浏览", Command.OK, 99);
		cmdRename = new Command("ok", Command.OK, 99);

		
		
		try {
			icons[1] = Image.createImage("/res/disk.png");
				}
		catch (Exception e) {}
		try {
			icons[0]= Image.createImage("/res/folder.png");
				}
		catch (Exception e) {}
		try {
			icons[2]= Image.createImage("/res/file.png");
				}
		catch (Exception e) {}
	}

	
	/**
	 * Completion: from index nextWord, finds the next entry in words that starts with prefix and is
	 * longer. It puts the remaining suffix into mpe.editor.suffix and moves nextWord past the match,
	 * so the next call continues after it.
	 */
	public boolean buquan() {
		boolean found=false;
		int from=nextWord;
		// When nextWord points at or past the last entry the search restarts from 0.
		if (from>=words.length-1){from=0;}
		
		for (int i = from; i < words.length; i++) {
			// Requiring prefix to be non-empty and the candidate to be strictly longer keeps substring
			// in range, and an exact match yields no completion.
			if(words[i].length()>0&&prefix.length()>0&&prefix.length()<words[i].length()){
			
			head = words[i].substring(0, prefix.length());
			if (head.equals(prefix)) {
				mpe.editor.suffix = words[i].substring(prefix.length());
				    found=true;
					nextWord = i + 1;
					break;
				
			}
			}
		}
		return found;
	
	}
	
	
	
	/**
	 * Stores both modes, then redraws currentPath with currentName preselected.
	 */
	void browse(boolean openMode, boolean normalMode) throws IOException {
		this.openMode = openMode;
		this.normalMode=normalMode;
		try {
			showdir(currentPath,currentName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public boolean hasKey(Hashtable store, String key) {
		return store.containsKey(key);
	}
	
	
	public void commandAction(Command c, Displayable d) {
		if (d instanceof List) {

			List list=(List)d;
			int ii = list.getSelectedIndex();
			String s = list.getString(ii);// 将列表中的所选项目放入string

			if (list.getTitle().indexOf("打开错误文件")>=0 && c == List.SELECT_COMMAND
					&& s.equals("me_errors.txt")) {
				openerrors(currentPath + s);
				errorFile=currentPath +s;
				if(pianduan.errorsByFile.size()>0){
					listErrorFiles( pianduan.errorsByFile);
					return;
				}
			}
				
			if (list.getTitle().equals("me_errors")) {
				if (c == List.SELECT_COMMAND){
					
					fileRow=ii;
					// lastRowByFile keeps the last chosen error row per file as a numeric string. "0"
					// is stored only the first time a file is seen, so returning keeps the earlier
					// row.
					if(!hasKey(seenFiles, s)){
						lastRowByFile.put(s, "0");
					}
					wenjian=s;
					listErrors((String) pianduan.errorsByFile.get(s));
					
					// Marks the file as seen so later visits do not reset its saved row.
					seenFiles.put(wenjian, wenjian);
					
					return;
				}
				else{
					try{
					browse(openMode, normalMode);
					}catch  (Exception e) {
						
						e.printStackTrace();
					}
					
					return;
				} 	
			}
			if (list.getTitle().equals("errors")) {
				if (c == List.SELECT_COMMAND) {
					
					errorRow=ii;
					// Saved so that reopening this file's error list reselects the same row.
					lastRowByFile.put(wenjian, errorRow+"");
					open("file://"+wenjian);
					gotoError(s);
					return;
				}
				else{
					try{
						openerrors(errorFile);//数值不变，加载变量
						if(pianduan.errorsByFile.size()>0){
							listErrorFiles( pianduan.errorsByFile);
							}else return;
						    }catch  (Exception e) {
						
						e.printStackTrace();
					}
						return;
				} 	
			}
			if (list.getTitle().equals("选项")) {

				if (c == List.SELECT_COMMAND) {

					if (s.equals("另存在这里")) {
								//调用lingcun();函数
						lingcun();
					}
					if (s.equals("主菜单>")) {//如果选择"主菜单>"则调用
												// mpe.showMenu(1)；
						mpe.showMenu(1);
						
					}

					if (s.equals("删除")) {
						delete(currentPath + menuPath);//删除文件
						try {
							browse(openMode, normalMode);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (s.equals("重命名")) {
						showRename();
					}
					
				}
				else{
					try {
						browse(openMode, normalMode);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {//
				if (c == List.SELECT_COMMAND) {
					if (s.equals("....")) {
						mpe.showMenu(1);
						return;
					} else if (s.equals("..")) {
						try {// 执行向上级返回文件夹
							String lujing = currentPath.substring(currentPath.lastIndexOf('/', currentPath.length() - 2) + 1);
							currentPath = currentPath.substring(0, currentPath
									.lastIndexOf('/', currentPath.length() - 2) + 1);
							showdir(currentPath,lujing);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return;
						
					} else if (s.charAt(s.length() - 1) == '/') {
						currentPath = currentPath + s;
						try {
							showdir(currentPath,"");
						} catch (IOException e) {
							e.printStackTrace();
						}
						return;
					} else if (openMode && normalMode) {
						currentName=s;
						open(currentPath  + currentName);
						dangqianlujing= currentPath  + currentName;//当前打开的路径和文件名
						return;
					} else if (!openMode) {
						lingcun();
						return;
					}
				}

				if (c == cmdUp) {
					if(currentPath.length()>8){
					try {
						String lujing = currentPath.substring(currentPath.lastIndexOf('/', currentPath.length() - 2) + 1);
						currentPath = currentPath.substring(0, currentPath
								.lastIndexOf('/', currentPath.length() - 2) + 1);
						showdir(currentPath,lujing);
					} catch (IOException e) {
						e.printStackTrace();
					}return;
					}else{
						mpe.showMenu(1);
						return;
					}
				}
				if (c==cmdxuanxiang) {
					
					showMenu(s);
					// The directory list is dropped here; browse rebuilds it when the options screen
					// is left.
					dirList = null;
				System.gc();//调用系统回收器
					return;
				}
			}

		} else {//不是list的窗体
			
			
			
			if (c == cmdSave) {//另存为下的保存,保存文件内容到指定路径
				String s=nameField.getString();
				save(currentPath+s);// save shows the editor
				nameField=null;
				form=null;
				return;
			}
			if (c == cmdSave) {
				String s=nameField.getString();
				rename(currentPath+currentName,s);
				nameField=null;
				form=null;
				try {
					browse(openMode, normalMode);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
			if (c == cmdFormBack) {
				try {
					browse(openMode, normalMode);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
			else if(c == cmdRename){
				String s=nameField.getString();
				// FileConnection.rename 只接受不带路径的新名称
				rename(currentPath+menuPath,s);
			}
		}
	}
	
	//将编辑光标移到错误点所在行列
	private void gotoError(String s) {
		String lineText=(String) errorLines.get(s);
		// Stored line numbers are 1-based.
		int line=Integer.parseInt(lineText);
		line=line-1;//面版行索引从0开始
		// An error without a column part is shown at column 0.
		String columnText=(String) errorColumns.get(s);
		int column=columnText.length()>0?Integer.parseInt(columnText):0;
		//面板行长度
		if(column<mpe.editor.getDocument().data.elementAt(line).toString().length()-1){
		   mpe.editor.getDocument().curX=column;
		   }else{mpe.editor.getDocument().curX=0;}
		//判断光标位置在面板外
		if (line>mpe.editor.maxLines-1) {
			mpe.editor.getDocument().curY=mpe.editor.maxLines-1;
			mpe.editor.getDocument().vPosition=line-mpe.editor.getDocument().curY;
		}else{
			mpe.editor.getDocument().curY=line;
			mpe.editor.getDocument().vPosition=0;
		}
		mpe.editor.repaint();
	}

	void listErrors(String a) {
		// Each chunk after "$-Line:" begins with the line number up to its newline, then holds
		// "|-Description:" and optionally "|-Column:". Chunks without a description add no row.
		String [] chunks=Utils.splitString (a,lineMarker);
		
		errorList = null; 
		errorList = new List("errors", List.IMPLICIT);
		if (chunks!=null&&chunks.length>0) {
			for (int i = 0; i < chunks.length; i++) {
				String t=chunks[i];
				String text="";
				String column="";
				int p1=t.indexOf(descriptionMarker);
				int p2=t.indexOf("\n",p1);
				if(p1>=0){
				 text=t.substring(p1+descriptionMarker.length(), p2);//面上错误的提示
				
				 p1=t.indexOf("|-Column:");
				 p2=t.indexOf("\n",p1);
					if(p1>=0){
						column=t.substring(p1+"|-Column:".length(), p2);//错误所在列的索引
					} 
					
				 p1=t.indexOf('\n');
				String lineNumber=""; 
				if(p1>=0){
					lineNumber=t.substring(0, p1);//错误所在行的索引
					// The display text is also the key into errorLines and errorColumns, so two
					// errors with identical text share one entry.
					text="行"+lineNumber+"列"+column+text;
					
					errorLines.put(text, lineNumber);
					errorColumns.put(text, column);
				
				errorList.append(text, null);
				
				}
				}
			}
			// Requires lastRowByFile to hold a numeric entry for wenjian, which happens at the first
			// selection in "me_errors".
			int line = Integer.parseInt((String) lastRowByFile.get(wenjian)); 
			errorList.setSelectedIndex(Math.min(line, errorList.size()-1), true);
			errorList.addCommand(cmdUp);
			errorList.setCommandListener(this);
			mpe.display.setCurrent(errorList);
			
		} else {
		    errorList.append("nul", null);
			errorList.addCommand(cmdUp);
			errorList.setCommandListener(this);
			mpe.display.setCurrent(errorList);}
		}
	
	private void listErrorFiles(Hashtable errorsByFile){
		errorList = new List("me_errors", List.IMPLICIT);
		Enumeration e = errorsByFile.keys();  
	while (e.hasMoreElements()) { 
	         String key =(String)e.nextElement(); 
	         errorList.append(key, null);
	         } 
	     // fileRow restores the row last chosen in the file list.
	     errorList.setSelectedIndex(Math.min(fileRow, errorList.size()-1), true);
		 errorList.addCommand(cmdUp); 
		 errorList.setCommandListener(this);
		 mpe.display.setCurrent(errorList);
		 }
	
	/**
	 * Any exception is ignored and this method then changes nothing; callers check
	 * pianduan.errorsByFile for size instead.
	 */
	private void openerrors(String fn) {
		try {
			FileConnection fconn = (FileConnection) Connector.open(fn);
			InputStream is = fconn.openInputStream();
			long l = fconn.fileSize();
			// Files of Integer.MAX_VALUE bytes or more are not read.
			if (l < Integer.MAX_VALUE) {
				
			byte[] b = new byte[(int) fconn.fileSize()];
			new DataInputStream(is).readFully(b); // b 就是文件的二进制
					
				String s = " "+Utils.byteArrayToString(b, "Windows-1251");

				// Only the text between the error marker and the later warning marker is filtered.
				// If either marker is missing or their order is reversed, nothing is parsed.
				int p1=s.indexOf(errorMarker);
				int p2=s.indexOf(warningMarker);
				if(p1>=0&&p2>=0&&p2>p1+errorMarker.length()) {
				    s=s.substring(p1+errorMarker.length(),p2);
					pianduan.filter(s);//调用错误过滤
				}
			
				b = null;
				} 
			is.close();
			fconn.close();
		} catch (Exception e) {

		}

	}
	
	
	
	
	
	
	// 显示选项[menuPath保存当前所选目录文件]
	private void showMenu(String s) {
		optionList = null;
		optionList = new List("选项", List.IMPLICIT);
		
		menuPath=s;
		// "另存在这里" is offered only in save-as mode and not at the root.
		if(currentPath.length()!=8&&!openMode){
		optionList.append("另存在这里", null);//追加命令
		}
		optionList.append("主菜单>", null);
		optionList.append("删除", null);
		optionList.append("重命名", null);
		optionList.addCommand(cmdOptionsBack);
		optionList.setCommandListener(this);
		mpe.display.setCurrent(optionList);
	}
	// 文件另存为

	public final void lingcun() {
		// 新建一个窗体并取名为 另存为
		form = new Form("另存为");
		// The suggested name is currentName with ".tmp" appended.
		nameField = new TextField("文件名", currentName+ ".tmp", 500, TextField.ANY);
		// 将 nameField添加到form上，以显示在窗体
		form.append(nameField);
		// 让窗体能接受命令cmdSave，cmdFormBack
		form.addCommand(cmdSave);
		form.addCommand(cmdFormBack);
		// let our midlet set as the command listener
		form.setCommandListener(this);

		// 设置当前显示窗体为form的内容
		mpe.display.setCurrent(form);
	}

	public final void showRename() {
		// 新建一个窗体并取名为 重命名
		form = new Form("重命名");
		nameField = new TextField("文件名", menuPath, 500, TextField.ANY);
		// 将 nameField添加到form上，以显示在窗体
		form.append(nameField);
		// 让窗体能接受命令cmdRename，cmdFormBack
		form.addCommand(cmdRename);
		form.addCommand(cmdFormBack);
		// let our midlet set as the command listener
		form.setCommandListener(this);

		// 设置当前显示窗体为form的内容
		mpe.display.setCurrent(form);
	}

	/**
	 * The title prefix routes commands: "另存为" for save-as, "打开错误文件" for picking the error file, a
	 * bare path for normal browsing. s names the entry to preselect.
	 */
	public void showdir(String path, String s) throws IOException {
		if (!openMode) {
			
			dirList = new List("另存为" + path, List.IMPLICIT);
			 	
		} else if (!normalMode) {
		dirList = new List("打开错误文件"+path, List.IMPLICIT);
	} else {
			dirList = new List(path, List.IMPLICIT);
		}
		
		Enumeration e = null;
		int folderCount = 0;int fileCount = 0;
		int selectedIndex = 0;int setMode=0;
		Vector ent = new Vector(0, 1);

		// If the root node, entries is the file system roots Else, get the list
		// of files within the current path
		if (path.length() == 8) {// path 为 "file:///" 时显示所有盘符
			e = FileSystemRegistry.listRoots();
			dirList.append("....", icons[1]);
		} else {
			// creating a filesystem connection object
			FileConnection currentDir =null;
			try {
				currentDir = (FileConnection) Connector.open(path);
				e = currentDir.list();
				currentDir.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			dirList.append("..", icons[0]);

		}

		// A folder that cannot be listed shows only "..".
		while (e != null && e.hasMoreElements()) {// 找出path目录下的所有文件和目录的名字.
			String filename = (String) e.nextElement();// 找一个文件名
			// Names ending in '/' are directories. They are appended at once while files are
			// buffered, so all folders list before all files.
			if (filename.charAt(filename.length() - 1) == '/') {
				dirList.append(filename, icons[0]);
				folderCount++;
				if(s.equals(filename)){
					selectedIndex=folderCount;setMode=1;
				}
			} else {
				ent.addElement(filename); // 生成一个文件名的 向量，以下函数append
				fileCount++;
				if(filename.equals(s)){
					selectedIndex=fileCount;setMode=2;
				}
			} 
		}
		for (int i = 0; i < ent.size(); i++) {
			dirList.append((String) ent.elementAt(i), icons[2]);

		}
		System.out.println(selectedIndex+s);
		if (setMode>0) {
			
				// Row 0 is always ".." or "....", folders follow, then files. A folder's 1-based
				// count is its row; a file's row adds the total folder count. For example, with
				// folders "a/","b/" and files "x","y", selecting "y" gives 2+2 = row 4.
				dirList.setSelectedIndex(setMode==2?selectedIndex+folderCount:selectedIndex, true);
		}
		
		folderCount=0;//释放资源
		fileCount=0;
		selectedIndex =0;//释放资源
		setMode=0;
		dirList.addCommand(cmdUp);		
		dirList.addCommand(cmdxuanxiang);

		dirList.setCommandListener(this);// "me" implements CommandListener
		// filesystem [object] of current path displayed
		mpe.display.setCurrent(dirList);
	}

	// 文件重命名功能
	private void rename(String sou,String tar) {
		// Failures are ignored, and the finally block refreshes the listing either way.
		try {
			FileConnection fconn = (FileConnection) Connector.open(sou);
			// JSR-75 refuses a name that is taken; MicroEmulator's rename would replace that file.
			FileConnection taken = (FileConnection) Connector.open(currentPath + tar);
			boolean exists = taken.exists();
			taken.close();
			if (!exists) {
				fconn.rename(tar);
			}
			fconn.close();
		} catch (Exception e) {
			
		}
		finally{
			try {
				browse(openMode, normalMode);
			} catch (IOException ef) {
				ef.printStackTrace();
			}
		}
	}

	// 文件删除功能
	private void delete(String fn) {
		try {
			FileConnection fconn = (FileConnection) Connector.open(fn);
			fconn.delete();
			fconn.close();
		} catch (Exception e) {

		}
	}

	// 文件夹建立
	private void createDir(String dirName) {
		try {
			FileConnection fconn = (FileConnection) Connector.open(dirName);
			fconn.mkdir();
			fconn.close();
		} catch (Exception e) {

		}
	}

	// 文件保存
	public void save(String fn) {
		try {
			FileConnection fconn = (FileConnection) Connector.open(fn);
			
			if (fconn.exists()) {
				// An existing file is cut to zero length first, so shorter content leaves no old
				// tail behind.
				fconn.truncate(0L);
			} else {
				fconn.create();
			}
			
			OutputStream os = fconn.openOutputStream();
			String temp = "";
			int j = mpe.editor.getDocument().data.size();
			// In separator mode 0, lines are joined with "\n" and no newline is added after the
			// last one.
			if (Database.separator == 0) {
				for (int i = 0; i < j; i++) { // 这里是循环执行 多次
					temp = temp + mpe.editor.getDocument().data.elementAt(i).toString()
							+ ((i != j - 1) ? ("\n") : (""));
				}
			}
			
			// In mode 1, each line is written as itself, then ":E:/ggapi/", itself again and
			// ".txt".
			if (Database.separator == 1) {
				for (int i = 0; i < j; i++) { // 这里是循环执行 多次
					temp = temp
					+ mpe.editor.getDocument().data.elementAt(i).toString()
							+":E:/ggapi/"+mpe.editor.getDocument().data.elementAt(i).toString()+".txt"
							+ ((i != j - 1) ? ("\n") : (""));
				}
			}
			// Mode 2 keeps each line up to its first ':' or digit. For example, "abc12" becomes
			// "abc", a line with neither is kept whole, and an empty line stays empty.
			if (Database.separator == 2) {
				for (int i = 0; i < j; i++) { // 这里是循环执行 多次
					String str,sta="";
			   str=mpe.editor.getDocument().data.elementAt(i).toString();
					  for (int t = 0; t < str.length(); t++) {
						char ch=str.charAt(t);
						if(ch==':'||(ch>='0'&&ch<='9')){
							sta=str.substring(0,t);
							break;}
						else if(t==str.length()-1){
							sta=str.substring(0,t+1);
						}
					
					}
							temp = temp+sta+((i != j - 1) ? ("\n") : (""));
							
				}
			}
			
			
			
			// The text is encoded as Windows-1251, as open reads it, whatever the separator mode.
			os.write(temp.getBytes("Windows-1251"));
					
				temp = null;
			mpe.editor.getDocument().filename = fn;// 记录当前文档的文件名
			os.close();
			fconn.close();
		} catch (Exception e) {
			// The failure is shown over the editor, and the document keeps its name.
			mpe.display.setCurrent(mpe.editor);
			mpe.display.setCurrent(new Alert("保存失败", e.toString(), null, AlertType.ERROR));
			return;
		}

		mpe.display.setCurrent(mpe.editor);// 调用他类editor，显示editor的内容Canvas
		System.gc();
	}

	// 打开错误文件
	public void open(String path, String fn) {
		
		openerrors(path+fn);
		currentPath=path;
		errorFile=currentPath +fn;
		if(pianduan.errorsByFile.size()>0){
			listErrorFiles( pianduan.errorsByFile);
			}else return;
	}

	// 文件打开功能
	public void open(String fn) {

		// The file is read from storage only when openDocument returns false.
		if (!mpe.editor.openDocument(fn)) {

			bbb = true;
			fileText = " ";
			try {
				FileConnection fconn = (FileConnection) Connector.open(fn);
				// openInput Stream gives us an InputStream to read bytes
				InputStream is = fconn.openInputStream();

				// Let's check the size of the file
				long l = fconn.fileSize();
				if (l < Integer.MAX_VALUE) {

					// We cannot create an array of size of biggest bytes size
					byte[] b = new byte[(int) fconn.fileSize()];
					new DataInputStream(is).readFully(b); // b 就是文件的二进制
					fileText = Utils.byteArrayToString(b, "Windows-1251");
					// All three separator values split on "\n" here.
					String[] s = Utils.splitString(fileText,
							 (Database.separator == 0) ? ("\n")
									: ((Database.separator == 1)
									? ("\n")
									: ("\n")));
					b = null;

					Document doc = new Document(fn, false, mpe.editor.maxLines);

					for (int i = 0; i < s.length; i++) {

						doc.data.addElement(s[i]);// 将数组的 各个组员 逐一 添加到向量
					}
					length = s.length;// 获取文件的行数


					mpe.editor.addDocument(doc);
				}

				// Close files
				is.close();fconn.close();
			} catch (Exception e) {
			}
		}
		// call Display to set current screen to MPE
		mpe.editor.repaint();
		mpe.display.setCurrent(mpe.editor);
		// prompting garbage collector to free unwanted memory
		System.gc();
	}

	public void openApi(String fn) {
		
		
			bbb = false;
			fileText = " ";
			try {
				FileConnection fconn = (FileConnection) Connector.open("file:///" + fn);
				// openInput Stream gives us an InputStream to read bytes
				InputStream is = fconn.openInputStream();

				// Let's check the size of the file
				long l = fconn.fileSize();
				if (l < Integer.MAX_VALUE) {

					// We cannot create an array of size of biggest bytes size
					byte[] b = new byte[(int) fconn.fileSize()];
					new DataInputStream(is).readFully(b); // b 就是文件的二进制
					fileText = Utils.byteArrayToString(b, "Windows-1251");
					String[] s = Utils.splitString(fileText,
							 (Database.separator == 0) ? ("\n")
									: ((Database.separator == 1)
									? ("\n")
									: ("\n")));
					b = null;

					Document doc = new Document("查看api", false, mpe.editor.maxLines);

					for (int i = 0; i < s.length; i++) {

						doc.data.addElement(s[i]);// 将数组的 各个组员 逐一 添加到向量
					}
					length = s.length;// 获取文件的行数


					mpe.editor.addDocument(doc);
				}

				// Close files
				is.close();fconn.close();
			} catch (Exception e) {
			}
		
		// call Display to set current screen to MPE
		mpe.editor.repaint();
		mpe.display.setCurrent(mpe.editor);
		// prompting garbage collector to free unwanted memory
		System.gc();
	}
	
	// restore files
	public void restore() {
		String[] files = Utils.splitString(Database.lastsession, "\n");
		for (int i = 0; i < files.length; i++) {
			try {
				FileConnection fconn = (FileConnection) Connector.open("file://" + files[i]);
				// openInput Stream gives us an InputStream to read bytes

				InputStream is = fconn.openInputStream();

				// Let's check the size of the file
				long l = fconn.fileSize();
				if (l < Integer.MAX_VALUE) {

					// We cannot create an array of size of biggest bytes size
					byte[] b = new byte[(int) l];
					new DataInputStream(is).readFully(b); // b 就是文件的二进制
					// Unlike open, modes 1 and 2 split on "\r\n" and "\r".
					String[] s = Utils.splitString(Utils.byteArrayToString(b, "Windows-1251"),
							(Database.separator == 0) ? "\n"
									: ((Database.separator == 1) ? ("\r\n") : ("\r")));
					b = null;

					Document doc = new Document("file://" + files[i], false, mpe.editor.maxLines);

					for (int j = 0; j < s.length; j++) {

						doc.data.addElement(s[j]);// 将数组的 各个组员 逐一 添加到向量

					}

					mpe.editor.addDocument(doc);

				}

				// Close files
				is.close();fconn.close();
			} catch (Exception e) {
			}
		}
		// call Display to set current screen to MPE
		mpe.editor.repaint();
		mpe.display.setCurrent(mpe.editor);
		// prompting garbage collector to free unwanted memory
		System.gc();
	}

	//单行分字，无字无索引
	String[]splitWords(String t) {
		String te =t+ "\n";
		String[] resul=null;
		
		int lines = 0;
			int len = te.length();
			int start = 0, pos = 0, wordLen = 0, spaceLen = 0;
					
			while (true) {
				boolean sts = false;
				boolean emit = true;
				boolean wm = false;
				boolean sm = false;
				start = pos;
				for (; pos < len; pos++) {
					if (te.charAt(pos) == '\n') {
						pos++;
						sts = true;
						emit = true;
						break;
					} else if ( te.charAt(pos) > '\u007f'||(te.charAt(pos) >= 'a' && te.charAt(pos) <= 'z')
							|| (te.charAt(pos) >= 'A' && te.charAt(pos) <= 'Z')
							|| (te.charAt(pos) >= '0' && te.charAt(pos) <= '9')
							|| (te.charAt(pos)== '_') ||(te.charAt(pos)== '$')) {
						wordLen++;
						emit = false;
						if (spaceLen > 0) {
							sm = true;
							spaceLen = 0;
						}
						if (sm) {
							break;
						}
					} else {
						spaceLen++;
						emit = false;
						if (wordLen > 0) {
							wm = true;
						}
						if (wm) {
							if (wordLen > 3)
							{emit = true;}
							wordLen = 0;
							break;
						}
					}
				}
				if (emit) {
					lines++;
					String s="";
					if (sts) {s = te.substring(start, pos- 1 );
					wordSet.put(s,s);}
					else {	s = te.substring(start, pos);
					wordSet.put(s,s);}
					
					
				
					if (pos >= len) {
						resul=	new String[wordSet.size()];
						int i = 0;
						 Enumeration it = wordSet.elements();
						while (it.hasMoreElements()) {
							 String fqn = (String) it.nextElement();
							 resul[i]=fqn;
							 i++;
						     }
						break;
					}

				}
			}
	
		
		
		return resul;
	}
	/**
	 * Splits at each '\n' or '\r', so "\r\n" also yields an empty entry. Other characters below
	 * space between printable ones collapse to one space. For example, "a\tb\r\nc" gives "a b", ""
	 * and "c".
	 */
	public String[] matab(String t) {
		String te =t+ "\n";
		Vector tempR=null;
		int start = 0, pos = 0;
		//把行内的字按照"\n" "\r" 为断点分割
		tempR=new Vector();
		String[] resul=null;
		
		int lines = 0;
		int len = te.length();
		String m = "";
		
		int ks=0;
		boolean emit=false;
		
		do {
			start = pos;
			for (; pos < len; pos++) {
				if (te.charAt(pos) >= '\u0020') {
					
				if(ks>0){m = m +" ";ks=0;}
				m = m + te.charAt(pos);
					pos++;	emit=false;
					break;
			}else if(te.charAt(pos) == '\n'||te.charAt(pos) == '\r'){
					emit=true;
					pos++;
					break;
				}
				else {
					ks++;
			}
		}
			
			if (emit) {
					lines++;					
					tempR.addElement(m);
					m ="";
	}
	} while (pos < len);
		resul=	new String[lines];
		tempR.copyInto (resul);
		tempR.removeAllElements();
		tempR=null;
		return resul;
	}
	/**
	 * A space is prepended and "\n" appended. '\n', '\r' or '\t' end a segment only after at least
	 * two characters of it, and that segment then ends in "\n"; other segments end in one space.
	 */
	String matabb(String t) {
		String te =" "+t+ "\n";
		String resul="";
		
		Vector tempR=new Vector ();
		int lines = 0;
		int len = te.length();
		int start = 0, pos = 0, wordLen = 0, spaceLen = 0;
				
		while (true) {
			boolean sts = false;
			boolean emit = true;
			boolean wm = false;
			boolean sm = false;
			start = pos;
			for (; pos < len; pos++) {
				if ((pos-start)>1&&(te.charAt(pos) == '\n'||te.charAt(pos) == '\r'||te.charAt(pos) == '\t')) {
					pos++;
				sts = true;
				emit = true;
				break;
			} else if ( te.charAt(pos) > 32) {
					wordLen++;
					emit = false;
					if (spaceLen > 0) {
						sm = true;
						spaceLen = 0;
					}
					if (sm) {
						break;
					}
				} else {
					spaceLen++;
					emit = false;
					if (wordLen > 0) {
						wm = true;
					}
					if (wm) {
						if (wordLen > 0)
						{emit = true;}
						wordLen = 0;
						break;
					}
				}
			}
			if (emit) {											
				lines++;
				if (sts) {
				tempR.addElement (te.substring(start, pos- 1 )+"\n");
			
				}
				else {
					tempR.addElement (te.substring(start, pos)+" ");}
				
			
				if (pos >= len) {
					for (int i=0;i<tempR.size();i++){
						resul=resul+tempR.elementAt(i);
					}
					tempR=null;
					break;
					}
				
			}
		}
		
		
		
		return resul;
	}

}
