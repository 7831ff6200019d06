/*
 * Holds one YO record, made of an ID, names and two lists of 11-digit references, and converts it
 * to and from a single text line. The line constructor checks the line against a pattern and then
 * walks it with a position counter. toString writes the same layout, so a valid line whose names
 * contain no '}' comes back unchanged.
 */
import java.util.ArrayList;

public class YOSalFeature {
  private static final String DEFAULT_ID = "000000".intern();
  private static final String DEFAULT_REF = "00000000000".intern();
  public String idYO = DEFAULT_ID;
  /**
   * Empty arrays by default, so toString works on a record that was never filled.
   */
  public String[] strNMs = new String[0];
  public String[] refDYs = new String[0];
  public String[] refTYs = new String[0];
  public YOSalFeature() {}
  public YOSalFeature(String line) {
    if (!line.matches("YO\\(ID\\{YO[0-9]{6}\\}\\)"+
		   "\\{(NM\\{.*\\})*"+
		   "(DY\\(IR\\{DK[0-9]{11}\\}\\))*"+
		   "(TY\\(IR\\{TK[0-9]{11}\\}\\))*\\}"))
      throw new IllegalArgumentException("The line doesn't match "+
				   "with the format for YO feature: " + line);
    // "YO(ID{YO" is 8 characters, so the 6 ID digits are at 8 to 13.
    idYO = line.substring(8, 14);
    // The ID is followed by "})" and "{", which puts the body at 17.
    int pos = 17;
    ArrayList list = new ArrayList();
    while(line.startsWith("NM", pos)) {
      // Skips "NM{"; the name ends at the next '}', and endPos++ moves past it.
      pos += 3;
      int endPos = line.indexOf("}", pos);
      list.add(line.substring(pos, endPos++));
      pos = endPos;
    }
    strNMs = (String[])list.toArray(new String[0]);
    list.clear();
    // each reference entry is 21 characters long, the 11-digit ID starts at offset 8
    while(line.startsWith("DY", pos)) {
      // "DY(IR{DK" and "TY(IR{TK" are 8 characters long, so the 11 digits are at offsets 8 to 18.
      list.add(line.substring(pos+8, pos+19));
      pos += 21;
    }
    refDYs = (String[])list.toArray(new String[0]);
    list.clear();
    while(line.startsWith("TY", pos)) {
      list.add(line.substring(pos+8, pos+19));
      pos += 21;
    }
    refTYs = (String[])list.toArray(new String[0]);
  }
  public String toString() {
    StringBuffer sb = new StringBuffer("YO(ID{YO");
    sb.append(idYO).append("}){");
    int size = strNMs.length;
    for (int i = 0; i < size; i++)
      sb.append("NM{").append(strNMs[i]).append('}');
    size = refDYs.length;
    for (int i = 0; i < size; i++)
      sb.append("DY(IR{DK").append(refDYs[i]).append("})");
    size = refTYs.length;
    for (int i = 0; i < size; i++)
      sb.append("TY(IR{TK").append(refTYs[i]).append("})");
    sb.append("}");
    return sb.toString();
  }
}
