/*
 * For each of the 16 SAL feature kinds, loads the class named by the kind plus "SalFeature" by
 * reflection and constructs it from a line. Valid lines must come back from toString exactly.
 * Lines with an empty CV list must give an idDPs array of length zero and be written back
 * unchanged. Each malformed line must make the constructor throw IllegalArgumentException.
 * CompAreaTest uses parse to check the lines the program writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

/**
 * The line parsers of the 16 SAL feature kinds: a valid line comes back unchanged from toString,
 * a malformed one is refused.
 */
public class SalFeatureTest {
	/** Kind, a valid line, a malformed line. */
	private static final String[][] LINES = {
		{"CM", "CM(ID{CM000001}){SR{92}NM{Hall}NM{Annex}PT(ID{PT000011}){000101}}",
			"CM(ID{CM000001}){SR{94}PT(ID{PT000011}){000101}}"},
		{"DK", "DK(ID{DK000001}){JT{11}YU{1C}SB{13}FI{1E}NM{Main St}KB{12}KB{345}HR(IR{HA13101000001})TR(IR{TO13101000002})YR(IR{YO13101000003})CV(ID{CV000001}){000201,000202}EG(ID{EG000001}){BD(IR{ND13101000001})BD(IR{ND13101000002})GM(IR{CV13101000001})}}",
			"DK(ID{DK000001}){JT{11}YU{1C}SB{13}FI{17}CV(ID{CV000001}){000201}EG(ID{EG000001}){BD(IR{ND13101000001})GM(IR{CV13101000001})}}"},
		{"DS", "DS(ID{DS000001}){NM{Bridge Rd}PT(ID{PT000031}){000301}ND(ID{ND000001}){GM(IR{PT13101000031})}}",
			"DS(ID{DS000001}){PT(ID{PT000031}){000301}ND(ID{ND000001}){GM(IR{CV13101000031})}}"},
		{"EK", "EK(ID{EK000001}){NM{Central}KN(IR{TK13101000001})KN(IR{TK13101000002})}",
			"EK(ID{EK000001}){KN(IR{TK13101000001})NM{Central}}"},
		{"GD", "GD(ID{GD000001}){SB{26}NM{Old Town}PT(ID{PT000041}){000401}KA(IR{GK13101000001})KA(IR{SK13101000002})}",
			"GD(ID{GD000001}){SB{21}PT(ID{PT000041}){000401}KA(IR{TK13101000001})}"},
		{"GK", "GK(ID{GK000001}){JT{28}SR{2C}CV(ID{CV000001}){000501,000502}}",
			"GK(ID{GK000001}){JT{27}SR{29}CV(ID{CV000001}){00050}}"},
		{"HA", "HA(ID{HA000001}){NM{Red Bridge}DH(IR{DK13101000001})TH(IR{TK13101000002})KH(IR{KK13101000003})}",
			"HA(ID{HA000001}){KH(IR{KK13101000003})DH(IR{DK13101000001})}"},
		{"KJ", "KJ(ID{KJ000001}){SR{61}NM{Hill Point}HK{123.45}PT(ID{PT000061}){000601}PD(ID{PD000001}){20260401}}",
			"KJ(ID{KJ000001}){SR{61}HK{12}PT(ID{PT000061}){000601}PD(ID{PD000001}){202604}}"},
		{"KK", "KK(ID{KK000001}){SB{55}NM{Blue River}HR(IR{HA13101000001})TR(IR{TO13101000002})CV(ID{CV000001}){000701}EG(ID{EG000001}){BD(IR{ND13101000011})BD(IR{ND13101000012})GM(IR{CV13101000001})}}",
			"KK(ID{KK000001}){SB{54}CV(ID{CV000001}){000701}EG(ID{EG000001}){BD(IR{ND13101000011})BD(IR{ND13101000012})GM(IR{CV13101000001})}}"},
		{"KO", "KO(ID{KO000001}){SR{81}NM{City School}JS{School}PT(ID{PT000081}){000801}}",
			"KO(ID{KO000001}){SR{81}PT(ID{PT000081}){000801}}"},
		{"KS", "KS(ID{KS000001}){PT(ID{PT000091}){000901}ND(ID{ND000001}){GM(IR{PT13101000091})}}",
			"KS(ID{KS000001}){PT(ID{PT000091}){000901}ND(ID{ND00001}){GM(IR{PT13101000091})}}"},
		{"SK", "SK(ID{SK000001}){SR{54}CV(ID{CV000001}){000111,000112}}",
			"SK(ID{SK000001}){SR{55}CV(ID{CV000001}){000111}}"},
		{"TK", "TK(ID{TK000001}){JT{41}SB{43}NM{Main Line}HR(IR{HA13101000002})TR(IR{TO13101000003})YR(IR{YO13101000004})ER(IR{EK13101000001})CV(ID{CV000001}){000121}EG(ID{EG000001}){BD(IR{ND13101000021})BD(IR{ND13101000022})GM(IR{CV13101000001})}}",
			"TK(ID{TK000001}){JT{43}SB{43}CV(ID{CV000001}){000121}EG(ID{EG000001}){BD(IR{ND13101000021})BD(IR{ND13101000022})GM(IR{CV13101000001})}}"},
		{"TO", "TO(ID{TO000001}){NM{North Tunnel}DT(IR{DK13101000001})TT(IR{TK13101000002})KT(IR{KK13101000003})}",
			"TO(ID{TO000001}){NM{North Tunnel}}x"},
		{"TS", "TS(ID{TS000001}){NM{West Jct}PT(ID{PT000131}){001301}ND(ID{ND000001}){GM(IR{PT13101000131})}}",
			"TS(ID{TSABCDEF}){PT(ID{PT000131}){001301}ND(ID{ND000001}){GM(IR{PT13101000131})}}"},
		{"YO", "YO(ID{YO000001}){NM{South Field}DY(IR{DK13101000001})TY(IR{TK13101000002})}",
			"TO(ID{YO000001}){NM{South Field}}"},
	};

