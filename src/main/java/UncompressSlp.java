/*
 * Transposes a 16-line text resource into one output line per character column: output line i is
 * character i of each of the 16 input lines, ended by CR LF.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressSlp {

	private String src;
	private File dest;
		
	public UncompressSlp(String src, File dest)
		throws IOException {
		this.src = src;
		this.dest = dest;
	}
	
	public void run() {
		try {
			uncompress();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.err.println("ディレクトリ\"" + src + "\"以下のファイルセットの" +
				"座標ファイルの出力に失敗しました。");
		}
	}
	
	public void uncompress()
		throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
			Uncompress.class.getResourceAsStream(src)));
		String[] line = new String[16];
		for (int i = 0; i < 16; i++) {
			line[i] = reader.readLine();
		}
		reader.close(); // 入力ファイルを閉じる
		String separator = System.setProperty("line.separator", "\r\n");
		BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
		// The first line sets the column count, so every other line must be at least that long or
		// charAt throws.
		int cnt = line[0].length();
		for (int i = 0; i < cnt; i++) {
			for (int j = 0; j < 16; j++) {
				writer.write(line[j].charAt(i));
			}
			writer.write(System.getProperty("line.separator"));
		}
		writer.close();
		System.setProperty("line.separator", separator);
	}
}
