/*
 * Expands a binary run-length stream, opened as a class resource, into a text file of coordinate
 * points. createMHSlp reads a big-endian X and Y origin, then loops over readRecord, which decodes
 * a flag byte and uses readNumber for base-128 fields. Each record moves a grid cursor and writes
 * a run of points along X, one CR LF line each. run reports any failure to standard error.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class UncompressMHSlp {

	private String src;
	private File dest;
		
	public UncompressMHSlp(String src, File dest)
		throws IOException {
		this.src = src;
		this.dest = dest;
	}
	
	public void run() {
		try {
			createMHSlp();
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.err.println("ディレクトリ\"" + src + "\"以下のファイルセットの" +
				"標高値座標ファイルの出力に失敗しました。");
		}
	}
	
	public void createMHSlp()
		throws Exception {
		InputStream istream =
			Uncompress.class.getResourceAsStream(src);
		// The previous separator is saved so it can be put back; each line ends with this property's
		// value, so in CR LF. It is restored only when no exception is thrown.
		String separator = System.setProperty("line.separator", "\r\n");
		BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
		int b;
		// 開始点のX座標を読み取り
		if ((b = istream.read()) < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		// Big-endian: bytes 0x01 then 0x02 give 258.
		int x0 = (b << 8);
		if ((b = istream.read()) < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		x0 += b;
		// 開始点のY座標を読み取り
		if ((b = istream.read()) < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		int y0 = (b << 8);
		if ((b = istream.read()) < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		y0 += b;
		int x = 0; // 座標のX位置
		int y = 0; // 座標のY位置
		int record[] = new int[] { 0, 0, 0, 0 };
		while (readRecord(istream, record)) {
			// Bits 7-6 of the flag byte pick the X update: 0 sets X to rec[1], 1 steps right by
			// rec[1]+1, 2 steps left by the same amount, and 3 leaves X one past the last run's
			// final point. Bits 5-4 do the same for Y.
			switch ((record[0] >> 6) & 0x03) {
				case 0:
					x = record[1];
					break;
				case 1:
					x += record[1] + 1;
					break;
				case 2:
					x -= record[1] + 1;
					break;
			}
			switch ((record[0] >> 4) & 0x03) {
				case 0:
					y = record[2];
					break;
				case 1:
					y += record[2] + 1;
					break;
				case 2:
					y -= record[2] + 1;
					break;
			}
			// Example: flag 0x49 with second byte 0x23 gives rec = {0x49, 3, 0, 4}, so X moves
			// right by 4, Y is set to 0, and 5 points are written.
			int cnt = record[3] + 1;
			// Grid Y is scaled by 20000 and offset by the origin: y0 = 258 and y = 2 give 40258,
			// padded to "00040258". A value longer than eight characters makes substring throw.
			String strY = Integer.toString((y * 20000) + y0);
			strY = "00000000".substring(strY.length()) + strY;
			while (cnt-- > 0) {
				String strX = Integer.toString((x * 20000) + x0);
				writer.write("00000000".substring(strX.length())
					+ strX + strY);
				writer.write(System.getProperty("line.separator"));
				x++;
			}
		}
		istream.close();
		writer.close();
		System.setProperty("line.separator", separator);
	}

	// ランレングス符号を読み取り
	public static boolean readRecord(InputStream istream, int[] rec)
		throws Exception {
		// Returns false only when input ends before a flag byte. A low nibble below 8 is a mask:
		// bits 0-2 say whether rec[1..3] follow as base-128 numbers stored plus one, and absent
		// fields are 0. Nibbles 8-13 read a second byte whose two 4-bit halves, each plus one,
		// fill two fields. The third field is 0 for nibbles 8-10 and a base-128 number for nibbles
		// 11-13. Nibbles 14 and 15 throw.
		int b = istream.read();
		if (b < 0) {
			return false;
		}
		rec[0] = b;
		b &= 0x0F;
		if (b < 8) {
			if ((b & 0x01) == 0) {
				rec[1] = 0;
			} else {
				rec[1] = readNumber(istream) + 1;
			}
			if ((b & 0x02) == 0) {
				rec[2] = 0;
			} else {
				rec[2] = readNumber(istream) + 1;
			}
			if ((b & 0x04) == 0) {
				rec[3] = 0;
			} else {
				rec[3] = readNumber(istream) + 1;
			}
			return true;
		}
		int c = istream.read();
		if (c < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		switch (b) {
			case 8:
				rec[1] = 0;
				rec[2] = (c >> 4) + 1;
				rec[3] = (c & 0x0F) + 1;
				return true;
			case 9:
				rec[1] = (c >> 4) + 1;
				rec[2] = 0;
				rec[3] = (c & 0x0F) + 1;
				return true;
			case 10:
				rec[1] = (c >> 4) + 1;
				rec[2] = (c & 0x0F) + 1;
				rec[3] = 0;
				return true;
			case 11:
				rec[1] = readNumber(istream) + 1;
				rec[2] = (c >> 4) + 1;
				rec[3] = (c & 0x0F) + 1;
				return true;
			case 12:
				rec[1] = (c >> 4) + 1;
				rec[2] = readNumber(istream) + 1;
				rec[3] = (c & 0x0F) + 1;
				return true;
			case 13:
				rec[1] = (c >> 4) + 1;
				rec[2] = (c & 0x0F) + 1;
				rec[3] = readNumber(istream) + 1;
				return true;
			default:
				throw new IOException("予期しない値" + b + "を受け取りました。");
		}
	}
	
	// 7ビットずつの可変長数値を読み取り
	public static int readNumber(InputStream istream)
		throws Exception {
		int n = 0;
		int shift = 0;
		// Little-endian groups of seven bits, where a set high bit means more follow: bytes 0x85
		// 0x01 give 5 + (1 << 7) = 133. End of input arrives as -1, which ends the loop and
		// throws.
		int b = istream.read();
		while (0x7F < b) {
			n += (b & 0x7F) << shift;
			shift += 7;
			b = istream.read();
		}
		if (b < 0) {
			throw new IOException("予期しない位置でファイルが終了しました。");
		}
		return n + (b << shift);
	}
}
