/*
 * Parses one CM line of SAL text into public fields and writes it back. The constructor checks the
 * whole line against a regular expression, then reads each field at fixed character offsets.
 * toString rebuilds the same layout from the fields, so a parsed line prints back unchanged.
 */
import java.util.ArrayList;

/**
 * 「公民データ」の SAL 1行分のフィーチャデータを操作するクラスです。
**/
public class CMSalFeature {
  static private final String DEFAULT_ID  = "000000".intern();
  static private final String DEFAULT_REF = "00000000000".intern();
  ///// データ フィールド
  /** 公民のID(CMXXXXXX の XXXXXX に該当する値) **/
  public String idCM = DEFAULT_ID;
  /** 処理レベル **/
  public int enumSR = 0x20;
  /** 公民の名称 **/
  public String[] strNMs = new String[0];
  /** 行政界線のID(PTXXXXXX の XXXXXX に該当する値) **/
  public String idPT = DEFAULT_ID;
  /** 行政界の階層 **/
  public String idDP = DEFAULT_ID;


  /** 空のインスタンスを作成します。 **/
  public CMSalFeature() {
  }

  /** 文字列からインスタンスを作成します。 **/
  public CMSalFeature(String line) {
    if (! line.matches("CM\\(ID\\{CM[0-9]{6}\\}\\)\\{SR\\{9[123]\\}(NM\\{.*\\})*PT\\(ID\\{PT[0-9]{6}\\}\\)\\{[0-9]{6}\\}\\}"))
      throw new IllegalArgumentException("The line doesn't match with the format for CM feature: " + line);
    // The fixed prefix "CM(ID{CM" is 8 characters, so the 6-digit ID sits at 8–13, and the SR
    // digit after "}){SR{9" lands at 21.
    int idx = 8;
    idCM = line.substring(idx, idx + 6);
    idx = 21;
    // Stores the character code, not the digit value: "SR{92}" gives '2', which is 50; toString
    // casts it back to a char.
    enumSR = line.charAt(idx);
    idx = 23;
    ArrayList list = new ArrayList();
    // Each name ends at the first '}' after "NM{"; the loop stops when no further "NM" follows,
    // leaving idx on "PT(ID{PT".
    while (line.startsWith("NM", idx)) {
      idx += 3;
      int last = line.indexOf("}", idx);
      list.add(line.substring(idx, last));
      idx = last + 1;
    }
    strNMs = (String[]) list.toArray(new String[0]);
    idx += 8;
    idPT = line.substring(idx, idx + 6); idx += 9;
    idDP = line.substring(idx, idx + 6);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("CM(ID{CM").append(idCM).append("}){");
    buf.append("SR{9").append((char) enumSR).append('}');
    for (int i = 0, nm = strNMs.length; i < nm; i ++)
      buf.append("NM{").append(strNMs[i]).append('}');
    buf.append("PT(ID{PT").append(idPT).append("}){");
    buf.append(idDP).append("}}");
    return buf.toString();
  }
}
