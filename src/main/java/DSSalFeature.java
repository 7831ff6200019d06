/*
 * Parses one DS line of SAL text into public fields by offset after a full regular-expression
 * check, and toString writes the fields back in the same layout.
 */
import java.util.ArrayList;

/**
 * 「道路界線データ」の SAL 1行分のフィーチャデータを操作するクラスです。
**/
public class DSSalFeature {
  static private final String DEFAULT_ID  = "000000".intern();
  static private final String DEFAULT_REF = "00000000000".intern();
  ///// データ フィールド
  /** 道路線のID(DSXXXXXX の XXXXXX に該当する値) **/
  public String idDS = DEFAULT_ID;
  /** 道路線の名称 **/
  public String[] strNMs = new String[0];
  /** 行政界線のID(PTXXXXXX の XXXXXX に該当する値) **/
  public String idPT = DEFAULT_ID;
  /** 行政界の階層 **/
  public String idDP = DEFAULT_ID;
  /** 辺のID(NDXXXXXX の XXXXXX に該当する値) **/
  public String idND = DEFAULT_ID;
  /** 地図情報レベルに従った基準経緯度と、最初の参照点のID(PTXXXXXX の XXXXXX に該当する値) **/
  public String refGM = DEFAULT_REF;

  /** 空のインスタンスを作成します。 **/
  public DSSalFeature() {
  }

  /** 文字列からインスタンスを作成します。 **/
  public DSSalFeature(String line) {
    if (! line.matches("DS\\(ID\\{DS[0-9]{6}\\}\\)\\{(NM\\{.*\\})*PT\\(ID\\{PT[0-9]{6}\\}\\)\\{[0-9]{6}\\}ND\\(ID\\{ND[0-9]{6}\\}\\)\\{GM\\(IR\\{PT[0-9]{11}\\}\\)\\}\\}"))
      throw new IllegalArgumentException("The line doesn't match with the format for DS feature: " + line);
    int idx = 8;
    idDS = line.substring(idx, idx + 6);
    // "DS(ID{DS" (8 characters), the 6-digit ID and "}){" put the first optional NM group at 17;
    // each name ends at its first '}'.
    idx = 17;
    ArrayList list = new ArrayList();
    while (line.startsWith("NM", idx)) {
      idx += 3;
      int last = line.indexOf("}", idx);
      list.add(line.substring(idx, last));
      idx = last + 1;
    }
    strNMs = (String[]) list.toArray(new String[0]);
    // Fixed hops after the names: +8 skips "PT(ID{PT", +9 skips 6 digits and "}){", +15 skips 6
    // digits, '}' and "ND(ID{ND", and +17 skips 6 digits, "}){" and "GM(IR{PT" to reach the
    // 11-digit reference.
    idx += 8;
    idPT = line.substring(idx, idx + 6); idx += 9;
    idDP = line.substring(idx, idx + 6); idx += 15;
    idND = line.substring(idx, idx + 6); idx += 17;
    refGM = line.substring(idx, idx + 11);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("DS(ID{DS").append(idDS).append("}){");
    for (int i = 0, nm = strNMs.length; i < nm; i ++)
      buf.append("NM{").append(strNMs[i]).append('}');
    buf.append("PT(ID{PT").append(idPT).append("}){");
    buf.append(idDP);
    buf.append("}ND(ID{ND").append(idND);
    buf.append("}){GM(IR{PT").append(refGM).append("})}}");
    return buf.toString();
  }
}
