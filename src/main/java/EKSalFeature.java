/*
 * Holds one EK record that is parsed from, and written back to, a single text line. The
 * constructor checks the whole line with a regex first, so the offsets and tag scans after it can
 * assume a well-formed layout. toString emits the same layout, so its output parses back to the
 * same field values.
 */
import java.util.ArrayList;

public class EKSalFeature
{
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String             idEK  = DEFAULT_ID;
   public String[]           strNMs= new String[0];
   public String[]           refKNs= new String[0];
   
   public EKSalFeature(){}

   public EKSalFeature(String line)
   {
      if(!line.matches("EK\\(ID\\{EK[0-9]{6}\\}\\)"
                        +"\\{(NM\\{.*\\})*"
                        +"(KN\\(IR\\{TK[0-9]{11}\\}\\))*"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for EK feature: "+line);

      // The prefix EK(ID{EK is 8 characters, so the id sits at 8..13 and the first tag starts
      // after "}){" at 17.
      idEK = line.substring(8,14);
      int pos = 17;
      ArrayList list = new ArrayList(); 
      while(line.startsWith("NM",pos))
      {
         pos+= 3;//NM{
         int endPos = line.indexOf("}",pos);
         list.add(line.substring(pos,endPos));
         pos=endPos+1;
      }
      strNMs = (String[]) list.toArray(new String[0]);
      list.clear();

      while(line.startsWith("KN",pos))
      {
         //KN(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         // Each KN(IR{TK…}) tag is 21 characters; pos+8 keeps only its 11 digits, and toString
         // re-adds the TK prefix.
         pos+= 21;
      }
      refKNs = (String[]) list.toArray(new String[0]);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("EK(ID{EK");
      line.append(idEK).append("}){");

      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');
      size = refKNs.length;
      for(int i=0; i<size;i++)
         line.append("KN(IR{TK").append(refKNs[i]).append("})");

      line.append("}");
      return line.toString();
   }
}//end class EKSalFeature
