/*
 * Decodes a column-packed text resource named by src into one KOSalFeature per record and writes
 * each record's string form to dest, one CRLF-terminated line per record. After the count line,
 * readID, readSR, readNM, readJS and readPT each consume the next section of one shared reader, so
 * their order is fixed. run reports any failure on standard error instead of throwing.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressKOSal{
    private String src;
    private File dest;

    public UncompressKOSal(String src,File dest)throws IOException{
        this.src=src;
        this.dest=dest;
    }

    public void run(){
        try{
            uncompress();
        }catch(Exception e){
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの公共施設地物出力に失敗しました。");
        }
    }

    public void uncompress()throws Exception{
        // src is used directly as the resource name, resolved through the Uncompress class.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
        Uncompress.class.getResourceAsStream(src)));
        // The first line is the record count N, and each line of a fixed 6-line block needs at
        // least N characters.
        int recordNum=Integer.parseInt(reader.readLine());
        KOSalFeature features[]=new KOSalFeature[recordNum];
        for(int id=0;id<recordNum;id++){
            features[id]=new KOSalFeature();
        }
        readID(features,reader);
        readSR(features,reader);
        readNM(features,reader);
        readJS(features,reader);
        readPT(features,reader);
        reader.close();
        //レコード区切り文字の設定
        String orgLineSep=System.setProperty("line.separator","\r\n");
        BufferedWriter writer=new BufferedWriter(new FileWriter(dest));
        for(int id=0;id<recordNum;id++){
            writer.write(features[id].toString());
            writer.write(System.getProperty("line.separator"));
        }
        writer.close();
        //レコード区切り文字のもとに戻す
        System.setProperty("line.separator",orgLineSep);
    }

    /**
     * Record id's six-character idKO is column id read down the six lines.
     */
    public void readID(KOSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[6];
        int index=0;
        for(index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idKO=buffer.toString();
        }
    }

    public void readSR(KOSalFeature[] features,BufferedReader reader)
    throws Exception{
        String line=reader.readLine();
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            features[id].enumSR=line.charAt(id);
        }
    }

    /**
     * The line holds one count character per record. A digit '0' to '9' is the count itself, and
     * '*' takes the count from the next line. Once every count is known, names follow one per line
     * in record order.
     */
    public void readNM(KOSalFeature[] features,BufferedReader reader)
    throws Exception{
        String line=reader.readLine();
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            int nameNum=line.charAt(id);
            if(nameNum=='*'){
                nameNum=Integer.parseInt(reader.readLine());
                features[id].strNMs=new String[nameNum];
            }else{
                features[id].strNMs=new String[nameNum-'0'];
            }
        }
        for(int id=0;id<recordNum;id++){
            String[] strNMs=features[id].strNMs;
            for(int index=0;index<strNMs.length;index++){
                strNMs[index]=reader.readLine();
            }
        }
    }

    /**
     * This section is not column-packed: it has exactly one line per record, in record order, so
     * it takes N lines.
     */
    public void readJS(KOSalFeature[] features,BufferedReader reader)throws Exception{
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            features[id].strJS=reader.readLine();
        }
    }

    /**
     * Two 6-line blocks come one after the other, and each record takes column id from both: the
     * first gives idPT and the second gives idDP.
     */
    public void readPT(KOSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[6];
        int index;
        for(index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            //代表点ID構成
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idPT=buffer.toString();
        }
        for(index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idDP=buffer.toString();
        }
    }

}
