/*
 * Rebuilds feature records from a column-packed text resource and writes them to the destination
 * file, one line per record. uncompress reads a count and creates that many GKSalFeature objects,
 * then readID, readEnums and readCV fill them from one shared reader in that fixed order. In the
 * packed sections character i of a line belongs to feature i. run reports any failure on standard
 * error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 行政界地物データを作成／出力するクラス。
 */

public class UncompressGKSal {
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
    //  行政界地物用データ生成／出力クラス (Salsa)
    //
    ////////////////////////////////////////////////////////////
    //
    //  [コンストラクタ]
    public UncompressGKSal(String path, File file) throws IOException {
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
            System.err.println("ディレクトリ" + '"' + src + '"' + "以下のファイルセットの行政界地物出力に失敗しました。");
            return;
        }
    }
    
    public void uncompress() throws Exception {
        // リソースは Uncompress クラスを基準に読み込む
        BufferedReader br = new BufferedReader(
            new InputStreamReader(Uncompress.class.getResourceAsStream(src))
        );
        // A non-numeric first line throws NumberFormatException. A count of zero still consumes
        // each section's fixed lines.
        int gkCount = Integer.parseInt(br.readLine());
        GKSalFeature[] gks = new GKSalFeature[gkCount];
        
        for (int i = 0; i < gkCount; ++i) {
            gks[i] = new GKSalFeature();
        }

        readID(gks, br);
        readEnums(gks, br);
        readCV(gks, br);

        br.close();

        // ファイルに書き出し
        // 改行コードを一時的に CRLF にする。
        String lineSeparator = System.getProperty("line.separator");
        // Each record written below ends with this value; restored after a successful write.
        System.setProperty("line.separator", "\r\n");

        // FileWriter replaces any existing content of dest and uses the platform default charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
        for (int i = 0; i < gkCount; ++i) {
            bw.write(gks[i].toString());
            bw.write(System.getProperty("line.separator"));
        }
        bw.close();

        // line.separator を元に戻す
        System.setProperty("line.separator", lineSeparator);
    }

    /**
     * Feature j's idGK is character j of each of the six lines, top line first. Lines shorter than
     * the count throw StringIndexOutOfBoundsException.
     */
    public void readID(GKSalFeature[] gks, BufferedReader br) throws Exception {
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        
        int gkCount = gks.length;
        for (int j = 0; j < gkCount; ++j) {
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < 6; ++i) {
                sb.append(string[i].charAt(j));
            }
            gks[j].idGK = sb.toString();
        }
    }

    /**
     * Both lines are read before the loop: character i of the first gives enumJT and character i
     * of the second gives enumSR.
     */
    public void readEnums(GKSalFeature[] gks, BufferedReader br) throws Exception {
        String jt = br.readLine();
        String sr = br.readLine();
        int gkCount = gks.length;
        for (int i = 0; i < gkCount; ++i) {
            gks[i].enumJT = jt.charAt(i);
            gks[i].enumSR = sr.charAt(i);
        }
    }

    /**
     * Reads three parts whose order must stay fixed: a six-line idCV block, then an idDPs count
     * line followed by any '*' count lines, then six lines packing every idDPs entry.
     */
    public void readCV(GKSalFeature[] gks, BufferedReader br) throws Exception {
        // idCV の読み込み
        String[] string = new String[6];
        int i, j;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        int gkCount = gks.length;
        for (i = 0; i < gkCount; ++i) {
            StringBuffer sb = new StringBuffer();
            for (j = 0; j < 6; ++j) {
                sb.append(string[j].charAt(i));
            }
            gks[i].idCV = sb.toString();
        }

        // idDP の行政代表点IDの数を取得
        String str = br.readLine();
        for (i = 0; i < gkCount; ++i) {
            // A digit character gives its value through num - '0'; '*' takes the count from the
            // next line instead.
            int num = str.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                gks[i].idDPs = new String[num];
            } else {
                gks[i].idDPs = new String[num - '0'];
            }
        }

        // idDP の読み込み
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }

        // k runs across all features' lists. With counts "12", feature 0 takes column 0 and
        // feature 1 takes columns 1 and 2.
        int k = 0;
        for (i = 0; i < gkCount; ++i) {
            String[] dp = gks[i].idDPs;
            for (j = 0; j < dp.length; ++j) {
                StringBuffer sb = new StringBuffer();
                for (int m = 0; m < 6; ++m) {
                    sb.append(string[m].charAt(k));
                }
                dp[j] = sb.toString();
                ++k;
            }
        }
    }
}
