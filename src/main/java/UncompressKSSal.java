/*
 * Decodes a column-packed text resource, found at path plus the source file's path, into one
 * KSSalFeature per record and writes each record's string form to dest, one CRLF-terminated line
 * per record. After the count line, readID, readPT and readND read consecutive sections of one
 * shared reader, so their order is fixed. readND also needs the idPT values that readPT sets. run
 * reports any failure on standard error.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressKSSal{
    private File src;
    private File dest;
    private String path;

    public UncompressKSSal(String path,File src,File dest)throws IOException{
        this.src=src;
        this.dest=dest;
        this.path=path;
    }

    public void run(){
        try{
            uncompress();
        }catch(Exception e){
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの河川接点の出力に失敗しました。");
        }
    }

    public void uncompress()throws Exception{
        BufferedReader reader=new BufferedReader(
        new InputStreamReader(
        Uncompress.class.getResourceAsStream(path+"/"+src.toString())));
        // N from the first line sets the array size and the minimum width of every block line.
        int recordNum=Integer.parseInt(reader.readLine());
        KSSalFeature[] features=new KSSalFeature[recordNum];
        for(int id=0;id<recordNum;id++){
            features[id]=new KSSalFeature();
        }
        readID(features,reader);
        readPT(features,reader);
        readND(features,reader);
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
     * idKS for record id is column id read down the six lines.
     */
    public void readID(KSSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[6];
        for(int index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idKS=buffer.toString();
        }
    }

    /**
     * The section is two consecutive 6-line blocks: column id of the first gives idPT, and column
     * id of the second gives idDP.
     */
    public void readPT(KSSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[6];
        for(int index=0;index<6;index++){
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
        for(int index=0;index<6;index++){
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

    /**
     * After the 6-line idND block, refGM gets a default built from the file name and idPT, which
     * readPT must already have set.
     */
    public void readND(KSSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[6];
        for(int index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idND=buffer.toString();
        }
        //参照先の既定値はファイルセット名の先頭5文字+idPT。以降、空行まで番号と参照先の組で上書きする。
        String fileSet=src.getName().substring(0,5);
        for(int id=0;id<recordNum;id++){
            features[id].refGM=fileSet+features[id].idPT;
        }
        // Overrides come in pairs: a zero-based record index line, then a reference line. An empty
        // line ends the list, so the section must include it.
        String refNo=reader.readLine();
        while(refNo.length()>0){
            int id=Integer.parseInt(refNo);
            features[id].refGM=reader.readLine();
            refNo=reader.readLine();
        }
    }

}
