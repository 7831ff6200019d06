/*
 * Rebuilds feature records from a column-packed text resource and writes them to the destination
 * file, one line per record. uncompress creates KJSalFeature objects for the leading count, then
 * six read methods fill them from one shared reader, in an order that must match the resource.
 * Most sections put one character per feature on each line, while names and intHK are whole lines.
 * readPD uses a flag line to decide which features get its two values. run reports any failure on
 * standard error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 基準点地物データを作成／出力するクラス。
 */

public class UncompressKJSal {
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
    //  基準点地物用データ生成／出力クラス (Salsa)
    //
    ////////////////////////////////////////////////////////////
    //
    //  [コンストラクタ]
    public UncompressKJSal(String path, File file) throws IOException {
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
            System.err.println("ディレクトリ" + '"' + src + '"' + "以下のファイルセットの基準点地物出力に失敗しました。");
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
        int kjCount = Integer.parseInt(br.readLine());
        KJSalFeature[] kjs = new KJSalFeature[kjCount];
        
        for (int i = 0; i < kjCount; ++i) {
            kjs[i] = new KJSalFeature();
        }

        readID(kjs, br);
        readSR(kjs, br);
        readNM(kjs, br);
        readHK(kjs, br);
        readPT(kjs, br);
        readPD(kjs, br);

        br.close();

        // ファイルに書き出し
        // 改行コードを一時的に CRLF にする。
        String lineSeparator = System.getProperty("line.separator");
        // Each record written below ends with this property's value, so with CRLF; it is restored
        // after the file is closed.
        System.setProperty("line.separator", "\r\n");

        // FileWriter replaces any existing content of dest and uses the platform default charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(dest));
        for (int i = 0; i < kjCount; ++i) {
            bw.write(kjs[i].toString());
            bw.write(System.getProperty("line.separator"));
        }
        bw.close();

        // line.separator を元に戻す
        System.setProperty("line.separator", lineSeparator);
    }

    /**
     * Feature j's idKJ is character j of each of the six lines, top line first. Lines shorter than
     * the count throw StringIndexOutOfBoundsException.
     */
    public void readID(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        
        int kjCount = kjs.length;
        for (int j = 0; j < kjCount; ++j) {
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < 6; ++i) {
                sb.append(string[i].charAt(j));
            }
            kjs[j].idKJ = sb.toString();
        }
    }

    /**
     * Character i of the single line becomes feature i's enumSR.
     */
    public void readSR(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        String string = br.readLine();
        int kjCount = kjs.length;
        for (int i = 0; i < kjCount; ++i) {
            kjs[i].enumSR = string.charAt(i);
        }
    }

    /**
     * Each count character is a digit or '*', with the counts for '*' on the following lines. With
     * "0*" followed by "2", feature 0 gets no names, feature 1 gets two, and two name lines
     * follow.
     */
    public void readNM(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        int i;
        String string = br.readLine();
        int kjCount = kjs.length;
        for (i = 0; i < kjCount; ++i) {
            int num = string.charAt(i);
            if (num == '*') {
                num = Integer.parseInt(br.readLine());
                kjs[i].strNMs = new String[num];
            } else {
                kjs[i].strNMs = new String[num - '0'];
            }
        }

        for (i = 0; i < kjCount; ++i) {
            String[] nm = kjs[i].strNMs;
            for (int j = 0; j < nm.length; ++j) {
                nm[j] = br.readLine();
            }
        }
    }

    /**
     * Reads one whole line per feature in order. Past the end of the stream, readLine returns
     * null, which is stored as is.
     */
    public void readHK(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        int kjCount = kjs.length;

        for (int i = 0; i < kjCount; ++i) {
            kjs[i].intHK = br.readLine();
        }
    }
    
    /**
     * Reads two six-line blocks in the readID layout: the first gives idPT and the second gives
     * idDP.
     */
    public void readPT(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        // 関連点地物の読み込み
        String[] string = new String[6];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        int kjCount = kjs.length;
        for (i = 0; i < kjCount; ++i) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 6; ++j) {
                sb.append(string[j].charAt(i));
            }
            kjs[i].idPT = sb.toString();
        }

        // 図面との関連の読み込み
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        for (i = 0; i < kjCount; ++i) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 6; ++j) {
                sb.append(string[j].charAt(i));
            }
            kjs[i].idDP = sb.toString();
        }
    }

    /**
     * The check line holds one flag per feature: '0' leaves idPD and datePD null, and any other
     * character takes both from column i. With "101", features 0 and 2 read columns 0 and 2 and
     * feature 1 gets nulls, so columns are not compacted.
     */
    public void readPD(KJSalFeature[] kjs, BufferedReader br) throws Exception {
        String check = br.readLine();
        // Sized for the later eight-line block; the first block fills only six slots.
        String[] string = new String[8];
        int i;
        for (i = 0; i < 6; ++i) {
            string[i] = br.readLine();
        }
        int kjCount = kjs.length;
        for (i = 0; i < kjCount; ++i) {
            // チェックがついていない
            if (check.charAt(i) == '0') {
                kjs[i].idPD = null;

            //チェックが着いている。
            } else {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < 6; ++j) {
                    sb.append(string[j].charAt(i));
                }
                kjs[i].idPD = sb.toString();
            }
        }
        
        // Eight lines, one per character of datePD, read even when no feature is flagged.
        for (i = 0; i < 8; ++i) {
            string[i] = br.readLine();
        }
        for (i = 0; i < kjCount; ++i) {
            // チェックがついていない
            if (check.charAt(i) == '0') {
                kjs[i].datePD = null;

            //チェックが着いている。
            } else {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < 8; ++j) {
                    sb.append(string[j].charAt(i));
                }
                kjs[i].datePD = sb.toString();
            }
        }
    }


}
