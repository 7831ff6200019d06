/*
 * Rebuilds YO records from a packed text resource and writes one line per record to dest.
 * uncompress reads the record count, creates empty YOSalFeature objects and fills them through
 * readID, readNM, readDY and readTY. These four calls share one reader, so they must keep this
 * order. run turns any failure into output on standard error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressYOSal {
  private String src;
  private File dest;

  public UncompressYOSal(String src, File dest)
  throws IOException {
    this.src = src;
    this.dest = dest;
  }

  /**
   * Any exception ends up here; the message and a fixed text with src are printed, and nothing is
   * rethrown.
   */
  public void run() {
    try { uncompress(); }
    catch(Exception e) {
      System.err.println(e.getMessage());
      System.err.println("\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\"" + src +
			 "\"\u4ee5\u4e0b\u306e\u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8\u306e\u96ea\u8986\u3044\u5730\u7269\u51fa\u529b\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
    }
  }

  public void uncompress() throws Exception {
    BufferedReader br = new BufferedReader
      (new InputStreamReader(Uncompress.class.getResourceAsStream(src)));
    // The first line is the record count; every section after it has one entry or column per
    // record.
    int size = Integer.parseInt(br.readLine());
    YOSalFeature[] items = new YOSalFeature[size];
    for (int i = 0; i < size; i++) items[i] = new
				   YOSalFeature();
    readID(items, br);
    readNM(items, br);
    readDY(items, br);
    readTY(items, br);
    br.close();
    // Each line ends with the line.separator property's value, so output lines end in CRLF; the
    // old value is restored afterwards.
    String lsep = System.setProperty("line.separator", "\r\n");
    BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
    for(int i = 0; i < size; i++) {
      bw.write(items[i].toString()); bw.write(System.getProperty("line.separator"));
    }
    bw.close();
    System.setProperty("line.separator", lsep);
  }

  public void readID(YOSalFeature[] items, BufferedReader br)
    throws Exception {
    // each of the 6 lines holds one digit position of every record's ID
    String[] buff = new String[6];
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    int size = items.length;
    StringBuffer sb;
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idYO = sb.toString();
    }
  }

  public void readNM(YOSalFeature[] items, BufferedReader br)
    throws Exception {
    // One character per record; a digit d gives d names, and '*' takes its count from the next
    // line.
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      // '*' means the count is given on its own line
      if (tg == '*')
	items[i].strNMs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].strNMs = new String[tg - '0'];
    }
    String[] buff2;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].strNMs;
      for (int j = 0; j < buff2.length; j++)
	buff2[j] = br.readLine();
    }
  }

  public void readDY(YOSalFeature[] items, BufferedReader br)
    throws Exception {
    // The count line works as in readNM; then 11 column-packed lines hold the 11-digit references
    // of all records, with idx running across records. Example: counts "12" give record 0 column 0
    // and record 1 columns 1 and 2.
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      if (tg == '*')
	items[i].refDYs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].refDYs = new String[tg - '0'];
    }
    String[] buff2;
    String[] buff3 = new String[11];
    for (int i = 0; i < 11; i++) buff3[i] = br.readLine();
    StringBuffer sb;
    int idx = 0;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].refDYs;
      for (int j = 0; j < buff2.length; j++,idx++) {
	sb = new StringBuffer();
	for (int k = 0; k < 11; k++)
	  sb.append(buff3[k].charAt(idx));
	buff2[j] = sb.toString();
      }
    }
  }

  public void readTY(YOSalFeature[] items, BufferedReader br)
    throws Exception {
    // Same layout as readDY, filling refTYs.
    String buff = br.readLine();
    int size = items.length, tg;
    for (int i = 0; i < size; i++) {
      tg = buff.charAt(i);
      if (tg == '*')
	items[i].refTYs =
	  new String[Integer.parseInt(br.readLine())];
      else items[i].refTYs = new String[tg - '0'];
    }
    String[] buff2;
    String[] buff3 = new String[11];
    for (int i = 0; i < 11; i++) buff3[i] = br.readLine();
    StringBuffer sb;
    int idx = 0;
    for (int i = 0; i < size; i++) {
      buff2 = items[i].refTYs;
      for (int j = 0; j < buff2.length; j++,idx++) {
	sb = new StringBuffer();
	for (int k = 0; k < 11; k++)
	  sb.append(buff3[k].charAt(idx));
	buff2[j] = sb.toString();
      }
    }
  }

}
