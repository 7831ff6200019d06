/*
 * Rebuilds feature records from a column-packed text resource. The first line holds the record
 * count, and readID, readSR and readCV then consume the following lines in that order, filling the
 * shared SKSalFeature objects by character position. Each record is written through its toString
 * on its own CR LF line.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressSKSal {

	private String src;
	private File dest;
		
	public UncompressSKSal(String src, File dest)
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
				"水域界地物出力に失敗しました。");
		}
	}
	
	public void uncompress()
		throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
			Uncompress.class.getResourceAsStream(src)));
		int cnt = Integer.parseInt(reader.readLine());
		SKSalFeature[] features = new SKSalFeature[cnt];
		for (int i = 0; i < cnt; i++) {
			features[i] = new SKSalFeature();
		}
		// The call order must match the line layout, because each reader continues from the line
		// where the previous one stopped.
		readID(features, reader);
		readSR(features, reader);
		readCV(features, reader);
		reader.close();
		String separator = System.setProperty("line.separator", "\r\n");
		BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
		for (int i = 0; i < cnt; i++) {
			writer.write(features[i].toString());
			writer.write(System.getProperty("line.separator"));
		}
		writer.close();
		System.setProperty("line.separator", separator);
	}

	// 識別コードを読み取り
	public void readID(SKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String[] line = new String[6];
		// Column i across these six lines spells feature i's six-character ID. Each line therefore
		// needs at least as many characters as there are features, or charAt throws.
		for (int j = 0; j < 6; j++) {
			line[j] = reader.readLine();
		}
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < 6; j++) {
				buffer.append(line[j].charAt(i));
			}
			features[i].idSK = buffer.toString();
		}
	}

	// 利用区分を読み取り
	public void readSR(SKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			features[i].enumSR = line.charAt(i);
		}
	}
	
	// 直接参照識別子を読み取り
	public void readCV(SKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String[] line = new String[6];
		for (int j = 0; j < 6; j++) {
			line[j] = reader.readLine();
		}
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < 6; j++) {
				buffer.append(line[j].charAt(i));
			}
			features[i].idCV = buffer.toString();
		}
		// One character per feature gives its number of idDPs: a digit is the count itself, and
		// '*' takes the count from the next line. Example: "2*0" followed by "12" gives counts 2,
		// 12 and 0.
		line[0] = reader.readLine();
		for (int i = 0; i < cnt; i++) {
			int c = line[0].charAt(i);
			if (c == '*') {
				features[i].idDPs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].idDPs = new String[c - '0'];
			}
		}
		for (int j = 0; j < 6; j++) {
			line[j] = reader.readLine();
		}
		// k runs across all features' DP entries in order, so the six lines below hold one column
		// per entry. The example above needs 14 columns.
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			String[] idDPs = features[i].idDPs;
			for (int j = 0; j < idDPs.length; j++) {
				StringBuffer buffer = new StringBuffer();
				for (int m = 0; m < 6; m++) {
					buffer.append(line[m].charAt(k));
				}
				idDPs[j] = buffer.toString();
				k += 1;
			}
		}
	}
}
