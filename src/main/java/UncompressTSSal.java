/*
 * Rebuilds TS records from a packed resource found at path plus the name of src, and writes one
 * line per record to dest. uncompress reads the count, creates empty TSSalFeature objects and
 * fills them through readID, readNM, readPT and readND, in that order, from one reader. readND
 * must run after readPT, because each default refGM is built from the record's idPT.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressTSSal {
  private File src, dest;
  private String path;

  public UncompressTSSal(String path, File src, File dest)
    throws IOException {
    this.src = src;
    this.path = path;
    this.dest = dest;
  }

  /**
   * Failures are only printed to standard error with src in a fixed text; the caller gets no
   * exception.
   */
  public void run() {
    try { uncompress(); }
    catch(Exception e) {
      System.err.println(e.getMessage());
      System.err.println("\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\"" + src +
			 "\"\u4ee5\u4e0b\u306e\u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8\u306e\u5727\u7e2e\u7528\u9244\u9053"+
			 "\u63a5\u70b9\u30d5\u30a1\u30a4\u30eb\u306e\u51fa\u529b\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
    }
  }

  public void uncompress() throws Exception {
    // src.toString() is appended to path with a slash, so src's whole path text becomes part of
    // the resource name.
    BufferedReader br = new BufferedReader
      (new InputStreamReader(Uncompress.class.getResourceAsStream
			     (path + "/" + src.toString())));
    // The first line is the record count that sizes every later section.
    int size = Integer.parseInt(br.readLine());
    TSSalFeature[] items = new TSSalFeature[size];
    for (int i = 0; i < size; i++) items[i] = new TSSalFeature();
    readID(items, br);
    readNM(items, br);
    readPT(items, br);
    readND(items, br);
    br.close();
    // line.separator is set so each record ends with CRLF; the previous value is put back after
    // writing.
    String lsep = System.setProperty("line.separator", "\r\n");
    BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
    for(int i = 0; i < size; i++) {
      bw.write(items[i].toString()); bw.write(System.getProperty("line.separator"));
    }
    bw.close();
    System.setProperty("line.separator", lsep);
  }

  public void readID(TSSalFeature[] items, BufferedReader br)
    throws Exception {
    // each of the 6 lines holds one digit position of every record's ID
    String[] buff = new String[6];
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    int size = items.length;
    StringBuffer sb;
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idTS = sb.toString();
    }
  }

  public void readNM(TSSalFeature[] items, BufferedReader br)
    throws Exception {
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

  public void readPT(TSSalFeature[] items, BufferedReader br)
    throws Exception {
    // Two 6-line column-packed blocks follow each other: the first supplies idPT, the second idDP,
    // for every record.
    String[] buff = new String[6];
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    int size = items.length;
    StringBuffer sb;
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idPT = sb.toString();
    }
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idDP = sb.toString();
    }
  }

  public void readND(TSSalFeature[] items, BufferedReader br)
    throws Exception {
    String[] buff = new String[6];
    for (int i = 0; i < 6; i++) buff[i] = br.readLine();
    int size = items.length;
    StringBuffer sb;
    for (int i = 0; i < size; i++) {
      sb = new StringBuffer();
      for (int j = 0; j < 6; j++) sb.append(buff[j].charAt(i));
      items[i].idND = sb.toString();
    }
    // default reference is the file set prefix plus the point ID;
    // then pairs of (record index, reference) override it until an empty line
    String fs = src.getName().substring(0, 5), tg;
    for (int i = 0; i < size; i++)
      items[i].refGM = fs + items[i].idPT;
    tg = br.readLine();
    // Each override is an index line then a reference line, for example "3" then "ABC" sets record
    // 3's refGM; the section must end with an empty line, since a null from end of stream fails
    // here.
    while (tg.length() > 0) {
      items[Integer.parseInt(tg)].refGM = br.readLine();
      tg = br.readLine();
    }
  }

}
