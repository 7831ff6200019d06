/*
 * Decodes a binary resource of delta-encoded integers into a running total and writes one text
 * record per value to dest, each line ending in CRLF.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class UncompressMHSal extends Cons{
    private String src;
    private File dest;

    public UncompressMHSal(String src,File dest)throws IOException{
        this.src=src;
        this.dest=dest;
    }

    public void run(){
        try{
            createMHSal();
        }catch(Exception e){
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの標高値リスト出力に失敗しました。");
        }
    }
    /**
     * 標高値リストを生成する。
     */
    public void createMHSal()throws Exception{
        InputStream istream=Uncompress.class.getResourceAsStream(src);
        //レコード区切り文字の設定
        String orgLineSep=System.setProperty("line.separator","\r\n");
        BufferedWriter writer=new BufferedWriter(new FileWriter(dest));
        int idMH=0;
        int currMH=0;
        int currChar=istream.read();
        boolean revFlag=false;
        //ストリーム読み取り
        while(currChar>=0){
            if(currChar==0xFF){
                //正負記号の反転
                revFlag=!revFlag;
                // The flipped sign mode stays in force for later values. A second 0xFF here is not
                // another flip but the high byte of a two-byte delta.
                currChar=istream.read();
                if(currChar<0)throw new IOException("予期しない位置でファイルが終了しました。");
            }
            if(128<=currChar){
                currChar-=128;
                int lowByte=istream.read();
                if(lowByte<0)throw new IOException("予期しない位置でファイルが終了しました。");
                currChar=(currChar<<8)+lowByte;
            }
            if(revFlag){
                currMH-=currChar;
            }else{
                currMH+=currChar;
            }
            idMH++;
            String id=Integer.toString(idMH);
            // For idMH 42 this gives "000042"; past 999999 the substring call throws.
            id="000000".substring(id.length())+id;
            //IDを6桁に"0"で埋める。
            writer.write("MH(ID{MH"+id+"}){HK{"+currMH+"}PT(ID{PM"+id+
                         "}){"+id+"}}");
            writer.write(System.getProperty("line.separator"));
            currChar=istream.read();
        }
        istream.close();
        writer.close();
        //レコード区切り文字のもとに戻す
        System.setProperty("line.separator",orgLineSep);
    }

}
