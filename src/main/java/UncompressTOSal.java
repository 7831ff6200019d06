/*
 * Rebuilds TO records from a packed text resource and writes them to dest as one line each.
 * uncompress reads the record count and creates that many empty TOSalFeature objects. The read
 * methods then fill them from one shared reader, in the fixed order shown, since each consumes
 * exactly its own section's lines. Most sections are column-packed: character i of each line
 * belongs to record i, or to the i-th reference counted across all records.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressTOSal {
  private String src;
  private File dest;

  public UncompressTOSal(String src, File dest)
  throws IOException {
    this.src = src;
    this.dest = dest;
  }

  /**
   * Any exception is caught here and reported on standard error as its message plus a fixed text
   * containing src; nothing is rethrown, so callers cannot tell failure from success.
   */
  public void run() {
    try { uncompress(); }
    catch(Exception e) {
      System.err.println(e.getMessage());
      System.err.println("\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\"" + src +
			 "\"\u4ee5\u4e0b\u306e\u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8\u306e\u30c8\u30f3\u30cd\u30eb\u5730\u7269\u51fa\u529b\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
    }
  }

  public void uncompress() throws Exception {
    // The lookup goes through the Uncompress class, so a src without a leading slash is resolved
    // relative to that class's package; a missing resource gives a null stream and fails here.
    BufferedReader br = new BufferedReader
      (new InputStreamReader(Uncompress.class.getResourceAsStream(src)));
    int size = Integer.parseInt(br.readLine());
    TOSalFeature[] items = new TOSalFeature[size];
    for (int i = 0; i < size; i++) items[i] = new
				   TOSalFeature();
    readID(items, br);
    readNM(items, br);
    readDT(items, br);
    readTT(items, br);
    readKT(items, br);
    br.close();
    // Each record ends with the line.separator property's value, so records are written with
    // CRLF endings; the previous value is put back after writing.
    String lsep = System.setProperty("line.separator", "\r\n");
    BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
    for(int i = 0; i < size; i++) {
      bw.write(items[i].toString()); bw.write(System.getProperty("line.separator"));
    }
    bw.close();
    System.setProperty("line.separator", lsep);
  }

  public void readID(TOSalFeature[] items, BufferedReader br)
    throws Exception {
    // each of the 6 lines holds one digit position of every record's ID
    String[] buff = new String[6];
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    int size = items.length;
    StringBuffer sb;
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      // Example: lines "12","34","56","78","90","11" give record 0 the ID "135791"; every line
      // needs at least size characters.
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idTO = sb.toString();
    }
  }

  public void readNM(TOSalFeature[] items, BufferedReader br)
    throws Exception {
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      // One character per record: a digit d gives d names; the extra lines for '*' are consumed in
      // record order before any name line.
      tg = buff.charAt(i);
      // '*' means the count is given on its own line
      if (tg == '*')
	items[i].strNMs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].strNMs = new String[tg - '0'];
    }
    String[] buff2;
    // Name lines come after all count lines and are taken record by record; a count of 0 takes
    // none.
    for (int i = 0; i < size; i++) {
      buff2 = items[i].strNMs;
      for (int j = 0; j < buff2.length; j++)
	buff2[j] = br.readLine();
    }
  }

  public void readDT(TOSalFeature[] items, BufferedReader br)
    throws Exception {
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      if (tg == '*')
	items[i].refDTs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].refDTs = new String[tg - '0'];
    }
    String[] buff2;
    // idx runs across the references of every record, not per record. Example: counts "2*0" with
    // extra line "12" give 2, 12 and 0 references, so record 1 uses columns 2 to 13 and each of
    // the 11 lines needs at least 14 characters.
    String[] buff3 = new String[11];
    for (int i = 0; i < 11; i++) buff3[i] = br.readLine();
    StringBuffer sb;
    int idx = 0;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].refDTs;
      for (int j = 0; j < buff2.length; j++,idx++) {
	sb = new StringBuffer();
	for (int k = 0; k < 11; k++)
	  sb.append(buff3[k].charAt(idx));
	buff2[j] = sb.toString();
      }
    }
  }

  public void readTT(TOSalFeature[] items, BufferedReader br)
    throws Exception {
    // Same layout as readDT, filling refTTs with 11-digit references.
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      if (tg == '*')
	items[i].refTTs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].refTTs = new String[tg - '0'];
    }
    String[] buff2;
    String[] buff3 = new String[11];
    for (int i = 0; i < 11; i++) buff3[i] = br.readLine();
    StringBuffer sb;
    int idx = 0;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].refTTs;
      for (int j = 0; j < buff2.length; j++,idx++) {
	sb = new StringBuffer();
	for (int k = 0; k < 11; k++)
	  sb.append(buff3[k].charAt(idx));
	buff2[j] = sb.toString();
      }
    }
  }

  public void readKT(TOSalFeature[] items, BufferedReader br)
    throws Exception {
    // Same layout as readDT, filling refKTs.
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      if (tg == '*')
	items[i].refKTs = new
	  String[Integer.parseInt(br.readLine())];
      else items[i].refKTs = new String[tg - '0'];
    }
    String[] buff2;
    String[] buff3 = new String[11];
    for (int i = 0; i < 11; i++) buff3[i] = br.readLine();
    StringBuffer sb;
    int idx = 0;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].refKTs;
      for (int j = 0; j < buff2.length; j++,idx++) {
	sb = new StringBuffer();
	for (int k = 0; k < 11; k++)
	  sb.append(buff3[k].charAt(idx));
	buff2[j] = sb.toString();
      }
    }
  }
}
