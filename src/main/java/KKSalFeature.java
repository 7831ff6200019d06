/*
 * Holds one KK record parsed from, and written back to, a single text line. After regex validation
 * the constructor moves one position through the names, the HR and TR references and the CV block,
 * whose DP list has variable length. It then reads the EG block at fixed offsets from the end of
 * that list. toString writes the fields back in the same order.
 */
import java.util.ArrayList;

public class KKSalFeature
{
   private static final String DEFAULT_ID  = "000000".intern();
   private static final String DEFAULT_REF = "00000000000".intern();

   public String idKK  = DEFAULT_ID;
   public int    enumSB= 0x20;
   public String[] strNMs= new String[0];
   public String[] refHRs= new String[0];
   public String[] refTRs= new String[0];
   public String   idCV  = DEFAULT_ID;
   public String[] idDPs= new String[0];
   public String   idEG  = DEFAULT_ID;
   /**
    * Each instance gets its own two-element array, which the constructor overwrites in place;
    * toString reads both elements.
    */
   public String[]   refBDs= {DEFAULT_REF,DEFAULT_REF};
   public String   refGM = DEFAULT_REF;

   
   public KKSalFeature(){}

   public KKSalFeature(String line)
   {
      if(!line.matches("KK\\(ID\\{KK[0-9]{6}\\}\\)"
                        +"\\{SB\\{5[5-9]\\}(NM\\{.*\\})*"
                        +"(HR\\(IR\\{HA[0-9]{11}\\}\\))*"
                        +"(TR\\(IR\\{TO[0-9]{11}\\}\\))*"
                        +"CV\\(ID\\{CV[0-9]{6}\\}\\)"
                           +"\\{([0-9]{6}(,[0-9]{6})*)?\\}"
                        +"EG\\(ID\\{EG[0-9]{6}\\}\\)"
                           +"\\{BD\\(IR\\{ND[0-9]{11}\\}\\)"
                              +"BD\\(IR\\{ND[0-9]{11}\\}\\)"
                              +"GM\\(IR\\{CV[0-9]{11}\\}\\)"
                           +"\\}"
                        +"\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for KK feature: "+line);

      idKK = line.substring(8,14);
      // enumSB keeps the character code of the second SB digit, for example '7' for SB{57}.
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
      list.clear();

      while(line.startsWith("HR",pos))
      {
         //HR(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         // HR and TR tags are 21 characters; pos+8 drops the HA or TO prefix, which toString adds
         // again.
         pos+= 21;
      }
      refHRs = (String[]) list.toArray(new String[0]);
      list.clear();

      while(line.startsWith("TR",pos))
      {
         //TR(IR{ref})
         list.add(line.substring(pos+8,pos+19));
         pos+= 21;
      }
      refTRs = (String[]) list.toArray(new String[0]);
      
      // CV(ID{CV is 8 characters, so idCV is at pos+8..pos+13 and the DP list starts after "}){"
      // at pos+17.
      idCV = line.substring(pos+8,pos+14);
      pos+= 17;//CV(ID{CV*}){
      int endPos = line.indexOf('}',pos);
      // A '}' right at pos means an empty list; otherwise "000001,000002" splits into two ids.
      if(endPos==pos)
         idDPs = new String[0];
      else
         idDPs = line.substring(pos,endPos).split(",");

      //EG(ID{EG*}){BD(IR{ref})BD(IR{ref})GM(IR{ref})}
      pos = endPos+1;
      // Counting from the EG tag, the id is at +8, the first BD digits at +25, the second at +46
      // and the GM digits at +67, each after an 8-character tag prefix that toString re-adds.
      idEG = line.substring(pos+8,pos+14);
      refBDs[0] = line.substring(pos+25,pos+36);
      refBDs[1] = line.substring(pos+46,pos+57);
      refGM = line.substring(pos+67,pos+78);
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("KK(ID{KK");
      line.append(idKK).append("}){");

      line.append("SB{5").append((char) enumSB).append('}');
      int size = strNMs.length;
      for(int i=0; i<size;i++)
         line.append("NM{").append(strNMs[i]).append('}');
      
      size = refHRs.length;
      for(int i=0; i<size;i++)
         line.append("HR(IR{HA").append(refHRs[i]).append("})");
      
      size = refTRs.length;
      for(int i=0; i<size;i++)
         line.append("TR(IR{TO").append(refTRs[i]).append("})");

      line.append("CV(ID{CV").append(idCV).append("}){");
      size = idDPs.length;
      if(size>0)
      {
         line.append(idDPs[0]);
         for(int i=1; i<size;i++)
            line.append(',').append(idDPs[i]);
      }

      line.append("}EG(ID{EG").append(idEG);
      line.append("}){BD(IR{ND").append(refBDs[0]);
      line.append("})BD(IR{ND").append(refBDs[1]);
      line.append("})GM(IR{CV").append(refGM).append("})}");

      line.append("}");
      return line.toString();
   }
}//end class KKSalFeature
