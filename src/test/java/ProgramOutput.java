import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs the conversion in this JVM as main does, and returns what it printed on both streams.
 */
public class ProgramOutput {
	/** DataProcess's message for an area that this jar carries no correction data for. */
	public static final String NEEDS_PREFECTURE_PROGRAM = "\u5fc5\u8981\u306a\u90fd\u9053\u5e9c\u770c\u306e\u4fee\u6b63\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7528\u3044\u3066\u4e0b\u3055\u3044\u3002";

	public static String of(File[] input, File output) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Both streams go to one auto-flushing stream, so messages keep the order in which they
		// were printed.
		PrintStream capture = new PrintStream(buffer, true, "UTF-8");
		System.setOut(capture);
		System.setErr(capture);
		try {
			// The constructor does the conversion without main's System.exit, so it can run inside
			// the test JVM.
			new Uncompress(input, output);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString("UTF-8");
	}

	/** The lines of a file that the program wrote, in the platform's default encoding as it writes them. */
	public static List<String> lines(File folder, String name) throws Exception {
		return Files.readAllLines(new File(folder, name).toPath(), Charset.defaultCharset());
	}

	/** Asserts that every line of a file that the program decoded ends in CR LF. */
	public static void assertCrLfLines(File folder, String name) throws Exception {
		StringBuilder crLf = new StringBuilder();
		for (String line : lines(folder, name)) {
			crLf.append(line).append("\r\n");
		}
		// readAllLines drops line ends, so rebuilding every line with CR LF matches the raw text
		// only if no line ends in a bare LF and the last line is ended too.
		assertEquals(name, crLf.toString(), new String(Files.readAllBytes(new File(folder, name).toPath()), Charset.defaultCharset()));
	}
}
