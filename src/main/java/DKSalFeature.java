/*
 * Parses one DK line of SAL text into public fields and writes it back in the same layout. The
 * constructor rejects any line that fails the full regular expression, then walks it with a
 * running index. It uses fixed offsets for the leading ID and four flag characters, loops for the
 * repeated NM, KB, HR, TR and YR groups, and fixed step sizes for the trailing CV, EG, BD and GM
 * parts. toString emits the groups in that same order.
 */
import java.util.ArrayList;

/**
 * 「多角形データ」の SAL 1行分のフィーチャデータを操作するクラスです。
**/
public class DKSalFeature {
  static private final String DEFAULT_ID  = "000000".intern();
  static private final String DEFAULT_REF = "00000000000".intern();
  ///// データ フィールド
  /** 多角形のID(DKXXXXXX の XXXXXX に該当する値) **/
  public String idDK = DEFAULT_ID;
  /** 地図情報レベル **/
  public int enumJT = 0x20;
  /** 現況フラグ **/
  public int enumYU = 0x20;
  /** 地方フラグ **/
  public int enumSB = 0x20;
  /** 経度環節点フラグ **/
  public int enumFI = 0x20;
  /** 字区域の名称 **/
  public String[] strNMs = new String[0];
  /** 交換種別コード **/
  public String[] intKBs = new String[0];
  /** 字界線のID(HAXXXXXX の XXXXXX に該当する値) **/
  public String[] refHRs = new String[0];
  /** 多角形の位置を示す点のID(TOXXXXXX の XXXXXX に該当する値) **/
  public String[] refTRs = new String[0];
  /** 代表点のID(YOXXXXXX の XXXXXX に該当する値) **/
  public String[] refYRs = new String[0];
  /** 市区町村のID(CVXXXXXX の XXXXXX に該当する値) **/
  public String idCV = DEFAULT_ID;
  /** 行政界線のID(DPXXXXXX の XXXXXX に該当する値) **/
  public String[] idDPs = new String[0];
  /** 多角形の位置を示す点のID(EGXXXXXX の XXXXXX に該当する値) **/
  public String idEG = DEFAULT_ID;
  /** 辺のID(ND00XXXXXX の 00XXXXXX に該当する値) **/
  public String[] refBDs = {DEFAULT_REF, DEFAULT_REF};
  /** 基準経緯度のID(CVXXXXXX の XXXXXX に該当する値) **/
  public String refGM = DEFAULT_REF;

  /** 空のインスタンスを作成します。 **/
  public DKSalFeature() {
  }

