/*
 * Holds one HA record parsed from, and written back to, a single text line. The regex fixes the
 * tag order as names, then DH, TH and KH references. The constructor scans them in that order with
 * one shared position, and each loop stops at the first tag that does not match. toString writes
 * them in the same order.
 */
import java.util.ArrayList;

public class HASalFeature
{
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String             idHA  = DEFAULT_ID;
   public String[]           strNMs= new String[0];
   public String[]           refDHs= new String[0];
   public String[]           refTHs= new String[0];
   public String[]           refKHs= new String[0];
   
   public HASalFeature(){}

   public HASalFeature(String line)
   {
      if(!line.matches("HA\\(ID\\{HA[0-9]{6}\\}\\)"
                        +"\\{(NM\\{.*\\})*"
                        +"(DH\\(IR\\{DK[0-9]{11}\\}\\))*"
                        +"(TH\\(IR\\{TK[0-9]{11}\\}\\))*"
                        +"(KH\\(IR\\{KK[0-9]{11}\\}\\))*"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for HA feature: "+line);

      idHA = line.substring(8,14);
      // The prefix HA(ID{HA…}){ is 17 characters long, so child tags start at offset 17.
      int pos = 17;
      ArrayList list = new ArrayList(); 
      while(line.startsWith("NM",pos))
      {
         pos+= 3;//NM{
         // A name ends at the first '}' found after it.
         int endPos = line.indexOf("}",pos);
         list.add(line.substring(pos,endPos));
         pos=endPos+1;
      }
      strNMs = (String[]) list.toArray(new String[0]);
      // The list is reused between loops, so it must be cleared before each new reference kind.
      list.clear();

      while(line.startsWith("DH",pos))
      {
         //DH(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         // Each reference tag is 21 characters; pos+8 skips the tag and its DK prefix and keeps
         // only the 11 digits, which toString prefixes again.
         pos+= 21;
      }
      refDHs = (String[]) list.toArray(new String[0]);
      list.clear();
      
      while(line.startsWith("TH",pos))
      {
         //TH(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         pos+= 21;
      }
      refTHs = (String[]) list.toArray(new String[0]);
      list.clear();
      
      while(line.startsWith("KH",pos))
      {
         //KH(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         pos+= 21;
      }
      refKHs = (String[]) list.toArray(new String[0]);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("HA(ID{HA");
      line.append(idHA).append("}){");

      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');

      size = refDHs.length;
      for(int i=0; i<size;i++)
         line.append("DH(IR{DK").append(refDHs[i]).append("})");
      
      size = refTHs.length;
      for(int i=0; i<size;i++)
         line.append("TH(IR{TK").append(refTHs[i]).append("})");

      size = refKHs.length;
      for(int i=0; i<size;i++)
         line.append("KH(IR{KK").append(refKHs[i]).append("})");

      line.append("}");
      return line.toString();
   }
}//end class HASalFeature
