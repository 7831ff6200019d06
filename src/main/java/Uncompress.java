/*
 * Entry point that gathers one or more input directories and one output directory, then hands them
 * to DataProcess.run. With no arguments it asks through two directory choosers. With exactly two
 * arguments it takes them as the input and output paths and checks that both are directories. Any
 * other count prints usage. Every path ends the JVM explicitly.
 */
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class Uncompress extends Cons {
	public Uncompress(File[] salPath, File outPath) {
		// All the work runs inside the constructor, so main only creates the object and drops it.
		DataProcess dp = new DataProcess();
		dp.run(salPath, outPath);

		//処理終了
	}
	
    public static void main(String[] args) {
        // どの経路で終了しても必ずプロセスを終了させる
        try {
        File[]	salPath;
        File	outPath;
        // 指定がない場合は、ファイルダイアログを開く
        if (args.length == 0) {
        	try {
				// A failure to apply the system look and feel is only printed; the default look is
				// used and the dialogs still open.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
        	
        	JFileChooser fileChooser = new JFileChooser();
        	
        	fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	// ディレクトリのみ選択可能にする
        	// Multi-selection lets several input folders be picked at once. It is turned off
        	// before the second dialog so that getSelectedFile returns the single output folder.
        	fileChooser.setMultiSelectionEnabled(true);							// 複数ファイルの指定を可能とする
        	fileChooser.setCurrentDirectory(new File( "."));					// デフォルトはカレント
        	fileChooser.setDialogTitle("修正対象データが含まれるフォルダを CD-ROM から指定して下さい(複数指定可能)" );
        	
        	int selected = fileChooser.showOpenDialog(null);
        	if (selected != JFileChooser.APPROVE_OPTION) {
        		printErr("修正対象データのフォルダを選択せずに終了しました。");
				print("usage: java -jar -mx400m [ダウンロードしたJarファイル名] [修正対象SALデータが存在するフォルダ名] [修正後のデータを出力するフォルダ名]");
				print("　例(東京の場合）java -jar -mx400m Tokyo.jar e:\\data out");
        		return;
        	}
			salPath = fileChooser.getSelectedFiles();
		
			fileChooser.setMultiSelectionEnabled(false);
		
			fileChooser.setDialogTitle( "修正したデータを出力するフォルダを指定して下さい" );
			selected = fileChooser.showOpenDialog(null);
			if (selected != JFileChooser.APPROVE_OPTION) {
				printErr("修正したデータを出力するフォルダを選択せずに終了しました。");
				print("usage: java -jar -mx400m [ダウンロードしたJarファイル名] [修正対象SALデータが存在するフォルダ名] [修正後のデータを出力するフォルダ名]");
				print("　例(東京の場合）java -jar -mx400m Tokyo.jar e:\\data out");
				
				return;
			}
			outPath= new File(fileChooser.getSelectedFile().getPath());
        	
        } else if (args.length == 2) {
        	// Command-line mode accepts one input directory, wrapped in a one-element array so
        	// both modes pass the same type.
        	salPath = new File[1];
        	salPath[0] = new File(args[0]);
        	if (!salPath[0].isDirectory()) {
        		printErr("指定されたディレクトリ: " + args[0] + " は、ディレクトリでは無いか、存在しません。確認の上再度指定して下さい。");
        		print("usage: java -jar -mx400m [ダウンロードしたJarファイル名] [修正対象SALデータが存在するフォルダ名] [修正後のデータを出力するフォルダ名]");
				print("　例(東京の場合）java -jar -mx400m Tokyo.jar e:\\data out");
        		return;
        	}
			outPath = new File(args[1]);
			if (!outPath.isDirectory()) {
				printErr("指定されたディレクトリ: " + args[1] + " は、ディレクトリでは無いか、存在しません。確認の上再度指定して下さい。");
				print("usage: java -jar -mx400m [ダウンロードしたJarファイル名] [修正対象SALデータが存在するフォルダ名] [修正後のデータを出力するフォルダ名]");
				print("　例(東京の場合）java -jar -mx400m Tokyo.jar e:\\data out");
				return;
			}
        } else {
			// 使い方の表示
        	print("usage: java -jar -mx400m [ダウンロードしたJarファイル名] [修正対象SALデータが存在するフォルダ名] [修正後のデータを出力するフォルダ名]");
			print("　例(東京の場合）java -jar -mx400m Tokyo.jar e:\\data out");
        	return;
        }
        // Reached only when both paths were obtained; the finally block then exits with status 0.
        new Uncompress(salPath, outPath);
        } catch (Throwable e) {
        	// An exception or error that nothing else caught is shown and ends the JVM as a failure.
        	e.printStackTrace();
        	System.exit(1);
        } finally {
        	// Runs on every return, ending the JVM so that Swing threads started by the dialogs
        	// cannot keep the process alive.
        	System.exit(0);
        }
    }
}
