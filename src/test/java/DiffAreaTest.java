/*
 * Tests area 13101, where the program patches the input folder's files with the jar's Diff/ data.
 * cdRom builds a made-up input folder with a two-line file for each Cons.PAT suffix and real CM
 * and YO feature lines. The first test expects unpatched files copied byte for byte, the .slm,
 * CM.sal and YO.sal changed as listed, and decoded MH files. The second checks that the area is
 * found below a parent folder while an output folder under the same parent is skipped. The third
 * checks that DiffData writes back the Diff/13101.diff resource's lines.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Area 13101, which the jar's Diff/ data patches.
 */
public class DiffAreaTest {
	private static final String[] CM = {
		"CM(ID{CM000001}){SR{91}NM{City Hall}PT(ID{PT000011}){000101}}",
		"CM(ID{CM000002}){SR{93}PT(ID{PT000012}){000102}}",
		"CM(ID{CM000003}){SR{91}NM{Library}PT(ID{PT000013}){000103}}",
	};
	private static final String[] YO = {
		"YO(ID{YO000001}){NM{East Field}}",
		"YO(ID{YO000002}){DY(IR{DK13101000001})}",
	};
	/** What the sample diff makes of the made-up .slm: its lines 1 and 2 with an empty line inserted. */
	private static final List<String> PATCHED_SLM = Arrays.asList("first line of .slm", "", "second line");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** A made-up CD-ROM folder 13101 in parent, holding the 18 files of Cons.PAT. */
	private static File cdRom(File parent) throws Exception {
		File area = new File(parent, "13101");
		area.mkdirs();
		// Each suffix gets "first line of" plus the suffix, then "second line"; for the .slm these
		// become PATCHED_SLM's first and third lines.
		for (int i = 0; i < Cons.PAT.length; i++) {
			write(new File(area, "13101" + Cons.PAT[i]), "first line of " + Cons.PAT[i], "second line");
		}
		// Cons.PAT includes CM.sal and YO.sal, so these calls replace the generic lines with
		// feature lines for the patch to act on.
		write(new File(area, "13101CM.sal"), CM);
		write(new File(area, "13101YO.sal"), YO);
		return area;
	}

	private static void write(File file, String... lines) throws Exception {
		// Written in the default charset, the same one ProgramOutput.lines reads with.
		Files.write(file.toPath(), Arrays.asList(lines), Charset.defaultCharset());
	}

	@Test
	public void patchesTheCdRomsFilesAndDecodesTheMhFiles() throws Exception {
		File input = cdRom(temp.getRoot());
		File output = temp.newFolder("out");

		ProgramOutput.of(new File[] {input}, output);

		File area = new File(output, "13101");
		assertEquals(20, area.list().length);
		for (int i = 0; i < Cons.PAT.length; i++) {
			// The three patched files are checked on their own below; every other file must equal
			// its input byte for byte.
			if (!Cons.PAT[i].equals(".slm") && !Cons.PAT[i].equals("CM.sal") && !Cons.PAT[i].equals("YO.sal")) {
				String name = "13101" + Cons.PAT[i];
				assertArrayEquals(name, Files.readAllBytes(new File(input, name).toPath()),
						Files.readAllBytes(new File(area, name).toPath()));
			}
		}
		// An inserted line keeps the colons in its text, and may be empty.
		assertEquals(PATCHED_SLM, ProgramOutput.lines(area, "13101.slm"));
		// The patch drops the second input line, puts the third first, keeps the first and appends
		// a new CM000004 line.
		assertEquals(Arrays.asList(CM[2], CM[0], "CM(ID{CM000004}){SR{92}NM{New Hall: Annex}PT(ID{PT000014}){000104}}"),
				ProgramOutput.lines(area, "13101CM.sal"));
		// A new YO000003 line goes before the two unchanged input lines.
		assertEquals(Arrays.asList("YO(ID{YO000003}){NM{North Field}}", YO[0], YO[1]), ProgramOutput.lines(area, "13101YO.sal"));
		// Diff/13101MH.cal: 0C 05 FF 03 81 2C FF 02
		assertEquals(Arrays.asList(
				"MH(ID{MH000001}){HK{12}PT(ID{PM000001}){000001}}",
				"MH(ID{MH000002}){HK{17}PT(ID{PM000002}){000002}}",
				"MH(ID{MH000003}){HK{14}PT(ID{PM000003}){000003}}",
				"MH(ID{MH000004}){HK{-286}PT(ID{PM000004}){000004}}",
				"MH(ID{MH000005}){HK{-284}PT(ID{PM000005}){000005}}"), ProgramOutput.lines(area, "13101MH.sal"));
		// Diff/13101MH.clp: start 012C 00C8 (300, 200), then 07 02 00 01 | 58 10 | B1 03
		assertEquals(Arrays.asList(
				"0006030000020200", "0008030000020200", "0010030000020200",
				"0014030000080200", "0016030000080200",
				"0008030000080200"), ProgramOutput.lines(area, "13101MH.slp"));
		// Only the two decoded MH files are checked for CR LF line ends.
		ProgramOutput.assertCrLfLines(area, "13101MH.sal");
		ProgramOutput.assertCrLfLines(area, "13101MH.slp");
	}

	@Test
	public void findsTheAreaBelowTheGivenFolderAndLeavesTheOutputFolderOut() throws Exception {
		// Neither cdrom nor out holds SAL data itself, so the search goes down into both.
		cdRom(temp.newFolder("cdrom"));
		File output = new File(temp.getRoot(), "out");
		// The output folder sits under the searched root and already holds a 13101.slm, so a
		// search that entered it would find a second area 13101.
		new File(output, "13101").mkdirs();
		write(new File(output, "13101/13101.slm"), "an earlier run");

		String printed = ProgramOutput.of(new File[] {temp.getRoot()}, output);

		// With limit -1 trailing empty pieces are kept, so pieces minus one counts occurrences; "x
		// 13101.slm y" splits into 2 pieces, count 1, meaning exactly one area was reported.
		assertEquals(printed, 1, printed.split("13101\\.slm ", -1).length - 1);
		// The stale "an earlier run" line has been replaced by the patched .slm.
		assertEquals(PATCHED_SLM, ProgramOutput.lines(new File(output, "13101"), "13101.slm"));
		assertEquals(CM[2], ProgramOutput.lines(new File(output, "13101"), "13101CM.sal").get(0));
	}

	@Test
	public void aDiffSetIsSavedWithTheResourcesLines() throws Exception {
		DiffData diff = new DiffData();
		// Both read and write are expected to report success for this area.
		assertTrue(diff.read("13101"));
		assertTrue(diff.write(temp.getRoot()));

		List<String> resource = new ArrayList<String>();
		// The reader uses the default charset, as ProgramOutput.lines does, so both sides decode
		// the same way.
		BufferedReader in = new BufferedReader(new InputStreamReader(Uncompress.class.getResourceAsStream("Diff/13101.diff")));
		for (String line; (line = in.readLine()) != null;) {
			resource.add(line);
		}
		in.close();
		// Lines are compared, so line endings are not part of this check.
		assertEquals(resource, ProgramOutput.lines(temp.getRoot(), "13101.diff"));
	}
}
