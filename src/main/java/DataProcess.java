/*
 * Finds SAL data directories under the given inputs and hands each one to a patching routine. run
 * first calls checkPath, which fills data_dir with canonical directories that have a five-digit
 * name and hold a 9-character .slm file. checkPath searches deeper only when a level yields none.
 * For each directory, run takes the number from the .slm name, creates a same-named folder under
 * the output path, and uses checkAllOrDiff to choose changeAll or changeDiff. Any failure stops
 * the whole run after printing a message.
 */
import java.io.File;
import java.io.IOException;
import java.sql.Time;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Jar 形式の実行ファイルからの命令の受付／再帰的なフォルダの検索／出力フォルダの作成／プログラム選択／実際のファイル修正を実施します。
**/
public class DataProcess extends Cons {
	/**
	 * Holds the canonical File of each directory to process; filled by checkPath, read by run.
	 */
	LinkedList data_dir;
	/**
	 * 空のインスタンスを作成します。
	 **/

	DataProcess(){
		data_dir = new LinkedList();

	}


	/**
     * 引数を参照し、データの出力および入力を指定します。
	 *@param input_path 入力用のディレクトリを表す File の配列。
	 *@param out_path 出力用のディレクトリを表す File 。
     **/
	public void run(File[] input_path, File out_path){
		File saldir = null;
		File outdir = null;
		String gyousei_no = null;
			try{
			checkPath(input_path, out_path);
			}catch(Exception e) {
				printErr("Error!! \u6307\u5b9a\u3055\u308c\u305f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u304c\u4e0d\u6b63\u306a\u70ba\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u3057\u305f\u3002");
				printErr("\u518d\u5ea6\u3001\u4fee\u6b63\u5bfe\u8c61\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3092\u6307\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002");
				return;
			}

			Iterator it = data_dir.iterator();
			while(it.hasNext()){
				saldir = new File(it.next().toString());
				// The number comes from the .slm file name, not from the directory name, so outdir
				// is named after that file.
				gyousei_no = getGyouseiNo(saldir);
				outdir = new File(out_path, gyousei_no);

				// If the folder cannot be created the method returns, so later directories in
				// data_dir are not processed either.
				if(!outdir.isDirectory()){
				                if(!outdir.mkdirs()){
                                    printErr("\u4fee\u6b63\u5f8c\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u51fa\u529b\u3059\u308b\u30c7\u30a3\u30ec\u30af\u30c8\u30ea: " + outdir + " \u306e\u4f5c\u6210\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
				                    return;
				                }
                }
				print("");
                print(gyousei_no + " \u306b\u3064\u3044\u3066\u51e6\u7406\u3092\u884c\u3044\u307e\u3059\u3002");

                // A true result from checkAllOrDiff passes only outdir to changeAll; false also
                // passes the input directory to changeDiff. An exception from any of these,
                // including checkAllOrDiff's missing-resource exception, ends the run.
                try{
            		//---- 派生クラスのどれを利用するか指定する処理 -----//
                            if(checkAllOrDiff(saldir , gyousei_no)){
                                    //差分がなく修正プログラムのみ
                                    new changeAll().run(outdir , gyousei_no);
                            }else{
                                    //差分がありプログラムも存在
                                    new changeDiff().run(saldir, outdir , gyousei_no);
                            }
            		//-----------------------------------------------//
                }catch(Exception e){
                    printErr("Error!!");
                    printErr("\u73fe\u5728\u5229\u7528\u3057\u3066\u3044\u308b\u4fee\u6b63\u30d7\u30ed\u30b0\u30e9\u30e0\u306f\u3001\u6307\u5b9a\u3055\u308c\u305f " + saldir.toString() + " \u5185\u306e\u30c7\u30fc\u30bf\u306b\u5bfe\u5fdc\u3057\u305f\u3082\u306e\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002");
                    printErr(e.toString());
                    return;
                }
			}
	}


	/**
     * 行政界番号から対象の都道府県を判別し、その名称を返します。該当しない場合は NO を返します。
	 *
	 *@param path	チェック対象とするディレクトリ
	 *@param no		ディレクトリから分離した行政界番号
     **/
	private String checkGyouseiNo(File path, String no){
		// Only the first two characters are checked. For example, "42123" gets the name for prefix
		// 42, while prefixes 25 and 33 get a name only when the .slm file's last-modified time of
		// day, as java.sql.Time shows it in the default time zone, is not 00:00:00.
		String flag = "NO";
		String str = no.substring(0,2);

		if(str.equals("25")){ //滋賀県
		        if(!new Time(new File(path,no + ".slm").lastModified()).toString().equals("00:00:00")){flag = "\u6ecb\u8cc0\uff08\uff11\u5237\uff09";}
		}else if(str.equals("33")){ //岡山県
                                if(!new Time(new File(path,no + ".slm").lastModified()).toString().equals("00:00:00")){flag = "\u5ca1\u5c71\uff08\uff11\u5237\uff09";}
		}else if(str.equals("42")){ //長崎
                                flag = "\u9577\u5d0e";
		}else if(str.equals("43")){ //熊本
                                flag = "\u718a\u672c";
		}else if(str.equals("44")){ //大分
                                flag = "\u5927\u5206";
		}


		return flag;
	}

	/**
     * ディレクトリ内のファイル名から行政界番号を取得します。
	 *
	 *@param path	チェック対象とするディレクトリ
	 *@return		行政界番号の取得が可能な場合は行政界番号、不可能な場合は error を返却
     **/
	private String getGyouseiNo(File path){
		    // Needs a directory, since File.list returns null otherwise. The scan runs from the
		    // end of the list and takes the first 9-character name ending in ".slm": "12345.slm"
		    // gives "12345". With no match the result stays "error".
		    String no = "error";
		    String[] fileArray = path.list();

		    int len = fileArray.length;
		    for(int i = len; i > 0; i--){
                if(fileArray[i - 1].length() == 9 && fileArray[i - 1].endsWith(PAT_SLM)){
                    no = fileArray[i - 1].substring(0, fileArray[i - 1].indexOf(PAT_SLM));
                    break;
                }

            }
            return no;
	}

	private String getGyouseiNo(String path){
        return getGyouseiNo(new File(path));
	}


	/**
     * 指定されたパスが SAL データの含まれたディレクトリかを判別します。
	 *
	 *@param path	チェック対象とするディレクトリの File インスタンス
     **/
	private boolean containSal(File path) throws IOException {
		boolean flag = false;
		if(path.isDirectory()){
            //No.5桁のフォルダのみ対象
            if(path.getName().matches("[0-9]{5}")){
		            String gyousei_no = getGyouseiNo(path);
		            //行政界番号に取得ができれば、OKとする
                if(!gyousei_no.equals("error")){flag = true;}
            }
		}
		return flag;
	}

	/**
     * 引数に指定されたディレクトリを先頭から判別し、処理対象ディレクトリの抽出を行います。
	 *
	 *@param in 入力用のディレクトリを表す File の配列。
     *@param out	出力用のディレクトリを表す File 。
     *@throws java.io.IOException
     **/
	private void checkPath(File[] in, File out) throws IOException{
		File indir = null;
		File outdir = out.getCanonicalFile();
		boolean salFlag = false;
		int len = in.length;
		//-----  入力パスをチェック  -----//
		for(int i = 0 ; i < len ; i++){
            indir = in[i].getCanonicalFile();
            if(!(indir.equals(outdir))){
                if(containSal(indir)){
                    salFlag = true;
                    data_dir.add(indir);
                }
            }
		}
		//-------------------------------//
		if(!salFlag){
            //-----  配下のディレクトリ存在確認  -----//
            for(int i = len ; i > 0 ; i--){
                indir = in[i - 1].getCanonicalFile();
                if((indir.isDirectory())&&(!(indir.equals(outdir)))){
                    checkPath(indir.listFiles(), outdir);
                }
            }
            //----------------------------------------//
		}

	}



	private boolean checkAllOrDiff(File saldir, String gyousei_no) throws Exception{
		    boolean flag = false;
		    String name = checkGyouseiNo(saldir, gyousei_no);

            // Named prefixes need Comp/<no>.slm as a resource of Uncompress, while all others need
            // Diff/<no>.diff.
            if(!(name.equals("NO"))){
                flag = true;
                if(Uncompress.class.getResource(JAR_ALL + "/" + gyousei_no + PAT_SLM) == null){
                            throw new Exception(name + "\u7528\u306e\u4fee\u6b63\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7528\u3044\u3066\u4e0b\u3055\u3044\u3002");
                }
            }else{
                //--- 差分ファイルがあるか ---//
                if(Uncompress.class.getResource(JAR_DIFF + "/" + gyousei_no + PAT_DIFF) == null){
                        throw new Exception("\u5fc5\u8981\u306a\u90fd\u9053\u5e9c\u770c\u306e\u4fee\u6b63\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7528\u3044\u3066\u4e0b\u3055\u3044\u3002");
                }
            }
		return flag;
	}

}
