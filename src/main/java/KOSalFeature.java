/*
 * Holds one KO record parsed from, and written back to, a single text line. After regex validation
 * the constructor steps past the names and reads the free JS text up to its closing brace. It then
 * takes PT and DP at fixed distances after that brace. toString writes them back in the same
 * order.
 */
import java.util.ArrayList;

public class KOSalFeature
{
   private static final String DEFAULT_STR= "".intern();
   private static final String DEFAULT_ID = "000000".intern();
   private static final String DEFAULT_REF= "00000000000".intern();

   public String   idKO  = DEFAULT_ID;
   public int      enumSR= 0x20;
   public String[] strNMs= new String[0];
   public String   strJS = DEFAULT_STR;
   public String   idPT  = DEFAULT_ID;
   public String   idDP  = DEFAULT_ID;
   
   public KOSalFeature(){}

   public KOSalFeature(String line)
   {
      if(!line.matches("KO\\(ID\\{KO[0-9]{6}\\}\\)"
                        +"\\{SR\\{8[1-8]\\}(NM\\{.*\\})*"
                        +"JS\\{.*\\}"
                        +"PT\\(ID\\{PT[0-9]{6}\\}\\)"
                           +"\\{[0-9]{6}\\}"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for KO feature: "+line);

      idKO = line.substring(8,14);
      // enumSR keeps the character code of the second SR digit, for example '4' for SR{84}.
      enumSR = line.charAt(21);
      int pos = 23;
      ArrayList list = new ArrayList(); 
      while(line.startsWith("NM",pos))
      {
         pos+= 3;//NM{
         int endPos = line.indexOf("}",pos);
         list.add(line.substring(pos,endPos));
         pos=endPos+1;
      }
      strNMs = (String[]) list.toArray(new String[0]);

      pos+= 3;//JS{
      int endPos = line.indexOf('}',pos);
      // The JS text ends at the first '}'; the post-increment moves endPos past it so PT(ID{PT
      // starts there, which puts idPT at +8 and idDP at +17.
      strJS = line.substring(pos,endPos++);

      idPT = line.substring(endPos+8,endPos+14);
      idDP = line.substring(endPos+17,endPos+23);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("KO(ID{KO");
      line.append(idKO).append("}){");

      line.append("SR{8").append((char) enumSR).append('}');
      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');

      line.append("JS{").append(strJS).append('}');
      line.append("PT(ID{PT").append(idPT).append("}){");
      line.append(idDP).append("}}");
      return line.toString();
   }
}//end class KOSalFeature
