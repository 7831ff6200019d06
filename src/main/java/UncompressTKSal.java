/*
 * Rebuilds rail feature records from a column-packed text resource found at path + "/" + src.
 * uncompress reads the record count, then nine readers consume the following lines strictly in the
 * order called, each filling one group of fields on the shared TKSalFeature array. Fixed-width IDs
 * are stored column-wise, six or eleven lines with one character per feature or entry.
 * Variable-length lists are sized first by a per-feature count line. Each record is then written
 * through toString as its own CR LF line.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncompressTKSal {

	/**
	 * src serves both as part of the resource name and, in readEG, as the source of the
	 * five-character GM prefix.
	 */
	private File src, dest;
	private String path;
		
	public UncompressTKSal(String path, File src, File dest)
		throws IOException {
		this.src = src;
		this.dest = dest;
		this.path = path;
	}
	
	public void run() {
		try {
			uncompress();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.err.println("ディレクトリ\"" + src + "\"以下のファイルセットの" +
				"鉄道区間地物出力に失敗しました。");
		}
	}
	
	public void uncompress()
		throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
			Uncompress.class.getResourceAsStream(path + "/" + src.toString())));
		int cnt = Integer.parseInt(reader.readLine());
		TKSalFeature[] features = new TKSalFeature[cnt];
		for (int i = 0; i < cnt; i++) {
			features[i] = new TKSalFeature();
		}
		// Each reader starts at the line where the previous one stopped, so reordering these calls
		// misreads every later group.
		readID(features, reader);
		readEnums(features, reader);
		readNM(features, reader);
		readHR(features, reader);
		readTR(features, reader);
		readYR(features, reader);
		readER(features, reader);
		readCV(features, reader);
		readEG(features, reader);
		reader.close();
		// line.separator is a process-wide property, so any other code reading it before it is put
		// back also sees CR LF.
		String separator = System.setProperty("line.separator", "\r\n");
		BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
		for (int i = 0; i < cnt; i++) {
			writer.write(features[i].toString());
			writer.write(System.getProperty("line.separator"));
		}
		writer.close();
		System.setProperty("line.separator", separator);
	}

	// 鉄道区間IDを読み取り
	public void readID(TKSalFeature[] features, BufferedReader reader)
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
			features[i].idTK = buffer.toString();
		}
	}

	// 列車種別，記号区分を読み取り
	public void readEnums(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		// Two lines, one character per feature: the first gives enumJT and the second gives
		// enumSB.
		String lineT = reader.readLine();
		String lineS = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			features[i].enumJT = lineT.charAt(i);
			features[i].enumSB = lineS.charAt(i);
		}
	}

	// 鉄道区間名を読み取り
	public void readNM(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		// Counts use one character per feature, either a digit or '*' for a count on the next
		// line. All such extra lines come right after the count line and before the names, which
		// follow one per line in feature order.
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			int c = line.charAt(i);
			if (c == '*') {
				features[i].strNMs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].strNMs = new String[c - '0'];
			}
		}
		for (int i = 0; i < cnt; i++) {
			String[] strNMs = features[i].strNMs;
			for (int j = 0; j < strNMs.length; j++) {
				strNMs[j] = reader.readLine();
			}
		}
	}
	
	// 参照先駅識別子を読み取り
	public void readHR(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			int c = line.charAt(i);
			if (c == '*') {
				features[i].refHRs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].refHRs = new String[c - '0'];
			}
		}
		// Eleven lines carry the eleven-character IDs column by column. k indexes entries across
		// all features, so for counts 1 and 3, feature 0 takes column 0 and feature 1 takes
		// columns 1 to 3.
		String[] refHR = new String[11];
		for (int j = 0; j < 11; j++) {
			refHR[j] = reader.readLine();
		}
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			String[] refHRs = features[i].refHRs;
			for (int j = 0; j < refHRs.length; j++) {
				StringBuffer buffer = new StringBuffer();
				for (int m = 0; m < 11; m++) {
					buffer.append(refHR[m].charAt(k));
				}
				refHRs[j] = buffer.toString();
				k += 1;
			}
		}
	}
	
	// 参照先トンネル識別子を読み取り
	public void readTR(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			int c = line.charAt(i);
			if (c == '*') {
				features[i].refTRs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].refTRs = new String[c - '0'];
			}
		}
		String[] refTR = new String[11];
		for (int j = 0; j < 11; j++) {
			refTR[j] = reader.readLine();
		}
		// The layout matches readHR: a count line, extra lines for each '*', then eleven column
		// lines.
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			String[] refTRs = features[i].refTRs;
			for (int j = 0; j < refTRs.length; j++) {
				StringBuffer buffer = new StringBuffer();
				for (int m = 0; m < 11; m++) {
					buffer.append(refTR[m].charAt(k));
				}
				refTRs[j] = buffer.toString();
				k += 1;
			}
		}

	}
	
	// 参照先踏切識別子を読み取り
	public void readYR(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			int c = line.charAt(i);
			if (c == '*') {
				features[i].refYRs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].refYRs = new String[c - '0'];
			}
		}
		String[] refYR = new String[11];
		for (int j = 0; j < 11; j++) {
			refYR[j] = reader.readLine();
		}
		// k restarts at 0 because each group has its own eleven column lines.
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			String[] refYRs = features[i].refYRs;
			for (int j = 0; j < refYRs.length; j++) {
				StringBuffer buffer = new StringBuffer();
				for (int m = 0; m < 11; m++) {
					buffer.append(refYR[m].charAt(k));
				}
				refYRs[j] = buffer.toString();
				k += 1;
			}
		}
	}

	// 参照先その他識別子を読み取り
	public void readER(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String line = reader.readLine();
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			int c = line.charAt(i);
			if (c == '*') {
				features[i].refERs = new String[
					Integer.parseInt(reader.readLine())];
			} else {
				features[i].refERs = new String[c - '0'];
			}
		}
		String[] refER = new String[11];
		for (int j = 0; j < 11; j++) {
			refER[j] = reader.readLine();
		}
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			String[] refERs = features[i].refERs;
			for (int j = 0; j < refERs.length; j++) {
				StringBuffer buffer = new StringBuffer();
				for (int m = 0; m < 11; m++) {
					buffer.append(refER[m].charAt(k));
				}
				refERs[j] = buffer.toString();
				k += 1;
			}
		}
	}
	
	// 直接参照識別子を読み取り
	public void readCV(TKSalFeature[] features, BufferedReader reader)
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
		// After the six idCV lines, the DP counts follow in the same digit-or-'*' form, then six
		// column lines hold the DP IDs.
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
	
	// EG識別子，BD参照（2件），GM参照を読み取り
	public void readEG(TKSalFeature[] features, BufferedReader reader)
		throws Exception {
		String[] line = new String[11];
		// The array has eleven slots so it can be reused for the BD lines; only six are filled for
		// idEG.
		for (int j = 0; j < 6; j++) {
			line[j] = reader.readLine();
		}
		int cnt = features.length;
		for (int i = 0; i < cnt; i++) {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < 6; j++) {
				buffer.append(line[j].charAt(i));
			}
			features[i].idEG = buffer.toString();
		}
		for (int j = 0; j < 11; j++) {
			line[j] = reader.readLine();
		}
		// Each feature owns two consecutive columns: feature i's two BD references are columns 2i
		// and 2i+1, so these lines need twice as many characters as there are features.
		int k = 0;
		for (int i = 0; i < cnt; i++) {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < 11; j++) {
				buffer.append(line[j].charAt(k));
			}
			features[i].refBDs[0] = buffer.toString();
			k++;
			buffer = new StringBuffer();
			for (int j = 0; j < 11; j++) {
				buffer.append(line[j].charAt(k));
			}
			features[i].refBDs[1] = buffer.toString();
			k++;
		}
		// The default GM reference is the first five characters of the source file name followed
		// by idCV. A name shorter than five characters makes substring throw.
		String pre = src.getName().substring(0, 5);
		for (int i = 0; i < cnt; i++) {
			features[i].refGM = pre + features[i].idCV;
		}
		// 空行までは，レコード番号とGM参照の組で既定値を上書き
		line[0] = reader.readLine();
		// Each override is two lines, a zero-based record index and then the GM value. The list
		// must end with an empty line, and an index outside the array throws.
		while (line[0].length() > 0) {
			features[Integer.parseInt(line[0])].refGM = reader.readLine();
			line[0] = reader.readLine();
		}
	}
}
