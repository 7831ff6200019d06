/**
 * Holds one GK line: JT and SR codes, a CV id and a comma-separated list of DP ids.
 */
public class GKSalFeature
{
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String idGK  = DEFAULT_ID;
   public int    enumJT= 0x20;
   public int    enumSR= 0x20;
   public String idCV  = DEFAULT_ID;
   public String[] idDPs= new String[0];
   
   public GKSalFeature(){}

   public GKSalFeature(String line)
   {
      // The layout before the DP list has a fixed length, so absolute offsets are used. The check
      // allows an empty DP list.
      if(!line.matches("GK\\(ID\\{GK[0-9]{6}\\}\\)"
                        +"\\{JT\\{2[78]\\}SR\\{2[9ABC]\\}"
                        +"CV\\(ID\\{CV[0-9]{6}\\}\\)"
                           +"\\{([0-9]{6}(,[0-9]{6})*)?\\}"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for GK feature: "+line);

      idGK = line.substring(8,14);
      // JT is at 21 and SR at 27. Each one stores only its second character, as a char code; for
      // SR that is '9', 'A', 'B' or 'C'.
      enumJT = line.charAt(21);
      enumSR = line.charAt(27);
      idCV = line.substring(37,43);
      // The DP list starts after "CV(ID{CV" plus 6 digits plus "}){", which puts it at 46.
      int endPos = line.indexOf('}',46);
      if(endPos==46)
         idDPs = new String[0];
      else
         idDPs = line.substring(46,endPos).split(",");
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("GK(ID{GK");
      line.append(idGK).append("}){");

      line.append("JT{2").append((char) enumJT).append('}');
      line.append("SR{2").append((char) enumSR).append('}');
      line.append("CV(ID{CV").append(idCV).append("}){");
      int size = idDPs.length;
      // An empty idDPs array writes "{}" here, which the parser reads back as empty.
      if(size>0)
      {
         line.append(idDPs[0]);
         for(int i=1; i<size;i++)
            line.append(',').append(idDPs[i]);
      }
      line.append("}}");
      return line.toString();
   }
}//end class GKSalFeature
