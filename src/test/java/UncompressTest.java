/*
 * Tests main's argument checks and the message for an area without correction data. The argument
 * tests start main in a child JVM through runMain, send its stdout and stderr to temporary files
 * decoded as UTF-8, and match the start of each stream. The last test runs the conversion in this
 * JVM through ProgramOutput.of and expects the prefecture-program message and an empty output
 * folder for area 01100.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UncompressTest {
	/**
	 * Both are prefixes only; the tests match them with startsWith.
	 */
	private static final String USAGE = "usage: java -jar -mx400m [";
	private static final String NOT_A_FOLDER = "指定されたディレクトリ: ";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Starts main in a child JVM, since it always ends in System.exit; returns stdout and stderr. */
	private String[] runMain(String... args) throws Exception {
		// The folder or jar Uncompress was loaded from becomes the child JVM's classpath.
		File classes = new File(Uncompress.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dfile.encoding=UTF-8", "-Dstdout.encoding=UTF-8", "-Dstderr.encoding=UTF-8",
				"-cp", classes.getPath(), "Uncompress"));
		command.addAll(Arrays.asList(args));
		File out = temp.newFile();
		File err = temp.newFile();
		// waitFor returns the child's exit code, which must be 0 even when main only prints an
		// error or the usage.
		assertEquals(0, new ProcessBuilder(command).redirectOutput(out).redirectError(err).start().waitFor());
		return new String[] {new String(Files.readAllBytes(out.toPath()), "UTF-8"),
				new String(Files.readAllBytes(err.toPath()), "UTF-8")};
	}

	@Test
	public void oneArgumentPrintsTheUsage() throws Exception {
		// A single argument is too few, so the usage goes to stdout and stderr stays empty.
		String[] printed = runMain(temp.getRoot().getPath());
		assertEquals("", printed[1]);
		assertTrue(printed[0].startsWith(USAGE));
	}

	@Test
	public void aMissingInputFolderIsNamedBeforeTheUsage() throws Exception {
		String missing = new File(temp.getRoot(), "no-such-folder").getPath();
		String[] printed = runMain(missing, temp.getRoot().getPath());
		// stderr begins with the missing folder's path followed by a space, and stdout still
		// begins with the usage.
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
		// list() returns null for a missing folder, which would make Arrays.asList throw, so the
		// folder must exist and hold no files.
		assertEquals(Arrays.asList(), Arrays.asList(new File(output, "01100").list()));
	}
}