	/** Kind and a valid line with an empty DP list, as toString writes a feature that has no DP IDs. */
	private static final String[][] NO_DP = {
		{"DK", "DK(ID{DK000001}){JT{11}YU{1C}SB{13}FI{17}CV(ID{CV000001}){}EG(ID{EG000001}){BD(IR{ND13101000001})BD(IR{ND13101000002})GM(IR{CV13101000001})}}"},
		{"GK", "GK(ID{GK000001}){JT{27}SR{29}CV(ID{CV000001}){}}"},
		{"KK", "KK(ID{KK000001}){SB{55}CV(ID{CV000001}){}EG(ID{EG000001}){BD(IR{ND13101000011})BD(IR{ND13101000012})GM(IR{CV13101000001})}}"},
		{"SK", "SK(ID{SK000001}){SR{50}CV(ID{CV000001}){}}"},
		{"TK", "TK(ID{TK000001}){JT{41}SB{43}CV(ID{CV000001}){}EG(ID{EG000001}){BD(IR{ND13101000021})BD(IR{ND13101000022})GM(IR{CV13101000001})}}"},
	};

	/** Parses the line with the given kind's XXSalFeature(String). */
	static Object parse(String kind, String line) throws Exception {
		try {
			// Class.forName takes the bare name, so the feature classes must sit in the default
			// package, and getConstructor requires a public constructor taking one String.
			return Class.forName(kind + "SalFeature").getConstructor(String.class).newInstance(line);
		} catch (InvocationTargetException e) {
			// newInstance wraps anything the constructor throws in InvocationTargetException;
			// unwrapping it lets callers catch IllegalArgumentException directly.
			throw (Exception) e.getCause();
		}
	}

	@Test
	public void validLinesComeBackUnchanged() throws Exception {
		for (int i = 0; i < LINES.length; i++) {
			// The DK row, for example, has two KB entries and HR, TR and YR all present, so
			// repeated and optional parts must keep their order through toString.
			assertEquals(LINES[i][1], parse(LINES[i][0], LINES[i][1]).toString());
		}
	}

	@Test
	public void anEmptyDpListIsReadAsNoDpIdsAndWrittenBack() throws Exception {
		for (int i = 0; i < NO_DP.length; i++) {
			Object feature = parse(NO_DP[i][0], NO_DP[i][1]);
			// getField finds only public fields, so idDPs must be public; "CV(ID{CV000001}){}"
			// must give a String array of length 0.
			assertEquals(NO_DP[i][0], 0, ((String[]) feature.getClass().getField("idDPs").get(feature)).length);
			assertEquals(NO_DP[i][1], feature.toString());
		}
	}

	@Test
	public void malformedLinesAreRefused() throws Exception {
		for (int i = 0; i < LINES.length; i++) {
			try {
				// Each malformed line differs from a valid form in a small visible way, such as a
				// five-digit ND ID in KS, a trailing x in TO, or a YO row that begins with TO.
				parse(LINES[i][0], LINES[i][2]);
				// fail throws AssertionError, which the catch below does not take, so an accepted
				// line fails the test; a NumberFormatException, being a subclass of
				// IllegalArgumentException, counts as a refusal.
				fail(LINES[i][0] + " took " + LINES[i][2]);
			} catch (IllegalArgumentException e) {
				// refused, as it should be
			}
		}
	}
}
