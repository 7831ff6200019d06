/*
 * Parses and rebuilds the line form of a TS feature: an id, optional names, a PT id with one
 * six-digit value, an ND id and one GM reference. Values are cut at fixed offsets after the
 * regular-expression check, and toString writes them back in the same order.
 */
import java.util.ArrayList;

public class TSSalFeature {
	static private final String	DEFAULT_ID = "000000".intern();
	static private final String	DEFAULT_REF = "00000000000".intern();
	
	public String	idTS    = DEFAULT_ID;
	public String[]	strNMs  = new String[0];
	public String	idPT    = DEFAULT_ID;
	public String	idDP    = DEFAULT_ID;
	public String	idND	= DEFAULT_ID;
	public String	refGM   = DEFAULT_REF;
	
	//正規表現を利用してSal形式をの解析する
	public TSSalFeature(){	}
	public TSSalFeature(String line){
		int	i,j;
		ArrayList list = new ArrayList();
		if (!line.matches("TS\\(ID\\{TS[0-9]{6}\\}\\)\\{(NM\\{.*\\})*PT\\(ID\\{PT[0-9]{6}\\}\\)\\{[0-9]{6}\\}ND\\(ID\\{ND[0-9]{6}\\}\\)\\{GM\\(IR\\{PT[0-9]{11}\\}\\)\\}\\}")) {
			throw new IllegalArgumentException("The line doesn't match with the format for TS feature: " + line);
		}
		idTS   = line.substring(8,14);
		j = 17;
		while(line.startsWith("NM",j)){
			i = j + 3;
			j = line.indexOf("}",i);
			list.add(line.substring(i,j++));
		}
		strNMs = (String[])list.toArray(new String[0]);
		// From j after the names, the fixed tags set the offsets: PT id at j+8, the braced value
		// at j+17, ND id at j+32 (after "}ND(ID{ND"), and GM digits at j+49 to j+60.
		idPT = line.substring(j+8,j+14);
		idDP = line.substring(j+17,j+23);
		idND = line.substring(j+32,j+38);
		refGM = line.substring(j+49,j+60);
	}
	public String toString(){
		StringBuffer str = new StringBuffer("TS(ID{TS").append(idTS).append("}){");
		int		size = strNMs.length;
		for(int i=0; i<size; i++){
			str.append("NM{").append(strNMs[i]).append('}');
		}
		str.append("PT(ID{PT").append(idPT).append("}){");
		str.append(idDP);
		str.append("}ND(ID{ND").append(idND);
		str.append("}){GM(IR{PT").append(refGM).append("})}}");
		return str.toString();
	}
}
