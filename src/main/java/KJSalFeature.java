/*
 * Holds one KJ record parsed from, and written back to, a single text line. After regex validation
 * the constructor steps past the names and reads the HK value up to its closing brace. It then
 * takes PT, DP and the optional PD block at fixed distances from that brace. toString writes them
 * back in that order.
 */
import java.util.ArrayList;

public class KJSalFeature
{
   private static final String DEFAULT_INT  = "0".intern();
   private static final String DEFAULT_DATE = "00000000".intern();
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String idKJ  = DEFAULT_ID;
   public int    enumSR= 0x20;
   public String[] strNMs= new String[0];
   public String   intHK = DEFAULT_INT;
   public String   idPT  = DEFAULT_ID;
   public String   idDP  = DEFAULT_ID;
   /**
    * idPD and datePD stay null when the line has no PD block, and toString writes that block only
    * when idPD is non-null.
    */
   public String   idPD  = null;
   public String   datePD= null;
   
   public KJSalFeature(){}

   public KJSalFeature(String line)
   {
      if(!line.matches("KJ\\(ID\\{KJ[0-9]{6}\\}\\)"
                        +"\\{SR\\{6[123]\\}(NM\\{.*\\})*"
                        +"HK\\{[-+]?[0-9]+(\\.[0-9]*)?\\}"
                        +"PT\\(ID\\{PT[0-9]{6}\\}\\)"
                           +"\\{[0-9]{6}\\}"
                           +"(PD\\(ID\\{PD[0-9]{6}\\}\\)"
                              +"\\{[0-9]{8}\\})?"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for KJ feature: "+line);

      idKJ = line.substring(8,14);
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

      pos+= 3;//HK{
      int endPos = line.indexOf('}',pos);
      // The post-increment leaves endPos just past HK's '}', which is the base for the fixed
      // offsets below; HK{-12.5} yields "-12.5".
      intHK = line.substring(pos,endPos++);

      idPT = line.substring(endPos+8,endPos+14);
      idDP = line.substring(endPos+17,endPos+23);
      // The PT/DP block is 24 characters, so a PD tag would start at endPos+24; inside it idPD is
      // at +32..+37 and the eight-digit date at +41..+48.
      if(line.startsWith("PD",endPos+24))
      {
         idPD = line.substring(endPos+32,endPos+38);
         datePD= line.substring(endPos+41,endPos+49);
      }
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("KJ(ID{KJ");
      line.append(idKJ).append("}){");

      line.append("SR{6").append((char) enumSR).append('}');
      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');

      line.append("HK{").append(intHK).append('}');
      line.append("PT(ID{PT").append(idPT).append("}){");
      line.append(idDP).append("}");
      if(idPD!=null)
      {
         line.append("PD(ID{PD").append(idPD).append("}){");
         line.append(datePD).append("}");
      }

      line.append("}");
      return line.toString();
   }
}//end class KJSalFeature
