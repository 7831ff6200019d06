/*
 * Tests the conversion of area 42201, whose output the program builds from the jar's Comp/
 * resources rather than from the input folder, and the timestamp rule for area 25201. The first
 * test runs ProgramOutput.of on a folder holding only a one-line .slm. It then checks the output
 * area's file count, the .slm against the resource byte for byte, the .slp, MH and per-kind .sal
 * lines against fixed lists, a parse and toString round trip for every .sal line, and CR LF
 * endings. The second test runs the conversion twice on the same .slm with two modification times
 * and compares the printed messages.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Area 42201, which is rebuilt whole from the jar's Comp/ data, and the rule that picks that path.
 */
public class CompAreaTest {
	/** Kind, then the lines that Comp/42201XX.cal gives. */
	private static final String[][] SAL = {
		{"CM", "CM(ID{CM000001}){SR{91}NM{Town Office}PT(ID{PT000021}){000201}}",
			"CM(ID{CM000002}){SR{92}PT(ID{PT000022}){000202}}"},
		{"DK", "DK(ID{DK000001}){JT{11}YU{1C}SB{13}FI{17}NM{Main St}KB{12}HR(IR{HA42201000001})CV(ID{CV000001}){000201}EG(ID{EG000001}){BD(IR{ND42201000001})BD(IR{ND42201000002})GM(IR{CV42201000001})}}",
			"DK(ID{DK000002}){JT{12}YU{1D}SB{14}FI{1A}TR(IR{TO42201000003})YR(IR{YO42201000004})CV(ID{CV000002}){000201,000202}EG(ID{EG000002}){BD(IR{ND42201000003})BD(IR{ND42201000004})GM(IR{CV42201000099})}}"},
		{"DS", "DS(ID{DS000001}){NM{Bridge Rd}PT(ID{PT000031}){000301}ND(ID{ND000001}){GM(IR{PT42201000031})}}",
			"DS(ID{DS000002}){PT(ID{PT000032}){000302}ND(ID{ND000002}){GM(IR{PT42201000032})}}"},
		{"EK", "EK(ID{EK000001}){NM{A}NM{B}NM{C}NM{D}NM{E}NM{F}NM{G}NM{H}NM{I}NM{J}KN(IR{TK42201000001})}",
			"EK(ID{EK000002}){NM{Central}}"},
		{"GD", "GD(ID{GD000001}){SB{21}NM{Old Town}PT(ID{PT000041}){000401}KA(IR{GK42201000001})}",
			"GD(ID{GD000002}){SB{26}PT(ID{PT000042}){000402}KA(IR{SK42201000002})KA(IR{GK42201000003})}"},
		{"GK", "GK(ID{GK000001}){JT{27}SR{29}CV(ID{CV000001}){000501}}",
			"GK(ID{GK000002}){JT{28}SR{2C}CV(ID{CV000002}){000501,000502}}"},
		{"HA", "HA(ID{HA000001}){NM{Red Bridge}DH(IR{DK42201000001})}",
			"HA(ID{HA000002}){TH(IR{TK42201000002})KH(IR{KK42201000003})}"},
		{"KJ", "KJ(ID{KJ000001}){SR{61}NM{Hill Point}HK{123.45}PT(ID{PT000061}){000601}PD(ID{PD000001}){20260401}}",
			"KJ(ID{KJ000002}){SR{63}HK{-7}PT(ID{PT000062}){000602}}"},
		{"KK", "KK(ID{KK000001}){SB{55}NM{Blue River}HR(IR{HA42201000001})CV(ID{CV000001}){000701}EG(ID{EG000001}){BD(IR{ND42201000011})BD(IR{ND42201000012})GM(IR{CV42201000001})}}",
			"KK(ID{KK000002}){SB{59}TR(IR{TO42201000002})CV(ID{CV000002}){000702}EG(ID{EG000002}){BD(IR{ND42201000013})BD(IR{ND42201000014})GM(IR{CV42201000002})}}"},
		{"KO", "KO(ID{KO000001}){SR{81}NM{City School}JS{School}PT(ID{PT000081}){000801}}",
			"KO(ID{KO000002}){SR{88}JS{Park}PT(ID{PT000082}){000802}}"},
		{"KS", "KS(ID{KS000001}){PT(ID{PT000091}){000901}ND(ID{ND000001}){GM(IR{PT42201000091})}}",
			"KS(ID{KS000002}){PT(ID{PT000092}){000902}ND(ID{ND000002}){GM(IR{PT42201000092})}}"},
		{"SK", "SK(ID{SK000001}){SR{50}CV(ID{CV000001}){000111}}",
			"SK(ID{SK000002}){SR{54}CV(ID{CV000002}){000111,000112}}"},
		{"TK", "TK(ID{TK000001}){JT{41}SB{43}NM{Main Line}ER(IR{EK42201000001})CV(ID{CV000001}){000121}EG(ID{EG000001}){BD(IR{ND42201000021})BD(IR{ND42201000022})GM(IR{CV42201000001})}}",
			"TK(ID{TK000002}){JT{42}SB{47}HR(IR{HA42201000002})CV(ID{CV000002}){000122}EG(ID{EG000002}){BD(IR{ND42201000023})BD(IR{ND42201000024})GM(IR{CV42201000002})}}"},
		{"TO", "TO(ID{TO000001}){NM{North Tunnel}DT(IR{DK42201000001})}",
			"TO(ID{TO000002}){TT(IR{TK42201000002})KT(IR{KK42201000003})}"},
		{"TS", "TS(ID{TS000001}){NM{West Jct}PT(ID{PT000131}){001301}ND(ID{ND000001}){GM(IR{PT42201000131})}}",
			"TS(ID{TS000002}){PT(ID{PT000132}){001302}ND(ID{ND000002}){GM(IR{PT42201000132})}}"},
		{"YO", "YO(ID{YO000001}){NM{South Field}DY(IR{DK42201000001})}",
			"YO(ID{YO000002}){TY(IR{TK42201000002})}"},
	};

