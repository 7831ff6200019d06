/*
 * Rebuilds a text file of records from a column-packed class-path resource, with one EKSalFeature
 * per record. After the record-count line, readID, readNM and readKN consume consecutive blocks of
 * lines from one shared reader, so their order must match the resource layout. Each record's
 * toString is then written to dest, one record per line with CRLF endings.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressEKSal {

    /**
     * Resource path passed unchanged to getResourceAsStream and shown in the failure message.
     */
    private String src;
    private File dest;

    public UncompressEKSal(String path,File dest) throws IOException {
	src = path;
	this.dest = dest;
    }

    /**
     * Any exception is caught and only printed to standard error, so callers of run cannot tell
     * that dest was not written.
     */
    public void run(){
	try{

            uncompress();

	}catch(Exception e){
            System.err.println(e.getMessage());
	    System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの駅ファイルの出力に失敗しました。");
	}
    }

    public void uncompress()throws Exception{
        BufferedReader in = new BufferedReader(new InputStreamReader(Uncompress.class.getResourceAsStream(src)));

        // Header line with the record count; every column line below needs at least this many
        // characters.
        int count = Integer.parseInt(in.readLine());

 	EKSalFeature[] feature = new EKSalFeature[count];
 	for(int i = 0 ; i < count ; i++){
 	    feature[i] = new EKSalFeature();
 	}

        readID(feature,in);
        readNM(feature,in);
        readKN(feature,in);

        in.close();

	String separator = System.getProperty("line.separator");
	// Each record ends with this property's value, so CRLF is forced; the change is global and is
	// left in place if an exception occurs.
	System.setProperty("line.separator", "\r\n");

 	BufferedWriter out = new BufferedWriter(new FileWriter(dest));

        for(int i = 0 ; i < count ; i++){
            out.write(feature[i].toString());
            out.write(System.getProperty("line.separator"));
        }

 	out.close();

	System.setProperty("line.separator", separator);

    }

    // IDs are stored column-wise: line j holds the j-th character of every record's ID
    public void readID(EKSalFeature[] feature,BufferedReader in)throws Exception{
        String[] temp = new String[6];
        StringBuffer temp2;
        int count;

        for(int j = 0 ; j < 6 ; j++){
            temp[j] = in.readLine();
        }
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 6 ; j++){
                temp2.append(temp[j].charAt(i));
            }
            feature[i].idEK = temp2.toString();
        }
    }

    public void  readNM(EKSalFeature[] feature,BufferedReader in)throws Exception{
        String temp;
        int count;

        temp = in.readLine();
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            // Digits give counts directly ('5' - '0' gives 5); a '*' reads the count from the next
            // line straight away, so those lines come before any names.
            int temp2 = temp.charAt(i);
            // '*' means the count does not fit in one digit and follows on its own line
            if(temp2 == '*'){
                feature[i].strNMs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].strNMs= new String[temp.charAt(i)-'0'];
            }
        }

        // Names follow one per line, grouped by record in index order.
        for(int i = 0 ; i < count ; i++){
            String[] temp2 = feature[i].strNMs;
            for(int j = 0 ; j < temp2.length ; j++){
                temp2[j] = in.readLine();
            }
        }
    }

    /**
     * A count line with '*' escapes sizes each refKNs, then eleven lines hold all references as
     * eleven-character columns.
     */
    public void readKN(EKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp;
        String[] temp2;
        StringBuffer temp3;
        int idx = 0;
        int count = feature.length;

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp4 = temp.charAt(i);
            if(temp4 == '*'){
                feature[i].refKNs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].refKNs= new String[temp.charAt(i)-'0'];
            }
        }
        temp2 = new String[11];

        for(int i = 0 ; i < 11 ; i++){
            temp2[i] = in.readLine();
        }

        // references of all records are stored one after another in the same columns
        for(int i = 0 ; i < count ; i++){
            String[] temp4 = feature[i].refKNs;
            for(int j = 0 ; j < temp4.length ; j++){
                temp3 = new StringBuffer();
                for(int k = 0 ; k < 11 ; k++){
                    temp3.append(temp2[k].charAt(idx));
                }
                temp4[j] = temp3.toString();
                // The index runs on across records: with counts 1 and 2, record 0 gets column 0
                // and record 1 gets columns 1 and 2, so each line needs as many characters as the
                // summed counts.
                idx++;
            }
        }
    }
}
