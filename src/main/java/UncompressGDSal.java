/*
 * Rebuilds feature records from a column-packed text resource and writes them to the destination
 * file, one line per record. uncompress reads a feature count and creates that many GDSalFeature
 * objects. Then readID, readSB, readNM, readPT and readKA fill them in, all reading from one
 * shared reader, so their call order must match the order of sections in the resource. In the
 * packed sections a fixed-width value is spread over one line per character position, and
 * character j of each line belongs to feature j. run wraps uncompress and reports any failure on
 * standard error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 行政代表点地物データを作成／出力するクラス。
 */

public class UncompressGDSal {
    ////////////////////////////////////////////////////////////
    //
    //  変数定義部
    //
    ////////////////////////////////////////////////////////////
    private  String  src;
    /**
     * Output file that uncompress overwrites; src, above it, is the resource name looked up
     * through Uncompress.class.
     */
    private  File    dest;



    ////////////////////////////////////////////////////////////
    //
    //  行政代表点地物用データ生成／出力クラス (Salsa)
    //
    ////////////////////////////////////////////////////////////
    //
    //  [コンストラクタ]
    public UncompressGDSal(String path, File file) throws IOException {
        this.src = path;
        this.dest = file;
    }

    //
    //  [その他]
    public void run() {
        // Every exception from reading, parsing or writing stops here and is printed, not
        // rethrown, so run gives its caller no sign of failure.
        try {
            uncompress();
        }catch (Exception e) {
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ" + '"' + src + '"' + "以下のファイルセットの行政代表点地物出力に失敗しました。");
            return;
        }
    }
    
    public void uncompress() throws Exception {
        // リソースは Uncompress クラスを基準に読み込む
        BufferedReader br = new BufferedReader(
            new InputStreamReader(Uncompress.class.getResourceAsStream(src))
        );
        // A non-numeric first line throws NumberFormatException, and a negative count makes the
        // allocation below throw. A count of zero still makes each read method consume its fixed
        // lines.
        int gdCount = Integer.parseInt(br.readLine());
        GDSalFeature[] gds = new GDSalFeature[gdCount];
        
        for (int i = 0; i < gdCount; ++i) {
            gds[i] = new GDSalFeature();
        }

        readID(gds, br);
        readSB(gds, br);
        readNM(gds, br);
        readPT(gds, br);
        readKA(gds, br);

        br.close();

        // ファイルに書き出し
        // 改行コードを一時的に CRLF にする。
        String lineSeparator = System.getProperty("line.separator");
        // Each record written below ends with this property's value, so records end with CRLF;
        // the property is JVM-wide until it is restored below.
        System.setProperty("line.separator", "\r\n");

        // FileWriter replaces any existing content of dest and encodes with the platform default
        // charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
        for (int i = 0; i < gdCount; ++i) {
            bw.write(gds[i].toString());
            bw.write(System.getProperty("line.separator"));
        }
        bw.close();

        // line.separator を元に戻す
        System.setProperty("line.separator", lineSeparator);
    }

    /**
     * Reads six lines; feature j's ID is the character at position j of each line, top line first.
     * With lines "ab","cd","ef","gh","ij","kl", feature 0 gets "acegik" and feature 1 gets
     * "bdfhjl". A line shorter than the feature count throws StringIndexOutOfBoundsException.
     */
    public void readID(GDSalFeature[] gds, BufferedReader br) throws Exception {
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        
        int gdCount = gds.length;
        for (int j = 0; j < gdCount; ++j) {
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < 6; ++i) {
                sb.append(string[i].charAt(j));
            }
            gds[j].idGD = sb.toString();
        }
    }
    
    /**
     * One line holds one character per feature; character i becomes feature i's enumSB.
     */
    public void readSB(GDSalFeature[] gds, BufferedReader br) throws Exception {
        String string = br.readLine();
        int gdCount = gds.length;
        for (int i = 0; i < gdCount; ++i) {
            gds[i].enumSB = string.charAt(i);
        }
    }

    /**
     * Each character of the count line is a digit from 0 to 9 giving the number of names, or '*'
     * meaning the count is on its own line. Those lines follow right after, in feature order,
     * before any name. With "2*0" followed by "12", the features get 2, 12 and 0 names, and the
     * next 14 whole lines are the names in feature order.
     */
    public void readNM(GDSalFeature[] gds, BufferedReader br) throws Exception {
        String string = br.readLine();
        int gdCount = gds.length;
        for (int i = 0; i < gdCount; ++i) {
            // num holds the character code, so num - '0' turns a digit into its value; any other
            // character besides '*' gives a value outside 0 to 9, and a negative one throws.
            int num = string.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                gds[i].strNMs = new String[num];
            } else {
                gds[i].strNMs = new String[num - '0'];
            }
        }

        for (int i = 0; i < gdCount; ++i) {
            String[] nm = gds[i].strNMs;
            for (int j = 0; j < nm.length; ++j) {
                nm[j] = br.readLine();
            }
        }
    }

    /**
     * Reads two six-line blocks in the same per-position layout as readID: the first gives idPT
     * and the second gives idDP, one value per feature.
     */
    public void readPT(GDSalFeature[] gds, BufferedReader br) throws Exception {
        // 関連点地物の読み込み
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        int gdCount = gds.length;
        for (i = 0; i < gdCount; ++i) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 6; ++j) {
                sb.append(string[j].charAt(i));
            }
            gds[i].idPT = sb.toString();
        }

        // 図面との関連の読み込み
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        for (i = 0; i < gdCount; ++i) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 6; ++j) {
                sb.append(string[j].charAt(i));
            }
            gds[i].idDP = sb.toString();
        }
    }

    /**
     * Decodes the count line as readNM does, then reads 13 lines that pack the entries of all
     * features' lists together. Entry k overall, counted across features in order, is column k.
     */
    public void readKA(GDSalFeature[] gds, BufferedReader br) throws Exception {
        String str = br.readLine();
        int gdCount = gds.length;

        for (int i = 0; i < gdCount; ++i) {
            int num = str.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                gds[i].lrefKAs = new String[num];
            } else {
                gds[i].lrefKAs = new String[num - '0'];
            }
        }

        String[] string = new String[13];
        int i, j;
        for (i = 0; i < 13; ++i) {
            string[i] = br.readLine();
        }

        // k is not reset for each feature. With counts "21", feature 0 takes columns 0 and 1 and
        // feature 1 takes column 2, so every one of the 13 lines needs at least 3 characters.
        int k = 0;
        for (i = 0; i < gdCount; ++i) {
            String[] ka = gds[i].lrefKAs;
            for (j = 0; j < ka.length; ++j) {
                StringBuffer sb = new StringBuffer();
                for (int m = 0; m < 13; ++m) {
                    sb.append(string[m].charAt(k));
                }
                ka[j] = sb.toString();
                ++k;
            }
        }
    }
}
