/*
 * Parses and rebuilds the line form of a TO feature: an id, optional names, then three runs of
 * 11-digit references tagged DT, TT and KT. The constructor rejects any line that fails the
 * regular expression, then reads values at fixed offsets. toString emits the same layout.
 */
import java.util.ArrayList;

public class TOSalFeature {
	static private final String	DEFAULT_ID = "000000".intern();
	static private final String	DEFAULT_REF = "00000000000".intern();
	
	public String	idTO    = DEFAULT_ID;
	public String[]	strNMs  = new String[0];
	public String[]	refDTs  = new String[0];
	public String[]	refTTs  = new String[0];
	public String[]	refKTs  = new String[0];
	
	//正規表現を利用してSal形式をの解析する
	public TOSalFeature(){	}
	public TOSalFeature(String line){
		int	i,j;
		ArrayList list = new ArrayList();
		if (!line.matches("TO\\(ID\\{TO[0-9]{6}\\}\\)\\{(NM\\{.*\\})*(DT\\(IR\\{DK[0-9]{11}\\}\\))*(TT\\(IR\\{TK[0-9]{11}\\}\\))*(KT\\(IR\\{KK[0-9]{11}\\}\\))*\\}")) {
			throw new IllegalArgumentException("The line doesn't match with the format for TO feature: " + line);
		}
		idTO   = line.substring(8,14);
		// Offset 17 follows "TO(ID{TO", six digits and "}){". Names end at the first '}'.
		j = 17;
		while(line.startsWith("NM",j)){
			i = j + 3;
			j = line.indexOf("}",i);
			list.add(line.substring(i,j++));
		}
		strNMs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("DT",j)){
			// Each reference block is 21 characters (an 8-character tag, 11 digits, then "})"), so
			// the digits are at j+8 to j+19.
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refDTs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("TT",j)){
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refTTs = (String[])list.toArray(new String[0]);
		list.clear();
		while(line.startsWith("KT",j)){
			list.add(line.substring(j+8,j+19));
			j+=21;
		}
		refKTs = (String[])list.toArray(new String[0]);
	}
	public String toString(){
		StringBuffer str = new StringBuffer("TO(ID{TO").append(idTO).append("}){");
		int		size = strNMs.length;
		for(int i=0; i<size; i++){
			str.append("NM{").append(strNMs[i]).append('}');
		}
		size = refDTs.length;
		for(int i=0; i<size; i++){
			str.append("DT(IR{DK").append(refDTs[i]).append("})");
		}
		size = refTTs.length;
		for(int i=0; i<size; i++){
			str.append("TT(IR{TK").append(refTTs[i]).append("})");
		}
		size = refKTs.length;
		for(int i=0; i<size; i++){
			str.append("KT(IR{KK").append(refKTs[i]).append("})");
		}
		// Closes the outer brace opened right after the id.
		str.append("}");
		return str.toString();
	}
}
