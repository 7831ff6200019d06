/*
 * Decodes a column-packed text resource, found at path plus the source file's path, into one
 * KKSalFeature per record and writes each record's string form to dest, one CRLF-terminated line
 * per record. After the count line, readID, readSB, readNM, readHR, readTR, readCV and readEG each
 * consume the next section of one shared reader and fill fields of the same array, so they must
 * run in that order. readEG also needs the idCV values that readCV sets. run reports any failure
 * on standard error instead of throwing.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressKKSal{
    private File src;
    private File dest;
    private String path;

    public UncompressKKSal(String path, File src, File dest)throws IOException{
        this.src=src;
        this.dest=dest;
        this.path=path;
    }

    public void run(){
        try{
            uncompress();
        }catch(Exception e){
            System.err.println(e.getMessage());
            System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの河川区間地物出力に失敗しました。");
        }
    }

    public void uncompress()throws Exception{
        BufferedReader reader=new BufferedReader(
        new InputStreamReader(
        Uncompress.class.getResourceAsStream(path+"/"+src.toString())));
        // The first line is the record count N, and every line of a fixed block must have at least
        // N characters, one column per record.
        int recordNum=Integer.parseInt(reader.readLine());
        KKSalFeature features[]=new KKSalFeature[recordNum];
        for(int id=0;id<recordNum;id++){
            features[id]=new KKSalFeature();
        }
        readID(features,reader);
        readSB(features,reader);
        readNM(features,reader);
        readHR(features,reader);
        readTR(features,reader);
        readCV(features,reader);
        readEG(features,reader);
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
     * Record id's six-character ID is column id read down the six lines. For example, lines "AB",
     * "CD", "EF", "GH", "IJ", "KL" give record 0 "ACEGIK" and record 1 "BDFHJL".
     */
    public void readID(KKSalFeature[] features,BufferedReader reader)throws Exception{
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
            features[id].idKK=buffer.toString();
        }
    }

    /**
     * The line holds one character per record, and each is stored unchanged as enumSB.
     */
    public void readSB(KKSalFeature[] features,BufferedReader reader)
    throws Exception{
        String line=reader.readLine();
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            features[id].enumSB=line.charAt(id);
        }
    }

    /**
     * The line holds one count character per record. A digit gives the count directly ('3' - '0' =
     * 3), while '*' takes the count from the next line, so star counts follow this line in record
     * order.
     */
    public void readNM(KKSalFeature[] features,BufferedReader reader)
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
        // Once all counts are known, names follow one per line, record by record, and a count of 0
        // reads no line.
        for(int id=0;id<recordNum;id++){
            String[] strNMs=features[id].strNMs;
            for(int index=0;index<strNMs.length;index++){
                strNMs[index]=reader.readLine();
            }
        }
    }

    /**
     * Counts are read as in readNM, then one 11-line block whose columns are handed out in
     * sequence. pos never restarts, so if record 0 has 2 references and record 1 has 1, they take
     * columns 0, 1 and 2.
     */
    public void readHR(KKSalFeature[] features,BufferedReader reader)throws Exception{
        String line=reader.readLine();
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            int refHRNum=line.charAt(id);
            if(refHRNum=='*'){
                refHRNum=Integer.parseInt(reader.readLine());
                features[id].refHRs=new String[refHRNum];
            }else{
                features[id].refHRs=new String[refHRNum-'0'];
            }
        }
        String[] lines=new String[11];
        for(int index=0;index<11;index++){
            lines[index]=reader.readLine();
        }
        int pos=0;
        for(int id=0;id<recordNum;id++){
            String[] refHRs=features[id].refHRs;
            for(int index=0;index<refHRs.length;index++){
                StringBuffer buffer=new StringBuffer();
                for(int row=0;row<11;row++){
                    buffer.append(lines[row].charAt(pos));
                }
                refHRs[index]=buffer.toString();
                pos++;
            }
        }
    }

    /**
     * The layout is the same as in readHR, but the result fills refTRs.
     */
    public void readTR(KKSalFeature[] features,BufferedReader reader)throws Exception{
        String line=reader.readLine();
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            int refTRNum=line.charAt(id);
            if(refTRNum=='*'){
                refTRNum=Integer.parseInt(reader.readLine());
                features[id].refTRs=new String[refTRNum];
            }else{
                features[id].refTRs=new String[refTRNum-'0'];
            }
        }
        String[] lines=new String[11];
        for(int index=0;index<11;index++){
            lines[index]=reader.readLine();
        }
        int pos=0;
        for(int id=0;id<recordNum;id++){
            String[] refTRs=features[id].refTRs;
            for(int index=0;index<refTRs.length;index++){
                StringBuffer buffer=new StringBuffer();
                for(int row=0;row<11;row++){
                    buffer.append(lines[row].charAt(pos));
                }
                refTRs[index]=buffer.toString();
                pos++;
            }
        }
    }

    /**
     * The section is a 6-line idCV block, then a count line for idDPs, then a 6-line block read
     * with a running column as in readHR. The lines array is reused only after idCV is fully
     * built.
     */
    public void readCV(KKSalFeature[] features,BufferedReader reader)throws Exception{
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
            features[id].idCV=buffer.toString();
        }
        String line=reader.readLine();
        for(int id=0;id<recordNum;id++){
            int idDPNum=line.charAt(id);
            if(idDPNum=='*'){
                idDPNum=Integer.parseInt(reader.readLine());
                features[id].idDPs=new String[idDPNum];
            }else{
                features[id].idDPs=new String[idDPNum-'0'];
            }
        }
        for(int index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int pos=0;
        for(int id=0;id<recordNum;id++){
            String[] idDPs=features[id].idDPs;
            for(int index=0;index<idDPs.length;index++){
                StringBuffer buffer=new StringBuffer();
                for(int row=0;row<6;row++){
                    buffer.append(lines[row].charAt(pos));
                }
                idDPs[index]=buffer.toString();
                pos++;
            }
        }
    }

    /**
     * After the 6-line idEG block comes an 11-line block with two columns per record, so record 1
     * takes columns 2 and 3 as refBDs[0] and refBDs[1]. refBDs is written into here but not
     * created.
     */
    public void readEG(KKSalFeature[] features,BufferedReader reader)throws Exception{
        String[] lines=new String[11];
        for(int index=0;index<6;index++){
            lines[index]=reader.readLine();
        }
        int recordNum=features.length;
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<6;row++){
                buffer.append(lines[row].charAt(id));
            }
            features[id].idEG=buffer.toString();
        }
        for(int index=0;index<11;index++){
            lines[index]=reader.readLine();
        }
        int pos=0;
        for(int id=0;id<recordNum;id++){
            StringBuffer buffer=new StringBuffer();
            for(int row=0;row<11;row++){
                buffer.append(lines[row].charAt(pos));
            }
            features[id].refBDs[0]=buffer.toString();
            pos++;
            buffer=new StringBuffer();
            for(int row=0;row<11;row++){
                buffer.append(lines[row].charAt(pos));
            }
            features[id].refBDs[1]=buffer.toString();
            pos++;
        }
        //参照先の既定値はファイルセット名の先頭5文字+idCV。以降、空行まで番号と参照先の組で上書きする。
        String fileSet=src.getName().substring(0,5);
        for(int id=0;id<recordNum;id++){
            features[id].refGM=fileSet+features[id].idCV;
        }
        // Each override is a zero-based record index line followed by a reference line, and the
        // empty line that ends the list must be present.
        String line=reader.readLine();
        while(line.length()>0){
            int id=Integer.parseInt(line);
            features[id].refGM=reader.readLine();
            line=reader.readLine();
        }
    }

}
