/*
 * Rebuilds bridge feature records from a column-packed text resource and writes them to the
 * destination file, one line per record. uncompress creates HASalFeature objects for the leading
 * count, then five read methods fill them from one shared reader, in an order that must match the
 * resource. readDH, readTH and readKH share one layout: a count line with '*' escapes, followed by
 * eleven lines in which each column is one eleven-character list entry. run reports any failure on
 * standard error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 橋梁地物データを作成／出力するクラス。
 */

public class UncompressHASal {
    ////////////////////////////////////////////////////////////
    //
    //  変数定義部
    //
    ////////////////////////////////////////////////////////////
    private  String  src;
    /**
     * Output file that uncompress overwrites; src is the resource name looked up through
     * Uncompress.class.
     */
    private  File    dest;



    ////////////////////////////////////////////////////////////
    //
    //  橋地物用データ生成／出力クラス (Salsa)
    //
    ////////////////////////////////////////////////////////////
    //
    //  [コンストラクタ]
    public UncompressHASal(String path, File file) throws IOException {
        this.src = path;
        this.dest = file;
    }

    //
    //  [その他]
    public void run() {
        // Exceptions are printed here and not rethrown, so the caller cannot detect a failed run.
        try {
            uncompress();
        }catch (Exception e) {
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ" + '"' + src + '"' + "以下のファイルセットの橋地物出力に失敗しました。");
            return;
        }
    }
    
    public void uncompress() throws Exception {
        // リソースは Uncompress クラスを基準に読み込む
        BufferedReader br = new BufferedReader(
            new InputStreamReader(Uncompress.class.getResourceAsStream(src))
        );
        // First line is the count of bridge features.
        int haCount = Integer.parseInt(br.readLine());
        // A negative count makes this allocation throw. A count of zero still makes each read
        // method consume its fixed lines.
        HASalFeature[] has = new HASalFeature[haCount];
        
        for (int i = 0; i < haCount; ++i) {
            has[i] = new HASalFeature();
        }

        readID(has, br);
        readNM(has, br);
        // readDH, readTH and readKH each start where the previous one stopped, so swapping any two
        // of them misreads every later section.
        readDH(has, br);
        readTH(has, br);
        readKH(has, br);
        
        br.close();

        // ファイルに書き出し
        // 改行コードを一時的に CRLF にする。
        String lineSeparator = System.getProperty("line.separator");
        // Each record written below ends with this property's value, so with CRLF; the property is
        // process-wide meanwhile.
        System.setProperty("line.separator", "\r\n");

        // FileWriter replaces any existing content of dest and uses the platform default charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
        for (int i = 0; i < haCount; ++i) {
            bw.write(has[i].toString());
            bw.write(System.getProperty("line.separator"));
        }
        bw.close();

        // line.separator を元に戻す
        System.setProperty("line.separator", lineSeparator);
    }

    /**
     * Feature j's idHA is character j of each of the six lines, top line first. Lines shorter than
     * the count throw StringIndexOutOfBoundsException.
     */
    public void readID(HASalFeature[] has, BufferedReader br) throws Exception {
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        
        int haCount = has.length;
        for (int j = 0; j < haCount; ++j) {
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < 6; ++i) {
                sb.append(string[i].charAt(j));
            }
            has[j].idHA = sb.toString();
        }
    }
    
    /**
     * Each count character is a digit giving the number of names, or '*' meaning the count follows
     * on its own line. Those lines come before any name. With "1*" followed by "3", feature 0 gets
     * 1 name and feature 1 gets 3, then four whole name lines follow in feature order.
     */
    public void readNM(HASalFeature[] has, BufferedReader br) throws Exception {
        int i;
        String string = br.readLine();
        int haCount = has.length;
        for (i = 0; i < haCount; ++i) {
            int num = string.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                has[i].strNMs = new String[num];
            } else {
                has[i].strNMs = new String[num - '0'];
            }
        }

        for (i = 0; i < haCount; ++i) {
            String[] nm = has[i].strNMs;
            for (int j = 0; j < nm.length; ++j) {
                nm[j] = br.readLine();
            }
        }
    }

    /**
     * Decodes the count line, then reads eleven lines; entry k overall, counted across features in
     * order, is built from column k of those lines.
     */
    public void readDH(HASalFeature[] has, BufferedReader br) throws Exception {
        String str = br.readLine();
        int haCount = has.length;

        for (int i = 0; i < haCount; ++i) {
            int num = str.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                has[i].refDHs = new String[num];
            } else {
                has[i].refDHs = new String[num - '0'];
            }
        }

        // These eleven lines are read even when every count is zero.
        String[] string = new String[11];
        int i, j;
        for (i = 0; i < 11; ++i) {
            string[i] = br.readLine();
        }

        // k is not reset for each feature, so each feature's entries take the next columns after
        // the previous feature's.
        int k = 0;
        for (i = 0; i < haCount; ++i) {
            String[] dh = has[i].refDHs;
            for (j = 0; j < dh.length; ++j) {
                StringBuffer sb = new StringBuffer();
                for (int m = 0; m < 11; ++m) {
                    sb.append(string[m].charAt(k));
                }
                dh[j] = sb.toString();
                ++k;
            }
        }
    }

    /**
     * Same layout as readDH, filling refTHs from its own count line and its own eleven lines.
     */
    public void readTH(HASalFeature[] has, BufferedReader br) throws Exception {
        String str = br.readLine();
        int haCount = has.length;

        for (int i = 0; i < haCount; ++i) {
            int num = str.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                has[i].refTHs = new String[num];
            } else {
                has[i].refTHs = new String[num - '0'];
            }
        }

        // The total number of entries across all features sets how many characters each of these
        // lines needs.
        String[] string = new String[11];
        int i, j;
        for (i = 0; i < 11; ++i) {
            string[i] = br.readLine();
        }

        int k = 0;
        for (i = 0; i < haCount; ++i) {
            String[] th = has[i].refTHs;
            for (j = 0; j < th.length; ++j) {
                StringBuffer sb = new StringBuffer();
                for (int m = 0; m < 11; ++m) {
                    sb.append(string[m].charAt(k));
                }
                th[j] = sb.toString();
                ++k;
            }
        }
    }
    
    /**
     * Same layout as readDH, filling refKHs; it reads the last section that uncompress consumes.
     */
    public void readKH(HASalFeature[] has, BufferedReader br) throws Exception {
        String str = br.readLine();
        int haCount = has.length;

        for (int i = 0; i < haCount; ++i) {
            int num = str.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                has[i].refKHs = new String[num];
            } else {
                has[i].refKHs = new String[num - '0'];
            }
        }

        String[] string = new String[11];
        int i, j;
        for (i = 0; i < 11; ++i) {
            string[i] = br.readLine();
        }

        // With a count line "*1" followed by "10", there are 11 entries: feature 0 takes columns 0
        // to 9 and feature 1 takes column 10.
        int k = 0;
        for (i = 0; i < haCount; ++i) {
            String[] kh = has[i].refKHs;
            for (j = 0; j < kh.length; ++j) {
                StringBuffer sb = new StringBuffer();
                for (int m = 0; m < 11; ++m) {
                    sb.append(string[m].charAt(k));
                }
                kh[j] = sb.toString();
                ++k;
            }
        }
    }
}