  /** 文字列からインスタンスを作成します。 **/
  public DKSalFeature(String line) {
    if (! line.matches("DK\\(ID\\{DK[0-9]{6}\\}\\)\\{JT\\{1[12]\\}YU\\{1[CD]\\}SB\\{1[3456]\\}FI\\{1[789ABE]\\}(NM\\{.*\\})*(KB\\{[0-9]+\\})*(HR\\(IR\\{HA[0-9]{11}\\}\\))*(TR\\(IR\\{TO[0-9]{11}\\}\\))*(YR\\(IR\\{YO[0-9]{11}\\}\\))*CV\\(ID\\{CV[0-9]{6}\\}\\)\\{([0-9]{6}(,[0-9]{6})*)?\\}EG\\(ID\\{EG[0-9]{6}\\}\\)\\{BD\\(IR\\{ND[0-9]{11}\\}\\)BD\\(IR\\{ND[0-9]{11}\\}\\)GM\\(IR\\{CV[0-9]{11}\\}\\)\\}\\}")) {
      throw new IllegalArgumentException("The line doesn't match with the format for DK feature: " + line);
    }

    // "DK(ID{DK" is 8 characters, and each following flag sits after a 4-character "XX{1" plus the
    // previous '}', giving offsets 21, 27, 33 and 39.
    int idx = 8;
    idDK = line.substring(idx, idx + 6);

    idx = 21;
    // Each flag keeps the character code of its second digit: "JT{12}" stores '2' (50), not 12,
    // and toString casts it back to a char.
    enumJT = line.charAt(idx);

    idx = 27;
    enumYU = line.charAt(idx);

    idx = 33;
    enumSB = line.charAt(idx);

    idx = 39;
    enumFI = line.charAt(idx);

    idx = 41;
    ArrayList list = new ArrayList();
    while (line.startsWith("NM", idx)) {
      idx += 3;
      int last = line.indexOf("}", idx);
      list.add(line.substring(idx, last));
      idx = last + 1;
    }
    strNMs = (String[]) list.toArray(new String[0]);
    list.clear();

    while (line.startsWith("KB", idx)) {
      idx += 3;
      int last = line.indexOf('}', idx);
      list.add(line.substring(idx, last));
      idx = last + 1;
    }
    intKBs = (String[]) list.toArray(new String[0]);
    list.clear();

    // Each HR, TR or YR group is exactly 21 characters: 8 for the "HR(IR{HA"-style prefix, the
    // 11-digit reference, then "})". The reference therefore spans idx+8 to idx+19.
    while (line.startsWith("HR", idx)) {
      list.add(line.substring(idx + 8, idx + 19));
      idx += 21;
    }
    refHRs = (String[]) list.toArray(new String[0]);
    list.clear();

    while (line.startsWith("TR", idx)) {
      list.add(line.substring(idx + 8, idx + 19));
      idx += 21;
    }
    refTRs = (String[]) list.toArray(new String[0]);
    list.clear();

    while (line.startsWith("YR", idx)) {
      list.add(line.substring(idx + 8, idx + 19));
      idx += 21;
    }
    refYRs = (String[]) list.toArray(new String[0]);

    // Skips "CV(ID{CV"; the later +9 passes the 6 digits and "}){" to reach the comma-separated
    // list.
    idx += 8;
    idCV = line.substring(idx, idx + 6);

    idx += 9;
    int last = line.indexOf('}', idx);
    // An empty brace pair gives an empty array rather than the one-element array holding "" that
    // split would return.
    if (last == idx) {
      idDPs = new String[0];
    } else {
      idDPs = line.substring(idx, last).split(",");
    }
    idx = last + 1;

    idx += 8;
    idEG = line.substring(idx, idx + 6);

    // 17 covers the 6 EG digits, "}){" and "BD(IR{ND"; each +21 then covers 11 digits, "})" and
    // the next 8-character prefix.
    idx += 17;
    refBDs[0] = line.substring(idx, idx + 11); idx += 21;
    refBDs[1] = line.substring(idx, idx + 11); idx += 21;
    refGM = line.substring(idx, idx + 11);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("DK(ID{DK").append(idDK).append("}){");
    buf.append("JT{1").append((char) enumJT).append('}');
    buf.append("YU{1").append((char) enumYU).append('}');
    buf.append("SB{1").append((char) enumSB).append('}');
    buf.append("FI{1").append((char) enumFI).append('}');
    for (int i = 0, nm = strNMs.length; i < nm; i ++)
      buf.append("NM{").append(strNMs[i]).append('}');
    for (int i = 0, nm = intKBs.length; i < nm; i ++)
      buf.append("KB{").append(intKBs[i]).append('}');
    for (int i = 0, nm = refHRs.length; i < nm; i ++)
      buf.append("HR(IR{HA").append(refHRs[i]).append("})");
    for (int i = 0, nm = refTRs.length; i < nm; i ++)
      buf.append("TR(IR{TO").append(refTRs[i]).append("})");
    for (int i = 0, nm = refYRs.length; i < nm; i ++)
      buf.append("YR(IR{YO").append(refYRs[i]).append("})");
    buf.append("CV(ID{CV").append(idCV).append("}){");
    // Commas go only between entries, matching what split read; an empty array writes nothing
    // inside the braces.
    for (int i = 0, nm = idDPs.length; i < nm; i ++) {
      if (i == 0) {
        buf.append(idDPs[i]);
      } else {
        buf.append(',').append(idDPs[i]);
      }
    }
    buf.append("}EG(ID{EG").append(idEG);
    buf.append("}){BD(IR{ND").append(refBDs[0]);
    buf.append("})BD(IR{ND").append(refBDs[1]);
    buf.append("})GM(IR{CV").append(refGM).append("})}}");
    return buf.toString();
  }
}
