/*
 * Builds the full output set for one gyousei_no by copying a bundled .slm resource and then
 * running a fixed chain of decompressors that turn files under Comp into .slp and .sal files in
 * outpath. run drives the chain in order and prints a progress line before each step. One shared
 * catch stops all remaining steps at the first exception. copyFile streams a classpath resource to
 * disk in 1024-byte chunks.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class changeAll extends Cons{

	changeAll(){
	}


	/**
	 * Files already written stay in outpath when a later step throws; for example, a failure in
	 * the DK step skips DK and every step after it, including both MH steps.
	 */
	public void run(File outpath, String gyousei_no){


		try{
			// *** 概説データ(←.slm)を作成する。
			print(gyousei_no + ".slm" + " について処理中");
			// The boolean from copyFile is not checked, so an IO failure in this copy lets the
			// chain go on; only thrown exceptions end it.
			this.copyFile("Comp/" + gyousei_no + ".slm" , new File(outpath, gyousei_no + ".slm"));

			// *** 住所辞書データ(←.slp)を作成する。
			print( gyousei_no + ".slp" + " について処理中");
			UncompressSlp cuslp = new UncompressSlp("Comp/" + gyousei_no + ".clp" , new File(outpath, gyousei_no + ".slp"));
			cuslp.run();



			// *** ＣＭデータ(←.sal)を作成する。
			print(gyousei_no + "CM" + ".sal について処理中");
			UncompressCMSal cmusal = new UncompressCMSal("Comp/" + gyousei_no + "CM.cal" , new File(outpath, gyousei_no + "CM.sal"));
			cmusal.run();



			// *** ＤＫデータ(←.sal)を作成する。
			print(gyousei_no + "DK" + ".sal について処理中");
			// The DK, DS, KK, KS, TK and TS decompressors take the directory and the file name as
			// separate arguments, while the other steps get a single "Comp/"-prefixed path.
			UncompressDKSal dkusal = new UncompressDKSal("Comp", new File(gyousei_no + "DK.cal") , new File(outpath, gyousei_no + "DK.sal"));
			dkusal.run();


			// *** ＤＳデータ(←.sal)を作成する。
			print(gyousei_no + "DS" + ".sal について処理中");
			UncompressDSSal dsusal = new UncompressDSSal("Comp", new File(gyousei_no + "DS.cal") , new File(outpath, gyousei_no + "DS.sal"));
			dsusal.run();



			// *** ＥＫデータ(←.sal)を作成する。
			print(gyousei_no + "EK" + ".sal について処理中");
			UncompressEKSal ekusal = new UncompressEKSal("Comp/" + gyousei_no + "EK.cal" , new File(outpath, gyousei_no + "EK.sal"));
			ekusal.run();

			// *** ＧＤデータ(←.sal)を作成する。
			print(gyousei_no + "GD" + ".sal について処理中");
			UncompressGDSal gdusal = new UncompressGDSal("Comp/" + gyousei_no + "GD.cal" , new File(outpath, gyousei_no + "GD.sal"));
			gdusal.run();


			// *** ＧＫデータ(←.sal)を作成する。
			print(gyousei_no + "GK" + ".sal について処理中");
			UncompressGKSal gkusal = new UncompressGKSal("Comp/" + gyousei_no + "GK.cal" , new File(outpath, gyousei_no + "GK.sal"));
			gkusal.run();



			// *** ＨＡデータ(←.sal)を作成する。
			print(gyousei_no + "HA" + ".sal について処理中");
			UncompressHASal hausal = new UncompressHASal("Comp/" + gyousei_no + "HA.cal" , new File(outpath, gyousei_no + "HA.sal"));
			hausal.run();



			// *** ＫＪデータ(←.sal)を作成する。
			print(gyousei_no + "KJ" + ".sal について処理中");
			UncompressKJSal kjusal = new UncompressKJSal("Comp/" + gyousei_no + "KJ.cal" , new File(outpath, gyousei_no + "KJ.sal"));
			kjusal.run();



			// *** ＫＫデータ(←.sal)を作成する。
			print(gyousei_no + "KK" + ".sal について処理中");
			UncompressKKSal kkusal = new UncompressKKSal("Comp", new File(gyousei_no + "KK.cal") , new File(outpath, gyousei_no + "KK.sal"));
			kkusal.run();



			// *** ＫＯデータ(←.sal)を作成する。
			print(gyousei_no + "KO" + ".sal について処理中");
			UncompressKOSal kousal = new UncompressKOSal("Comp/" + gyousei_no + "KO.cal" , new File(outpath, gyousei_no + "KO.sal"));
			kousal.run();




			// *** ＫＳデータ(←.sal)を作成する。
			print(gyousei_no + "KS" + ".sal について処理中");
			UncompressKSSal ksusal = new UncompressKSSal("Comp", new File(gyousei_no + "KS.cal") , new File(outpath, gyousei_no + "KS.sal"));
			ksusal.run();



			// *** ＳＫデータ(←.sal)を作成する。
			print(gyousei_no + "SK" + ".sal について処理中");
			UncompressSKSal skusal = new UncompressSKSal("Comp/" + gyousei_no + "SK.cal" , new File(outpath, gyousei_no + "SK.sal"));
			skusal.run();


			// *** ＴＫデータ(←.sal)を作成する。
			print(gyousei_no + "TK" + ".sal について処理中");
			UncompressTKSal tkusal = new UncompressTKSal("Comp", new File(gyousei_no + "TK.cal") , new File(outpath, gyousei_no + "TK.sal"));
			tkusal.run();




			// *** ＴＯデータ(←.sal)を作成する。
			print(gyousei_no + "TO" + ".sal について処理中");
			UncompressTOSal tousal = new UncompressTOSal("Comp/" + gyousei_no + "TO.cal" , new File(outpath, gyousei_no + "TO.sal"));
			tousal.run();


			// *** ＴＳデータ(←.sal)を作成する。
			print(gyousei_no + "TS" + ".sal について処理中");
			UncompressTSSal tsusal = new UncompressTSSal("Comp", new File(gyousei_no + "TS.cal") , new File(outpath, gyousei_no + "TS.sal"));
			tsusal.run();



			// *** 要的データ(←.sal)を作成する。
			print(gyousei_no + "YO" + ".sal について処理中");
			UncompressYOSal yousal = new UncompressYOSal("Comp/" + gyousei_no + "YO.cal" , new File(outpath, gyousei_no + "YO.sal"));
			yousal.run();




			// *** ＭＨデータ(←.sal)を作成する。
			print(gyousei_no + "MH" + ".sal について処理中");
			UncompressMHSal mhsal = new UncompressMHSal("Comp/" + gyousei_no + "MH.cal" , new File(outpath, gyousei_no + "MH.sal"));
			mhsal.run();

			// *** 住所辞書データ(←.slp)を作成する。
			print(gyousei_no + "MH" + ".slp について処理中");
			UncompressMHSlp cumhslp = new UncompressMHSlp("Comp/" + gyousei_no + "MH.clp" , new File(outpath, gyousei_no + "MH.slp"));
			cumhslp.run();
		}
		// *** エラーハンドリング（その他）
		catch(Exception e){
			// Every exception from any step lands here, so run itself never throws.
			printErr("データの作成中にエラーが発生しました。処理を中止します。エラー内容は、: " + e.toString() + "です。");
		}
	}


    // copyFile
	public boolean copyFile(String fromFile, File toFile) throws Exception{

		// Both streams start as null so that the finally block closes only the ones that were
		// actually opened.
		DataInputStream in = null;
		DataOutputStream out = null;

		// The source is looked up as a classpath resource relative to Uncompress, so fromFile is a
		// resource name, not a filesystem path.
		try{
			in = new DataInputStream(Uncompress.class.getResourceAsStream(fromFile));
			out = new DataOutputStream(new FileOutputStream(toFile));

			int i = 0;
			while(i != -1){
				byte[] data = new byte[1024];
				// read may return fewer than 1024 bytes; a 2500-byte resource could arrive as
				// 1024, 1024 and 452 bytes, followed by -1, which ends the loop.
				i = in.read(data);
				if(i != -1){
					// Only the first i bytes are written, so a short final chunk adds no padding.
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
			// An IOException from close is not caught here; it leaves through the throws clause
			// and replaces the return value.
			if(in != null) in.close();
			if(out != null) out.close();
	    }
	}
}
