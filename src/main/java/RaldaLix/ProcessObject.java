/*
 * Reads a text file of processing requests and turns each line into a FileObjects holding graph
 * options. Each line is split on whitespace and scanned for flags: -6, -7 and -8 turn on CPU,
 * memory and IO GIFs. -P and -L take the next token as a profile name and output directory, and -B
 * and -E each join the next four tokens into a time string. The result maps each 0-based line
 * index to its FileObjects. It is also kept in the static fileObjectMap, which is replaced on
 * every call.
 */
package RaldaLix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ProcessObject
{
   /**
    * Replaced by a new map at the start of each loadProcessObject call, so a later call does not
    * see entries from an earlier file.
    */
   static Map fileObjectMap = new HashMap();


   /********************************************************************************

   FUNCTION: loadProcessObject
                                                                               

   This method loads the input file defined by the user
                                                                               

   PARAMETERS:          fileName -       the name of the input file
                        unixPlatform -   whether the platform is Unix
                                                                                       

   RETURNS:             map of input file line index to FileObjects

  ********************************************************************************/
  public static Map loadProcessObject(String fileName, boolean unixPlatform)
  {
     String token = null;
     String[] lineList = null;
     String profileName = null;
     String ioutputDir = null;
     String beginTime = null;    
     String endTime = null;
     String pMode = null;
     ArrayList al = new ArrayList();
     boolean processProfile = false;
     boolean processCpuGifs = false;
     boolean processMemoryGifs = false;
     boolean processIoGifs = false;

     // A missing or unreadable file leaves lineList null and returns this empty map after printing
     // a message.
     fileObjectMap = new HashMap();   /* a new map for each input file */

     /* Retrieve the preferences from the input file */
     try
     {
         /* Read the file into lineList */  
         lineList = readLines(fileName);
     }
     catch (IOException e)
     {
         System.out.println("Error. File not found. FileName = "+fileName);
     }

     if (lineList == null)
         return fileObjectMap;

     // Every line gets an entry, blank ones included; a blank line yields a FileObjects with all
     // defaults.
     for (int j=0; j < lineList.length; j++) 
     {   

         /* Initialize the profile processing flags */
         processProfile = false;
         processCpuGifs = false;
         processMemoryGifs = false;
         processIoGifs = false;

         ioutputDir = null;
         profileName = null;    
         beginTime = null;
         endTime = null;

         try
         {
             StringTokenizer st = new StringTokenizer(lineList[j]);
             // The token list is reused, so it is cleared here to stop tokens from the previous
             // line from carrying over.
             al.clear();
             while (st.hasMoreTokens())
             {
                  token = st.nextToken();
                 al.add(token);
             }
         }
         catch (NoSuchElementException n)
         {
             System.out.println("An exception occured in parseIOstat on line ");
         }
 
         /* Iterate through the input file command line parameters */
         try
         {
             for (int i=0; i < al.size(); i++)
             {
                 // Only the comparison copy is upper-cased, so "-p" and "-P" both match. Values
                 // taken from later tokens keep their original case.
                 pMode = (String)al.get(i);
                 pMode = pMode.toUpperCase();

                 if (pMode.equals("-6")) processCpuGifs = true;

                 if (pMode.equals("-7")) processMemoryGifs = true;

                 if (pMode.equals("-8")) processIoGifs = true;
        
                 // The loop does not skip tokens used as values, so a value such as "-8" after -P
                 // would also set its own flag.
                 if (pMode.equals("-P"))
                 {
                     processProfile = true;
                     try
                     {
                     // With -P as the last token, get throws and the catch leaves profileName
                     // null, while processProfile stays true.
                     profileName = (String)al.get(i+1);
                     }
                     catch (Exception e) { profileName = null; }
                 }

                 if (pMode.equals("-L"))
                 {
                     try
                     {
                     ioutputDir = (String)al.get(i+1);
                     }
                     catch (Exception e) { ioutputDir = null; }
                 }

                 // Needs four more tokens: "-B a b c d" gives "a b c d". With fewer, the exception
                 // jumps to the outer catch, so later tokens on that line are ignored. The
                 // FileObjects is still built from what was set so far.
                 if (pMode.equals("-B")) 
                     beginTime = ((String)al.get(i+1))+" "+((String)al.get(i+2))+" "+((String)al.get(i+3))+" "+((String)al.get(i+4));
         
                 if (pMode.equals("-E")) 
                     endTime = ((String)al.get(i+1))+" "+((String)al.get(i+2))+" "+((String)al.get(i+3))+" "+((String)al.get(i+4));
             }
         }

         catch(Exception e) 
         {
             System.out.println(">>> Failure to process input file parameters. Please check syntax.");
             System.out.println(">>> Input Error: " +e.getMessage());
         }

         /* Create the FileObjects container that contains processing instructions for profile processing */
         FileObjects fo = new FileObjects();
        
         // Only these fields are copied, so length and pMode keep the FileObjects defaults of 0
         // and null.
         fo.beginTime = beginTime;
         fo.endTime = endTime;
         fo.processCpuGifs = processCpuGifs;
         fo.processProfile = processProfile;
         fo.processIoGifs = processIoGifs;
         fo.processMemoryGifs = processMemoryGifs;
         fo.profileName = profileName;
         fo.ioutputDir = ioutputDir;

         /* place everything into the fileObjectMap */
         fileObjectMap.put(new Integer(j), fo);
     }

     return fileObjectMap; 
 
  }  /* End of loadProcessObject method */

  /**
   * Returns every line of the file in order, or an empty array for an empty file. FileReader
   * throws FileNotFoundException, an IOException, before the try, and the finally closes the
   * reader once it is open.
   */
  private static String[] readLines(String fileName) throws IOException
  {
     ArrayList lines = new ArrayList();
     BufferedReader reader = new BufferedReader(new FileReader(fileName));
     try
     {
         String line;
         while ((line = reader.readLine()) != null)
             lines.add(line);
     }
     finally
     {
         reader.close();
     }
     return (String[]) lines.toArray(new String[0]);
  }

}
