/*
 * Holds the diff instructions for one gyousei_no, with one DataDiff per entry of PAT. read parses
 * a Diff/<no>.diff resource into those slots, and write saves them back in the same text form.
 * patch turns one slot plus the lines of an original SAL file into the lines of the corrected
 * file. filenumber counts the sections read so far and is reset only by clean.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

/**
 * 1 行政界分のフィーチャデータを操作するクラスです。
**/
public class DiffData extends Cons {
    private String gyousei_no;
    /**
     * Indexed by the order of sections in the diff file, not by matching each extension to PAT; a
     * slot gets content only when read reaches it.
     */
    private DataDiff[] data;
    /**
     * Number of header lines read so far; header k fills data[k-1].
     */
    private int filenumber;

    /**
     * 空のインスタンスを作成します。
     **/
    DiffData() {
        this.gyousei_no = null;
        this.data = new DataDiff[PAT.length];
        for(int i = 0 ; i < PAT.length ; i++){
            this.data[i] = new DataDiff();
        }
        this.filenumber = 0;
    }

    /**
     * 指定した行政界番号からインスタンスを作成します。
     *
     * @param gyou 行政界番号を表す文字列
     **/
    DiffData(String gyou) {
        this.gyousei_no = gyou;
        this.data = new DataDiff[PAT.length];
        for(int i = 0 ; i < PAT.length ; i++){
            this.data[i] = new DataDiff();
        }
        this.filenumber = 0;
    }


    /**
     * ファイルの拡張子を設定します。
     *
     * @param id 設定するファイルの番号
     * @param fline ファイル拡張子
     **/
    public void setFileExt(int id, String fline){
        this.data[id].setFileExt(fline);
    }

    /**
     * フィーチャのインスタンスを作成します。
     *
     * @param id 設定するファイルの番号
     * @param pos フィーチャの行数
     * @param data フィーチャ
     **/
    public void add(int id, int pos, String data){
        this.data[id].add(pos, data);
    }

    /**
     * 構築したファイルデータをクリアします。
     **/
    public void clean() {
        for(int i = 0 ; i < PAT.length ; i++){
            this.data[i].clean();
        }
        this.gyousei_no = null;
        this.filenumber = 0;
    }

    /**
     * 行政界番号の設定を行います。
     *
     * @param gyousei_no 行政界番号
     **/
    public void setGyouseiNo(String gyousei_no) {
        this.gyousei_no = gyousei_no;
    }

    /**
     * 行政界番号の取得を行います。
     *
     * @return 行政界番号を表す文字列
     **/
    public String getGyouseiNo() {
        return this.gyousei_no;
    }



    /**
     * 正常に JAR ファイルからデータを読み込んだかを返します。
     *
     * @param gyou 行政界番号を表す文字列
     * @return 読み込みの実行結果
     **/
    public boolean read(String gyou){
        this.gyousei_no = gyou;
        String str = null;
        String filename = gyousei_no + PAT_DIFF;
        try{
            BufferedReader in = new BufferedReader(
                            new InputStreamReader(Uncompress.class.getResourceAsStream((JAR_DIFF + "/" + filename))));
            while((str = in.readLine()) != null){
               // A line without ':' is a section header naming the next file; every other line,
               // such as "a:text" or "c:12", belongs to the current section. A ':' line before any
               // header, more headers than slots, or a missing resource throws inside the try, and
               // read returns false.
               if(str.split(":", 2).length == 1){
                    this.filenumber++;
                    data[this.filenumber - 1].setFileExt(str);
               }else{
                    data[this.filenumber - 1].add(str);
               }
            }
            in.close();
        }catch(Exception e){
            return false;
        }
        return true;
    }

    /**
     * ファイルの配列数を取得します。
     *
     * @return filenumber ファイルの配列数
     **/
    public int size(){
        return filenumber;
    }

    /**
     * ファイル数に対応した各行数を取得します。
     *
     * @param num 行数を取得したいファイルの番号
     * @return 指定ファイルの行数
     **/
    public int sizeData(int num){
        return this.data[num].size();
    }

    /**
     * カレントディレクトリ配下の CompData ディレクトリに1行政界データを保存します。
     **/
    public boolean write(){
        return write(new File(DIR_COMP, gyousei_no));
    }


    /**
     * 指定したディレクトリに1行政界データのインスタンスを保存します。
     *
     * @param path 保存するディレクトリ
     **/
    public boolean write(File path){
        // Writes every slot, filled or not, as its extension line followed by its stored lines,
        // the same form read parses.
        String filename = gyousei_no + PAT_DIFF;
        try{
            if(!(path.isDirectory())){path.mkdirs();}
            BufferedWriter out = new BufferedWriter(new FileWriter(new File(path, filename)));
            for(int i = 0; i < this.data.length; i++){
                out.write(this.data[i].getFileExt());out.newLine();
                Iterator it = this.data[i].iterator();
                while(it.hasNext()){
                    out.write(it.next().toString());out.newLine();
                }
            }
            out.flush();out.close();
        }catch(IOException e){
            printErr("Error !! : " + filename + " \u3078\u306e\u51fa\u529b\u6642\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * 実際に読み込んだ SAL ファイルを修正します。
     *
     * @param index 読み込んだ SAL ファイルの番号
     * @param sal 読み込んだ SAL ファイルのデータ
     * @param newfile 修正した SAL ファイルのデータ
     **/
    public void patch(int index, SalSimple sal, SalSimple newfile){
        String[] str;
        // A slot with no lines means the file is copied unchanged, line by line from sal.
        if(data[index].size() == 0){
                Iterator it = sal.iterator();
                while(it.hasNext()){
                    newfile.add(it.next().toString());
                }
        }else{
            Iterator it = data[index].iterator();
            while(it.hasNext()){
                str = it.next().toString().split(":", 2);
                // "a:" lines add their text as new content. Any other prefix takes the number
                // after ':' as a 1-based line, so "c:12" passes 11 to sal.get. Output follows the
                // diff entries in order, so lines of sal that are not named are left out.
                if(str[0].equals("a")){
                    newfile.add(str[1]);
                }else{
                    newfile.add(sal.get(Integer.parseInt(str[1]) - 1));
                }
            }
        }
    }
}