	/**
	 * JUnit makes a new test instance per test, so each test gets its own temporary root and both
	 * can call newFolder("out") without a clash.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void rebuildsTheWholeSetFromTheJarsData() throws Exception {
		File input = temp.newFolder("42201");
		// The input holds only this .slm with arbitrary text, so every other output file, and the
		// .slm content checked below, has to come from the jar's Comp/ data.
		Files.write(new File(input, "42201.slm").toPath(), "the CD-ROM's slm\r\n".getBytes("US-ASCII"));
		File output = temp.newFolder("out");

		ProgramOutput.of(new File[] {input}, output);

		File area = new File(output, "42201");
		// The expected 20 files include the 16 kinds listed in SAL, each written as 42201XX.sal,
		// and 42201.slm, 42201.slp, 42201MH.sal and 42201MH.slp.
		assertEquals(20, area.list().length);
		ByteArrayOutputStream slm = new ByteArrayOutputStream();
		// The relative name is resolved against Uncompress's package, here the default package, so
		// it names Comp/42201.slm at the classpath root.
		InputStream in = Uncompress.class.getResourceAsStream("Comp/42201.slm");
		// Copies the resource one byte at a time until read returns -1 at its end.
		for (int b; (b = in.read()) != -1;) {
			slm.write(b);
		}
		in.close();
		// The comparison is on raw bytes, so line endings must match the resource exactly; this is
		// why the CR LF loop below skips the .slm.
		assertArrayEquals(slm.toByteArray(), Files.readAllBytes(new File(area, "42201.slm").toPath()));
		assertEquals(Arrays.asList("0002030000040400", "0004030000040400", "0006030000060400"),
				ProgramOutput.lines(area, "42201.slp"));
		for (int i = 0; i < SAL.length; i++) {
			List<String> written = ProgramOutput.lines(area, "42201" + SAL[i][0] + ".sal");
			// subList(1, length) drops the kind from each row, leaving the expected lines in file
			// order.
			assertEquals(Arrays.asList(SAL[i]).subList(1, SAL[i].length), written);
			for (int j = 0; j < written.size(); j++) {
				// Every written line must be one the kind's parser accepts and reproduces
				// unchanged; a refused line throws IllegalArgumentException and fails the test.
				assertEquals(written.get(j), SalFeatureTest.parse(SAL[i][0], written.get(j)).toString());
			}
		}
		// Comp/42201MH.cal: 14 FF 82 00 07
		assertEquals(Arrays.asList(
				"MH(ID{MH000001}){HK{20}PT(ID{PM000001}){000001}}",
				"MH(ID{MH000002}){HK{-492}PT(ID{PM000002}){000002}}",
				"MH(ID{MH000003}){HK{-499}PT(ID{PM000003}){000003}}"), ProgramOutput.lines(area, "42201MH.sal"));
		// Comp/42201MH.clp: start 0064 01F4 (100, 500), then 01 85 01 | 79 21
		assertEquals(Arrays.asList("0268010000000500", "0278010000000500", "0280010000000500", "0282010000000500"),
				ProgramOutput.lines(area, "42201MH.slp"));
		for (String name : area.list()) {
			// The .slm is left out because it was already compared byte for byte with the
			// resource.
			if (!name.equals("42201.slm")) {
				ProgramOutput.assertCrLfLines(area, name);
			}
		}
	}

	@Test
	public void shigaAsksForTheFirstPrintingProgramUnlessItsSlmIsStampedAtMidnight() throws Exception {
		// The message expected when the .slm's time is not at midnight.
		String firstPrinting = "\u6ecb\u8cc0\uff08\uff11\u5237\uff09\u7528\u306e\u4fee\u6b63\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7528\u3044\u3066\u4e0b\u3055\u3044\u3002";
		File input = temp.newFolder("25201");
		File slm = new File(input, "25201.slm");
		Files.write(slm.toPath(), "slm\r\n".getBytes("US-ASCII"));
		File output = temp.newFolder("out");
		Calendar stamp = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so the midnight stamp set later falls
		// exactly on 00:00:00.000 in the default time zone rather than keeping the current
		// milliseconds.
		stamp.clear();
		stamp.set(2026, Calendar.JUNE, 15, 12, 34, 56);
		// setLastModified returns false if the file system refuses the change; asserting it stops
		// the test before it checks behaviour for the wrong stamp.
		assertTrue(slm.setLastModified(stamp.getTimeInMillis()));

		String printed = ProgramOutput.of(new File[] {input}, output);
		assertTrue(printed, printed.contains(firstPrinting));

		// Only the time of day changes, so the second run differs from the first only in the stamp
		// being at midnight.
		stamp.set(2026, Calendar.JUNE, 15, 0, 0, 0);
		assertTrue(slm.setLastModified(stamp.getTimeInMillis()));

		printed = ProgramOutput.of(new File[] {input}, output);
		// At midnight the general prefecture-program message is printed in place of the
		// first-printing one.
		assertTrue(printed, printed.contains(ProgramOutput.NEEDS_PREFECTURE_PROGRAM));
		assertFalse(printed, printed.contains(firstPrinting));
		// list() returns null for a missing folder, so this also requires the area folder to
		// exist, holding no files after both runs.
		assertEquals(0, new File(output, "25201").list().length);
	}
}
