/*
 * Rebuilds a text file of records from a column-packed class-path resource named by path plus src,
 * with one DKSalFeature per record. After the record-count line, nine reader methods each consume
 * their block of lines from the shared reader in a fixed order that must match the resource
 * layout; one misread block shifts every later one. Fixed-width values are stored column-wise in
 * six or eleven lines, and variable-length lists are preceded by a per-record count line. readEG
 * finishes with an override list ended by an empty line. Records are then written to dest, one per
 * line with CRLF endings.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressDKSal {

    /**
     * Used in the resource path, in the failure message, and by readEG, which takes the first five
     * characters of its name.
     */
    private File src;
    private String path;
    private File dest;

    public UncompressDKSal(String path,File src,File dest) throws IOException {
	this.src = src;
        this.dest = dest;
        this.path = path;
    }

    /**
     * Failures are only printed to standard error, together with src; nothing is rethrown to the
     * caller.
     */
    public void run(){
	try{
	    uncompress();
	}catch(Exception e){
	    System.err.println(e.getMessage());
            System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの道路区間地物出力に失敗しました。");
	}
    }

    public void uncompress()throws Exception{

	// The resource name joins path and src's path with '/', and getResourceAsStream resolves it
	// against the class path.
	BufferedReader in = new BufferedReader(new InputStreamReader(Uncompress.class.getResourceAsStream(path+"/"+ src.toString())));

        // Header line with the record count; every column line read below needs at least this many
        // characters.
        int count = Integer.parseInt(in.readLine());
 	DKSalFeature[] feature = new DKSalFeature[count];
 	for(int i = 0 ; i < count ; i++){
 	    feature[i] = new DKSalFeature();
 	}

        // Each call starts where the previous one stopped, so reordering these calls misreads
        // every later field.
        readID(feature,in);
        readEnums(feature,in);
        readNM(feature,in);
        readKB(feature,in);
        readHR(feature,in);
        readTR(feature,in);
        readYR(feature,in);
        readCV(feature,in);
        readEG(feature,in);
        in.close();

	String separator = System.getProperty("line.separator");
	// Each record ends with this property's value, so CRLF is forced for this file; the change is
	// global and is undone only if no exception occurs.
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
    public void readID(DKSalFeature[] feature,BufferedReader in)throws Exception{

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
            feature[i].idDK = temp2.toString();
        }
    }

    /**
     * Four lines, one per char field; position i of each line belongs to record i, so each line
     * needs at least count characters.
     */
    public void  readEnums(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp1 = in.readLine();
        String temp2 = in.readLine();
        String temp3 = in.readLine();
        String temp4 = in.readLine();
        int count = feature.length;

        for(int i = 0 ; i < count ; i++){
            feature[i].enumJT = temp1.charAt(i);
            feature[i].enumYU = temp2.charAt(i);
            feature[i].enumSB = temp3.charAt(i);
            feature[i].enumFI = temp4.charAt(i);
        }
    }

    public void  readNM(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp = in.readLine();
        int count = feature.length;

        for(int i = 0 ; i < count ; i++){
            // The first pass sizes each list from its digit ('4' - '0' gives 4). A '*' reads the
            // real count from the next line immediately, so those count lines come right after the
            // digit line, in record order.
            int temp2 = temp.charAt(i);
            // '*' means the count does not fit in one digit and follows on its own line
            if(temp2 == '*'){
                feature[i].strNMs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].strNMs= new String[temp.charAt(i)-'0'];
            }
        }
        for(int i = 0 ; i < count ; i++){
            String[] temp2 = feature[i].strNMs;
            for(int j = 0 ; j < temp2.length ; j++){
                temp2[j] = in.readLine();
            }
        }
    }

    /**
     * Same layout as readNM, with per-record counts using '*' escapes followed by one line per
     * entry in record order; the entries are kept as raw strings.
     */
    public void  readKB(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp;
        int count = feature.length;

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp3 = temp.charAt(i);
            if(temp3 == '*'){
                feature[i].intKBs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].intKBs= new String[temp.charAt(i)-'0'];
            }
        }

        for(int i = 0 ; i < count ; i++){
            String[] temp3 = feature[i].intKBs;
            for(int j = 0 ; j < temp3.length ; j++){
                temp3[j] = in.readLine();
            }
        }
    }

    /**
     * A count line sized like readNM, then eleven lines holding every reference as an
     * eleven-character column.
     */
    public void  readHR(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp;
        String[] temp2;
        StringBuffer temp3;
        int idx = 0;
        int count = feature.length;

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp4 = temp.charAt(i);
            if(temp4 == '*'){
                feature[i].refHRs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].refHRs= new String[temp.charAt(i)-'0'];
            }
        }

        temp2 = new String[11];
        for(int i = 0 ; i < 11 ; i++){
            temp2[i] = in.readLine();
        }

        // references of all records are stored one after another in the same columns
        for(int i = 0 ; i < count ; i++){
            String[] temp4 = feature[i].refHRs;
            for(int j = 0 ; j < temp4.length ; j++){
                temp3 = new StringBuffer();
                for(int k = 0 ; k < 11 ; k++){
                    temp3.append(temp2[k].charAt(idx));
                }
                temp4[j] = temp3.toString();
                // idx is never reset between records. With counts 2, 0 and 1, record 0 takes
                // columns 0 and 1, record 1 takes none, and record 2 takes column 2. Each of the
                // eleven lines therefore needs as many characters as the summed counts.
                idx++;
            }
        }
    }

    /**
     * Same layout as readHR: a count line, then eleven column lines shared by all records through
     * one running index; this fills refTRs.
     */
    public void  readTR(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp;
        String[] temp2;
        StringBuffer temp3;
        int idx = 0;
        int count = feature.length;

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp4 = temp.charAt(i);
            if(temp4 == '*'){
                feature[i].refTRs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].refTRs= new String[temp.charAt(i)-'0'];
            }
        }

        temp2 = new String[11];
        for(int i = 0 ; i < 11 ; i++){
            temp2[i] = in.readLine();
        }

        for(int i = 0 ; i < count ; i++){
            String[] temp4 = feature[i].refTRs;
            for(int j = 0 ; j < temp4.length ; j++){
                temp3 = new StringBuffer();
                for(int k = 0 ; k < 11 ; k++){
                    temp3.append(temp2[k].charAt(idx));
                }
                temp4[j] = temp3.toString();
                idx++;
            }
        }
    }

    /**
     * Same layout as readHR, filling refYRs from one running column index across all records.
     */
    public void  readYR(DKSalFeature[] feature,BufferedReader in)throws Exception{

        String temp;
        String[] temp2;
        StringBuffer temp3;
        int idx = 0;
        int count = feature.length;

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp4 = temp.charAt(i);
            if(temp4 == '*'){
                feature[i].refYRs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].refYRs= new String[temp.charAt(i)-'0'];
            }
        }

        temp2 = new String[11];
        for(int i = 0 ; i < 11 ; i++){
            temp2[i] = in.readLine();
        }

        for(int i = 0 ; i < count ; i++){
            String[] temp4 = feature[i].refYRs;
            for(int j = 0 ; j < temp4.length ; j++){
                temp3 = new StringBuffer();
                for(int k = 0 ; k < 11 ; k++){
                    temp3.append(temp2[k].charAt(idx));
                }
                temp4[j] = temp3.toString();
               idx++;
           }
        }
    }

    /**
     * Three parts in order: six column lines giving each record's idCV, a count line with '*'
     * escapes sizing idDPs, then six column lines holding every idDPs entry back to back.
     */
    public void  readCV(DKSalFeature[] feature,BufferedReader in)throws Exception{
        String temp;
        StringBuffer temp2;
        String[] temp3 = new String[6];
        int idx = 0;
        int count = feature.length;

        for(int i = 0 ; i < 6 ; i++){
            temp3[i] = in.readLine();
        }
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 6 ; j++){
                temp2.append(temp3[j].charAt(i));
            }
            feature[i].idCV = temp2.toString();
        }

        temp = in.readLine();
        for(int i = 0 ; i < count ; i++){
            int temp4 = temp.charAt(i);
            if(temp4 == '*'){
                feature[i].idDPs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].idDPs= new String[temp.charAt(i)-'0'];
            }
        }


        for(int i = 0 ; i < 6 ; i++){
            temp3[i] = in.readLine();
        }

        for(int i = 0 ; i < count ; i++){
            String[] temp4 = feature[i].idDPs;
            for(int j = 0 ; j < temp4.length ; j++){
                temp2 = new StringBuffer();
                for(int k = 0 ; k < 6 ; k++){
                    temp2.append(temp3[k].charAt(idx));
                }
                temp4[j] = temp2.toString();
                // Running index over all records' entries, as in readHR; the second six-line block
                // needs as many characters as the summed idDPs counts.
                idx++;
            }
        }
    }

    /**
     * Reads idEG from six column lines, then exactly two eleven-character references per record,
     * then builds refGM from idCV, so readCV must run first.
     */
    public void  readEG(DKSalFeature[] feature,BufferedReader in)throws Exception{
        StringBuffer temp2;
        // Sized eleven because the array is reused for the eleven-line block; only the first six
        // slots are filled for idEG.
        String[] temp3 = new String[11];
        int idx = 0;
        int count = feature.length;

        for(int i = 0 ; i < 6 ; i++){
            temp3[i] = in.readLine();
        }
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 6 ; j++){
                temp2.append(temp3[j].charAt(i));
            }
            feature[i].idEG = temp2.toString();
        }

        for(int i = 0 ; i < 11 ; i++){
            temp3[i] = in.readLine();
        }

        // Record i takes columns 2i and 2i+1, e.g. record 1 uses columns 2 and 3, so each line
        // needs 2*count characters. refBDs must already hold at least two slots.
        for(int i = 0 ; i < count ; i++){
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 11 ; j++){
                temp2.append(temp3[j].charAt(idx));
            }
            feature[i].refBDs[0] = temp2.toString();
            idx++;
            temp2 = new StringBuffer();
            for(int j = 0 ; j < 11 ; j++){
                temp2.append(temp3[j].charAt(idx));
            }
            feature[i].refBDs[1] = temp2.toString();
            idx++;
        }

        // The default refGM is the first five characters of src's file name followed by idCV; a
        // name shorter than five characters makes substring throw.
        String temp = src.getName().substring(0,5);
        for(int i = 0 ; i < count ; i++){
            feature[i].refGM = temp+feature[i].idCV;
        }

        // overrides as pairs of record index and reference, ended by an empty line
        String line = in.readLine();
        while(line.length() > 0){
            // Each pair is a decimal record-index line followed by the replacement line; an index
            // outside 0..count-1 throws.
            feature[Integer.parseInt(line)].refGM = in.readLine();
            line = in.readLine();
        }
    }
}
