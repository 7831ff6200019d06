/*
 * Converts one line of the TK feature text format into public fields and back. The constructor
 * first checks the whole line against a regular expression, so the fixed offsets that follow can
 * rely on the layout. Repeated blocks are walked with a moving index j, and toString writes the
 * same layout back.
 */
import java.util.ArrayList;

public class TKSalFeature {
	static private final String	DEFAULT_ID = "000000".intern();
	static private final String	DEFAULT_REF = "00000000000".intern();
	
	public String	idTK    = DEFAULT_ID;
	public int		enumJT  = 32;
	public int		enumSB  = 32;
	public String[]	strNMs  = new String[0];
	public String[]	refHRs  = new String[0];
	public String[]	refTRs  = new String[0];
	public String[]	refYRs  = new String[0];
	public String[]	refERs  = new String[0];
	public String	idCV    = DEFAULT_ID;
	public String[]	idDPs   = new String[0];
	public String	idEG    = DEFAULT_ID;
	public String[]	refBDs  = {DEFAULT_REF, DEFAULT_REF};
	public String	refGM   = DEFAULT_REF;
	
	//正規表現を利用してSal形式をの解析する
	public TKSalFeature(){	}
	public TKSalFeature(String line){
		int	i,j;
		ArrayList list = new ArrayList();
		if (!line.matches("TK\\(ID\\{TK[0-9]{6}\\}\\)\\{JT\\{4[12]\\}SB\\{4[3-7]\\}(NM\\{.*\\})*(HR\\(IR\\{HA[0-9]{11}\\}\\))*(TR\\(IR\\{TO[0-9]{11}\\}\\))*(YR\\(IR\\{YO[0-9]{11}\\}\\))*(ER\\(IR\\{EK[0-9]{11}\\}\\))*CV\\(ID\\{CV[0-9]{6}\\}\\)\\{([0-9]{6}(,[0-9]{6})*)?\\}EG\\(ID\\{EG[0-9]{6}\\}\\)\\{BD\\(IR\\{ND[0-9]{11}\\}\\)BD\\(IR\\{ND[0-9]{11}\\}\\)GM\\(IR\\{CV[0-9]{11}\\}\\)\\}\\}")) {
			throw new IllegalArgumentException("The line doesn't match with the format for TK feature: " + line);
		}
		idTK   = line.substring(8,14);
		// Keeps the character code of the second digit: for "JT{41}" that is '1', code 49.
		// toString casts it back and restores the leading 4.
		enumJT = line.charAt(21);
		enumSB = line.charAt(27);
		// Offset 29 is just past "SB{4x}". Each name runs from after "NM{" to the first '}', and
		// j++ steps past that brace.
		j = 29;
		while(line.startsWith("NM",j)){
			i = j + 3;
			j = line.indexOf("}",i);
			list.add(line.substring(i,j++));
		}
		strNMs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("HR",j)){
			// Each reference block, such as "HR(IR{HA" plus 11 digits plus "})", is 8 + 11 + 2 =
			// 21 characters. So the digits sit at j+8 to j+19, and the next block starts at j+21.
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refHRs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("TR",j)){
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refTRs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("YR",j)){
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refYRs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("ER",j)){
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refERs = (String[])list.toArray(new String[0]);
		idCV = line.substring(j+8,j+14);
		// Skipping "CV(ID{CV", six digits and "}){" (17 characters) reaches the list. A '}' right
		// there means an empty list, which is kept as an empty array rather than split's single
		// empty string.
		j += 17;
		i = line.indexOf('}',j);
		if (i == j) {
			idDPs = new String[0];
		}
		else {
			idDPs = line.substring(j,i).split(",");
		}
		j = i + 1;
		// From just after the list's '}', the fixed tags put the EG id at j+8 and the BD, BD and
		// GM digits at j+25, j+46 and j+67.
		idEG = line.substring(j+8,j+14);
		refBDs[0] = line.substring(j + 25, j + 36);
		refBDs[1] = line.substring(j + 46, j + 57);
		refGM     = line.substring(j + 67, j + 78);
	}
	public String toString(){
		StringBuffer str = new StringBuffer("TK(ID{TK").append(idTK).append("}){");
		str.append("JT{4").append((char)enumJT).append('}');
		str.append("SB{4").append((char)enumSB).append('}');
		int		size = strNMs.length;
		for(int i=0; i<size; i++){
			str.append("NM{").append(strNMs[i]).append('}');
		}
		size = refHRs.length;
		for(int i=0; i<size; i++){
			str.append("HR(IR{HA").append(refHRs[i]).append("})");
		}
		size = refTRs.length;
		for(int i=0; i<size; i++){
			str.append("TR(IR{TO").append(refTRs[i]).append("})");
		}
		size = refYRs.length;
		for(int i=0; i<size; i++){
			str.append("YR(IR{YO").append(refYRs[i]).append("})");
		}
		size = refERs.length;
		for(int i=0; i<size; i++){
			str.append("ER(IR{EK").append(refERs[i]).append("})");
		}
		str.append("CV(ID{CV").append(idCV).append("}){");
		size = idDPs.length;
		if (size > 0) {
			str.append(idDPs[0]);
			for (int i = 1; i < size; i++) {
				str.append(',').append(idDPs[i]);
			}
		}
		str.append("}EG(ID{EG").append(idEG);
		str.append("}){BD(IR{ND").append(refBDs[0]);
		str.append("})BD(IR{ND").append(refBDs[1]);
		str.append("})GM(IR{CV").append(refGM).append("})}}");
		return str.toString();
	}
}
