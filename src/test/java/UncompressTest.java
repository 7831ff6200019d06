import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UncompressTest {
	private static final String USAGE = "usage: java -jar -mx400m [";
	private static final String NOT_A_FOLDER = "指定されたディレクトリ: ";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Starts main in a child JVM, since it always ends in System.exit; returns stdout and stderr. */
	private String[] runMain(String... args) throws Exception {
		File classes = new File(Uncompress.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] command = new String[7 + args.length];
		command[0] = java;
		command[1] = "-Dfile.encoding=UTF-8";
		command[2] = "-Dstdout.encoding=UTF-8";
		command[3] = "-Dstderr.encoding=UTF-8";
		command[4] = "-cp";
		command[5] = classes.getPath();
		command[6] = "Uncompress";
		System.arraycopy(args, 0, command, 7, args.length);
		File err = temp.newFile();
		Process process = new ProcessBuilder(command).redirectError(err).start();
		String out = read(process.getInputStream());
		assertEquals(0, process.waitFor());
		return new String[] {out, new String(Files.readAllBytes(err.toPath()), "UTF-8")};
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		for (int n; (n = in.read(data)) != -1;) {
			buffer.write(data, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void oneArgumentPrintsTheUsage() throws Exception {
		String[] printed = runMain(temp.getRoot().getPath());
		assertEquals("", printed[1]);
		assertTrue(printed[0].startsWith(USAGE));
	}

	@Test
	public void aMissingInputFolderIsNamedBeforeTheUsage() throws Exception {
		String missing = new File(temp.getRoot(), "no-such-folder").getPath();
		String[] printed = runMain(missing, temp.getRoot().getPath());
		assertTrue(printed[1].startsWith(NOT_A_FOLDER + missing + " "));
		assertTrue(printed[0].startsWith(USAGE));
	}

	@Test
	public void aMissingOutputFolderIsNamed() throws Exception {
		String missing = new File(temp.getRoot(), "no-such-folder").getPath();
		String[] printed = runMain(temp.getRoot().getPath(), missing);
		assertTrue(printed[1].startsWith(NOT_A_FOLDER + missing + " "));
	}

	@Test
	public void anAreaWithoutCorrectionDataAsksForItsPrefecturesProgramAndWritesNothing() throws Exception {
		File input = temp.newFolder("01100");
		Files.write(new File(input, "01100.slm").toPath(), "slm\r\n".getBytes("US-ASCII"));
		File output = temp.newFolder("out");

		String printed = ProgramOutput.of(new File[] {input}, output);

		assertTrue(printed, printed.contains(ProgramOutput.NEEDS_PREFECTURE_PROGRAM));
		assertEquals(Arrays.asList(), Arrays.asList(new File(output, "01100").list()));
	}
}
