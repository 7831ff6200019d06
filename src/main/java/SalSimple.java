/*
 * Keeps the lines of one text file in memory as strings, read from and written to a file in a
 * given directory whose name is the identifier part joined with the extension part. A caller loads
 * lines with read, edits them by index through the list-style methods, then saves them with write.
 * Both read and write use the same stored name parts, so the name last set by a constructor, read
 * or setFilename decides which file is touched.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SalSimple extends Cons {
	private List	data = new ArrayList();
	private String	fileext;
	private String	gyousei_no;
	
	SalSimple() {
		this.fileext = null;
		this.gyousei_no = null;
	}
	SalSimple(String gyousei_no, String fileext) {
		this.fileext = fileext;
		this.gyousei_no = gyousei_no;
	}
	
	public boolean read(File path) {
		return read(path, this.gyousei_no, this.fileext);
	}
	
	/**
	 * Stores the name parts before opening the file, so a later write targets the same name even
	 * if this read fails. Lines are appended to whatever is already held, so reading twice without
	 * clean keeps both files' lines. Any exception, including a missing file, is reported and
	 * gives false, and lines read before the failure stay in the list.
	 */
	public boolean read(File path, String gyousei_no, String fileext) {
		this.gyousei_no = gyousei_no;
		this.fileext    = fileext;
		
		try {
			BufferedReader in;
			String  line;
			//読み込み開始
			in = new BufferedReader(new FileReader(new File(path, gyousei_no + fileext)));

			//1行づつ読み込んで、データを構造体に格納する。
			while((line = in.readLine())!=null) {
				this.data.add(line);
			}
			
			//読み込み終了
			in.close();

			return true;
		} catch(Exception e) {
			//エラーの出力
			printErr("Error !!: " + gyousei_no + fileext + " の読み込み中にエラーが発生しました");
			return false;
		}
	}
	
	public boolean write(File path) {
		// Creates any missing directories first so the FileWriter below can create the file inside
		// them.
		if (!path.isDirectory()) { path.mkdirs(); }
		
		try {
			BufferedWriter out    = null;
			out = new BufferedWriter (new FileWriter (
					new File(path, gyousei_no + fileext)));
			
			//ファイルの出力
			Iterator elements = this.iterator();
			while(elements.hasNext()){
				out.write(elements.next().toString());
				out.newLine();
			}
			// ファイルへの書き出し
			out.flush();
				
			// ファイルを閉じる
			out.close();
			return true;
		} catch(IOException e) {
			//エラー処理
			printErr("Error !! :" + gyousei_no + fileext + " の出力時にエラーが発生しました。\n" +e.toString());
			return false;
		}
	}
		
	public void add(String item) {
		data.add(item);
	}
	public void add(int index, String item) {
		data.add(index, item);
	}
	public void set(int index, String item) {
		data.set(index, item);
	}
	public void remove(int index) {
		data.remove(index);
	}
	public void clean() {
		data.clear();
		this.gyousei_no = null;
		this.fileext = null;
	}
	public Iterator iterator() {
		return this.data.iterator();
	}
	public boolean contains(String item) {
		return this.data.contains(item);
	}
	public String get(int index) {
		return this.data.get(index).toString();
	}
	public int indexOf(String key) {
		return this.data.indexOf(key);
	}
	public int size() {
		return this.data.size();
	}
	public void setFilename(String gyousei_no, String fileext) {
		this.gyousei_no = gyousei_no;
		this.fileext = fileext;
	}
	public String getFileName() {
		return this.gyousei_no + this.fileext;
	}
	public String getFileExt() {
		return this.fileext;
	}
	public String getGyouseiNo() {
		return this.gyousei_no;
	}
}
