import java.io.File;

/**
 * システム全体に用いられるファイル名・定数　を定義するクラスです。
**/
public class Cons {
  //// SAL ファイルの種別
  /**
   * 列データ（都道府県）SAL ファイル を表す正規表現
  **/
  public static final String PAT_SLM = ".slm";
  /**
   * 形データ（都道府県・福岡）SAL ファイル を表す正規表現
  **/
  public static final String PAT_MHSLM = "MH.slm";
  /**
   * 形データ（支庁・福岡）SAL ファイル を表す正規表現
  **/
  public static final String PAT_MHSLP = "MH.slp";
  /**
   * 形データ（都道府県・福岡）SAL ファイル を表す正規表現
  **/
  public static final String PAT_MHSAL = "MH.sal";

  /**
   * 項目データSALファイルを表す正規表現
  **/
  public static final String PAT_SAL = ".sal";


  /**
   * 列データＳＡＬファイル を表す正規表現
  **/
  public static final String PAT_SLP = ".slp";



  /**
   * データSAL ファイルの取り扱い順序
  **/
  public static final String[] PAT = {
	".slm", // 列データ（都道府県）
	".slp",// 列データ（行政界）
    "CM.sal",
    "DK.sal",
    "DS.sal",
    "EK.sal",
    "GD.sal",
    "GK.sal",

    "HA.sal",
    "KJ.sal",
    "KK.sal",
    "KO.sal",
    "KS.sal",
    "SK.sal",
    "TK.sal",
    "TO.sal",
    "TS.sal",
    "YO.sal",

  };


  //// 差分ファイルの種別
  /**
   * 差分ファイル を表す正規表現
  **/
  public static final String PAT_DIFF = ".diff";

  //// JAR 内のリソースの所在
  /**
   * 新旧双方のファイルを含む差分ファイルが格納されている ディレクトリ名
  **/
  public static final String JAR_ALL = "Comp";
  /**
   * 差分を記述したファイルが格納されている ディレクトリ名
  **/
  public static final String JAR_DIFF = "Diff";

  //// 新旧双方のファイルを保存するディレクトリ
  public static final File DIR_COMP = new File(".", "CompData");

  /**
   * エラーメッセージを表示します。
  **/
  public static void printErr(String msg) {
    System.err.println(msg);
  }

  public static void print(String msg) {
    System.out.println(msg);
  }
}
