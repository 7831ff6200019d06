import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lines of one diff section, labelled by the header line that started it.
 */
public class DataDiff extends Cons {
    private String fileext;
    private ArrayList data;

    /**
     * 空のインスタンスを作成します。
     **/
    DataDiff() {
        this.fileext = null;
        this.data = new ArrayList();
    }

    /**
     * 指定したファイルの拡張子からインスタンスを作成します。
     *
     * @param fline 拡張子を表す文字列
     **/
    DataDiff(String fline) {
        this.fileext = fline;
        this.data = new ArrayList();
    }

    /**
     * 指定したファイルの拡張子を設定します。
     *
     * @param fline 拡張子を表す文字列
     **/
    public void setFileExt(String fline) {
        this.fileext = fline;
    }

    /**
     * ファイルの拡張子を取得します。
     *
     * @return ファイルの拡張子を表す文字列
     **/
    public String getFileExt() {
        return this.fileext;
    }

    /**
     * 追加する行情報を設定します。
     **/
    public void add(String data) {
        this.data.add(data);
    }

    /**
     * 指定した行にフィーチャを設定します。
     *
     * @param pos 追加する行。
     * @param data 新しい行のフィーチャ。
     **/
    public void add(int pos, String data) {
        // Positions here are 1-based, so 1 means the first line.
        this.data.add(pos - 1, data);
    }

    /**
     * フィーチャの設定を行います。
     *
     * @param pos フィーチャを設定する行。
     * @param data 指定した行に設定するフィーチャ。
     **/
    public void set(int pos, String data) {
        // Uses the same 1-based position as add(int, String).
        this.data.set(pos - 1, data);
    }

    /**
     * フィーチャの取得を行います。
     **/
    public ArrayList getData() {
        // Returns the live list, not a copy.
        return this.data;
    }

    /**
     * フィーチャの取得を行います。
     *
     * @param pos フィーチャを取得する行。
     * @return 指定した行のフィーチャ。
     **/
    public String get(int pos) {
        // pos is 1-based.
        return this.data.get(pos - 1).toString();
    }

    /**
     * フィーチャの全取得を行います。
     *
     * @return フィーチャ。
     **/
    public Iterator iterator(){
        return this.data.iterator();
    }

    /**
     * フィーチャの数を取得します。
     *
     * @return フィーチャ数。
     **/
    public int size(){
        return this.data.size();
    }

    /**
     * 構築したファイルデータをクリアします。
     **/
    public void clean() {
        // Also resets the header, so the object can be filled again from scratch.
        this.data.clear();
        this.fileext = null;
    }
}
