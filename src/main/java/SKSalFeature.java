/**
 * Holds one SK record parsed from, and written back to, a single text line. The constructor
 * validates it with a regex and reads fields at fixed offsets up to the variable-length DP list,
 * and toString writes the same layout.
 */
public class SKSalFeature
{
   private static final String DEFAULT_ID = "000000".intern();
   private static final String DEFAULT_REF= "00000000000".intern();

   public String   idSK  = DEFAULT_ID;
   public int      enumSR= 0x20;
   public String   idCV  = DEFAULT_ID;
   public String[] idDPs= new String[0];

   
   public SKSalFeature(){}

   public SKSalFeature(String line)
   {
      // SR may only be 50..54, and the DP list may be empty.
      if(!line.matches("SK\\(ID\\{SK[0-9]{6}\\}\\)"
                        +"\\{SR\\{5[0-4]\\}CV\\(ID\\{CV[0-9]{6}\\}\\)"
                           +"\\{([0-9]{6}(,[0-9]{6})*)?\\}\\}"))
         throw new IllegalArgumentException("The line doesn't match with the format for SK feature: "+line);

      idSK = line.substring(8,14);
      enumSR = line.charAt(21);
      idCV = line.substring(31,37);
      // The DP list starts at 40; a '}' there means it is empty, otherwise "000001,000002" splits
      // into two ids.
      int endPos = line.indexOf('}',40);
      if(endPos==40)
         idDPs = new String[0];
      else
         idDPs = line.substring(40,endPos).split(",");
   }

   public String toString()
   {
      StringBuffer line = new  StringBuffer("SK(ID{SK");
      line.append(idSK).append("}){");

      // enumSR holds a character code, so it is cast back to the digit written after 5.
      line.append("SR{5").append((char) enumSR).append('}');
      line.append("CV(ID{CV").append(idCV).append("}){");
      int size = idDPs.length;
      if(size>0)
      {
         line.append(idDPs[0]);
         for(int i=1; i<size;i++)
            line.append(',').append(idDPs[i]);
      }
      
      line.append("}}");
      return line.toString();
   }
}//end class SKSalFeature
