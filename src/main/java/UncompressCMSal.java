/*
 * Rebuilds a text file of records from a column-packed class-path resource, with one CMSalFeature
 * per record. The first line gives the record count. readID, readSR, readNM and readPT then each
 * consume their own block of lines from one shared reader, so the call order in uncompress must
 * match the resource layout exactly. After reading, each record's toString is written to dest, one
 * record per line with CRLF endings.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressCMSal  {

    /**
     * Resource path passed unchanged to getResourceAsStream; it is also shown in the failure
     * message printed by run.
     */
    private String src;
    private File dest;

    public UncompressCMSal(String path,File dest) throws IOException {
	src = path;
	this.dest = dest;
    }


    /**
     * Any exception from reading or writing is caught here and only printed to standard error, so
     * callers of run are not told that the output failed.
     */
    public void run(){
	try{
            uncompress();
	}catch(Exception e){
            System.err.println(e.getMessage());
	    System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの地名地物出力に失敗しました。");
	}
    }

    public void uncompress()throws Exception{
        BufferedReader in = new BufferedReader(new InputStreamReader(Uncompress.class.getResourceAsStream(src)));

        // Header line with the record count; every column line read later must have at least this
        // many characters, since record i reads character i.
        int count = Integer.parseInt(in.readLine());
 	CMSalFeature[] feature = new CMSalFeature[count];
 	for(int i = 0 ; i < count ; i++){
 	    feature[i] = new CMSalFeature();
 	}

        readID(feature,in);
        readSR(feature,in);
        readNM(feature,in);
        readPT(feature,in);

        in.close();

	String separator = System.getProperty("line.separator");
	// Each record ends with this property's value, so setting it here forces CRLF output; it is
	// changed process-wide, so other threads writing at the same time see it too.
	System.setProperty("line.separator", "\r\n");

 	// FileWriter replaces any existing content of dest.
 	BufferedWriter out = new BufferedWriter(new FileWriter(dest));

        for(int i = 0 ; i < count ; i++){
            out.write(feature[i].toString());
            out.write(System.getProperty("line.separator"));
        }

 	out.close();

	System.setProperty("line.separator", separator);
    }

    // IDs are stored column-wise: line j holds the j-th character of every record's ID
    public void readID(CMSalFeature[] feature,BufferedReader in)throws Exception{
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
            feature[i].idCM = temp2.toString();
        }
    }

    /**
     * A single line with one character per record: record i gets the character at position i, kept
     * as a char rather than converted to a number.
     */
    public void  readSR(CMSalFeature[] feature,BufferedReader in)throws Exception{
        String temp;
        int count;
        temp = in.readLine();
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            feature[i].enumSR = temp.charAt(i);
        }
    }

    public void  readNM(CMSalFeature[] feature,BufferedReader in)throws Exception{
        String temp;
        int count;
        temp = in.readLine();
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            // The first pass sizes each name array from its digit, e.g. '3' - '0' gives 3. Each
            // '*' consumes the next line at once, so those larger counts sit directly after the
            // digit line, in record order, before any names.
            int temp2 = temp.charAt(i);
            // '*' means the count does not fit in one digit and follows on its own line
            if(temp2 == '*'){
                feature[i].strNMs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].strNMs= new String[temp.charAt(i)-'0'];
            }
        }
        // Second pass: names follow one per line, all of record 0's first, then record 1's, and so
        // on; a record with count 0 consumes no lines.
        for(int i = 0 ; i < count ; i++){
            String[] temp2 = feature[i].strNMs;
            for(int j = 0 ; j < temp2.length ; j++){
                temp2[j] = in.readLine();
            }
        }
    }

    /**
     * Two consecutive six-line column blocks are decoded like readID: the first fills idPT and the
     * second fills idDP.
     */
    public void  readPT(CMSalFeature[] feature,BufferedReader in)throws Exception{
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
            feature[i].idPT = temp2.toString();
        }

        for(int j = 0 ; j < 6 ; j++){
            temp[j] = in.readLine();
        }

        for(int i = 0 ; i < count ; i++){
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 6 ; j++){
                temp2.append(temp[j].charAt(i));
            }
            feature[i].idDP = temp2.toString();
        }
    }
}
