/*
 * Builds the output set for one gyousei_no by applying per-file diff data to the files in datapath
 * and writing the results to outpath. After that it decodes the MH .sal and .slp files from Diff
 * resources. The two SalSimple holders are reused for every file kind.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// ***********************************************************
// The class for executing diff-patch.
// ***********************************************************

public class changeDiff extends Cons{

changeDiff(){

}

public void run(File datapath, File outpath, String gyousei_no){

	SalSimple saldata = new SalSimple();
	SalSimple newdata = new SalSimple();
	DiffData diffdata = new DiffData();

	try{
		diffdata.read(gyousei_no);


		// PAT must have at least diffdata.size() entries, because i indexes both.
		for(int i = 0; i < diffdata.size(); i++){
			print((gyousei_no + PAT[i] + " について処理中"));
			saldata.setFilename(gyousei_no, PAT[i]);

			// An empty diff entry means the file is copied byte for byte instead of being parsed,
			// patched and rewritten.
			if(diffdata.sizeData(i) == 0){
				this.copyFile( new File(datapath, gyousei_no + PAT[i])  ,  new File(outpath, gyousei_no + PAT[i])  );
			}
			else{
				saldata.read(datapath);
				newdata.setFilename(gyousei_no, PAT[i]);
				diffdata.patch(i, saldata, newdata);
				newdata.write(outpath);

				// Cleaning both holders readies them for the next file kind.
				saldata.clean();
				newdata.clean();
			}
		}
		diffdata.clean();
		//ＭＨ系のファイルをデコードする。
		this.decodeMH( gyousei_no , outpath);
	}
	catch(Exception e){
		// An exception inside the loop also skips decodeMH.
		printErr("Error!!: " + e.toString());
	}
}



/**
 * Errors are caught here, so a failed MH decode is reported but does not reach run's caller.
 */
public void decodeMH( String gyousei_no , File outpath ) {

	try{
		print(gyousei_no + "MH.sal" + " について処理中");
		UncompressMHSal mhsal = new UncompressMHSal("Diff/" + gyousei_no + "MH.cal" , new File(outpath, gyousei_no + "MH.sal"));
		mhsal.run();

		print(gyousei_no + "MH" + ".slp について処理中");
		UncompressMHSlp cumhslp = new UncompressMHSlp("Diff/" + gyousei_no + "MH.clp" , new File(outpath, gyousei_no + "MH.slp"));
		cumhslp.run();

	 }
	 catch ( Exception e ) {
		printErr("Error!! :  " + e.getMessage());
		this.printErr("Error !! : " + DIR_COMP + gyousei_no + "\"以下のファイルセットの標高値リスト出力に失敗しました。" );
	 }
}

// copyFile
	public boolean copyFile(File fromFile, File toFile) throws Exception{

		DataInputStream in = null;
		DataOutputStream out = null;

		try{
			in = new DataInputStream(new FileInputStream(fromFile));
			out = new DataOutputStream(new FileOutputStream(toFile));

			int i = 0;
			// Reads up to 1024 bytes at a time from a filesystem file and writes only the count
			// returned.
			while(i != -1){
				byte[] data = new byte[1024];
				i = in.read(data);
				if(i != -1){
					out.write(data, 0, i);
				}
			}

			return true;
		}
		catch(FileNotFoundException e){
			return false;
		}
		catch(EOFException e){
			return false;
		}
		catch(IOException e){
			return false;
		}
	    finally{
			if(in != null) in.close();
			if(out != null) out.close();
	    }
	}


}
