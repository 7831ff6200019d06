/**
 * Holds one KS record parsed from, and written back to, a single text line whose layout has no
 * variable parts. The constructor validates it with a regex and then cuts every field at fixed
 * offsets, and toString writes the same layout.
 */
public class KSSalFeature
{
   private static final String DEFAULT_ID = "000000".intern();
   private static final String DEFAULT_REF= "00000000000".intern();

   public String idKS  = DEFAULT_ID;
   public String   idPT  = DEFAULT_ID;
   public String   idDP  = DEFAULT_ID;
   public String idND  = DEFAULT_ID;
   public String   refGM = DEFAULT_REF;
   
   public KSSalFeature(){}

   public KSSalFeature(String line)
   {
      if(!line.matches("KS\\(ID\\{KS[0-9]{6}\\}\\)"
                        +"\\{PT\\(ID\\{PT[0-9]{6}\\}\\)\\{[0-9]{6}\\}"
                           +"ND\\(ID\\{ND[0-9]{6}\\}\\)\\{GM\\(IR\\{PT[0-9]{11}\\}\\)\\}\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for KS feature: "+line);

      // The offsets follow the fixed tag lengths, for example idPT at 25, after the 17-character
      // prefix and the 8-character PT(ID{PT; the GM digits at 66 drop their PT prefix.
      idKS = line.substring(8,14);
      idPT = line.substring(25,31);
      idDP = line.substring(34,40);
      idND = line.substring(49,55);
      refGM = line.substring(66,77);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("KS(ID{KS");
      line.append(idKS).append("}){");

      line.append("PT(ID{PT").append(idPT).append("}){");
      line.append(idDP);
      line.append("}ND(ID{ND").append(idND);
      line.append("}){GM(IR{PT").append(refGM).append("})}}");
      return line.toString();
   }
}//end class KSSalFeature
