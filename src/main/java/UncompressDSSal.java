/*
 * Rebuilds a text file of records from a column-packed class-path resource named by path plus src,
 * with one DSSalFeature per record. After the record-count line, readID, readNM, readPT and readND
 * consume consecutive blocks from one reader, so their call order must follow the resource layout.
 * readND also derives refGM from src's file name and idPT, which readPT must fill first, and then
 * applies per-record overrides. Records are written to dest, one per line with CRLF endings.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressDSSal {

    private File src;
    private File dest;
    private String path;

    public UncompressDSSal(String path,File src,File dest) throws IOException {
        this.path = path;
        this.src = src;
        this.dest = dest;
    }

    /**
     * Failures are only printed to standard error, together with src; the caller is not told.
     */
    public void run(){
	try{
            uncompress();
	}catch(Exception e){
            System.err.println(e.getMessage());
	    System.err.println("ディレクトリ\""+src+"\"以下のファイルセットの圧縮用道路節点出力に失敗しました。");
	}
    }

    public void uncompress()throws Exception{
        BufferedReader in = new BufferedReader(new InputStreamReader(Uncompress.class.getResourceAsStream(path+"/"+src.toString())));

        // Header line with the record count; every column line below needs at least this many
        // characters.
        int count = Integer.parseInt(in.readLine());
 	DSSalFeature[] feature = new DSSalFeature[count];
 	for(int i = 0 ; i < count ; i++){
 	    feature[i] = new DSSalFeature();
 	}

        readID(feature,in);
        readNM(feature,in);
        readPT(feature,in);
        readND(feature,in);

        in.close();

	String separator = System.getProperty("line.separator");
	// Each record ends with this property's value, so CRLF output is forced; the change is
	// process-wide and is not restored when writing fails.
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
    public void readID(DSSalFeature[] feature,BufferedReader in)throws Exception{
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
            feature[i].idDS = temp2.toString();
        }
    }

    public void  readNM(DSSalFeature[] feature,BufferedReader in)throws Exception{
        String temp;
        int count;
        temp = in.readLine();
        count = feature.length;

        for(int i = 0 ; i < count ; i++){
            // The first pass sizes each name array, e.g. '2' - '0' gives 2. A '*' reads the count
            // from the next line at once, so those count lines precede all names.
            int temp2 = temp.charAt(i);
            // '*' means the count does not fit in one digit and follows on its own line
            if(temp2 == '*'){
                feature[i].strNMs= new String[Integer.parseInt(in.readLine())];
            }else{
                feature[i].strNMs= new String[temp.charAt(i)-'0'];
            }
        }

        // Names follow one per line in record order; a count of 0 consumes nothing.
        for(int i = 0 ; i < count ; i++){
            String[] temp2 = feature[i].strNMs;
            for(int j = 0 ; j < temp2.length ; j++){
                temp2[j] = in.readLine();
            }
        }
    }

    /**
     * Two six-line column blocks decoded like readID: the first gives idPT and the second gives
     * idDP.
     */
    public void  readPT(DSSalFeature[] feature,BufferedReader in)throws Exception{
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

    /**
     * Six column lines give idND, one character per record from each line.
     */
    public void  readND(DSSalFeature[] feature,BufferedReader in)throws Exception{
        StringBuffer temp2;
        String[] temp3 = new String[6];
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
            feature[i].idND = temp2.toString();
        }

        // The default refGM is the first five characters of src's name followed by idPT, e.g.
        // prefix "abcde" and idPT "000123" give "abcde000123"; a name shorter than five characters
        // makes substring throw.
        String temp = src.getName().substring(0,5);
        for(int i = 0 ; i < count ; i++){
            feature[i].refGM = temp+feature[i].idPT;
        }

        // overrides as pairs of record index and reference, ended by an empty line
        String line = in.readLine();
        while(line.length() > 0){
            // Each pair is a decimal record-index line followed by the replacement refGM line; an
            // index outside 0..count-1 throws.
            feature[Integer.parseInt(line)].refGM = in.readLine();
            line = in.readLine();
        }
    }
}
