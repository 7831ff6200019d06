/*
 * Holds one GD record parsed from, and written back to, a single text line. After regex validation
 * the constructor walks the line with one position counter through the SB code, the names, the
 * PT/DP pair and the KA references. toString writes the fields back in the same order.
 */
import java.util.ArrayList;

public class GDSalFeature
{
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String idGD  = DEFAULT_ID;
   public int    enumSB= 0x20;
   public String[] strNMs = new String[0];
   public String   idPT   = DEFAULT_ID;
   public String   idDP   = DEFAULT_ID;
   public String[] lrefKAs= new String[0];
   
   public GDSalFeature(){}

   public GDSalFeature(String line)
   {
      if(!line.matches("GD\\(ID\\{GD[0-9]{6}\\}\\)"
                        +"\\{SB\\{2[1-6]\\}(NM\\{.*\\})*PT\\(ID\\{PT[0-9]{6}\\}\\)"
                           +"\\{[0-9]{6}\\}(KA\\(IR\\{[GS]K[0-9]{11}\\}\\))*\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for GD feature: "+line);

      idGD = line.substring(8,14);
      // enumSB keeps the character code of the SB second digit, so SB{23} stores '3' (0x33), and
      // toString casts it back to a char.
      enumSB = line.charAt(21);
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

      // pos now points at PT(ID{PT, which is 8 characters, so idPT is at pos+8..pos+13 and the DP
      // digits follow "}){" at pos+17; adding 24 skips the whole block.
      idPT = line.substring(pos+8,pos+14);
      idDP = line.substring(pos+17,pos+23);
      pos+= 24;
      list.clear();

      while(line.startsWith("KA",pos))
      {
         //KA(IR{ref})
         list.add(line.substring(pos+6,pos+19));
         // The GK or SK prefix is kept here: KA(IR{GK00000000001}) stores GK00000000001, which is
         // why toString adds no prefix.
         pos+= 21;
      }
      lrefKAs = (String[]) list.toArray(new String[0]);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("GD(ID{GD");
      line.append(idGD).append("}){");

      line.append("SB{2").append((char) enumSB).append('}');
      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');

      line.append("PT(ID{PT").append(idPT).append("}){");
      line.append(idDP).append('}');

      size = lrefKAs.length;
      for(int i=0; i<size;i++)
         line.append("KA(IR{").append(lrefKAs[i]).append("})");

      line.append('}');
      return line.toString();
   }
}//end class GDSalFeature
