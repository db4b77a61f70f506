/*
 * Reads captured vmstat and iostat text output from the oswvmstat and oswiostat subdirectories of
 * a staging directory and turns it into time series held in static fields. parseOSW runs the steps
 * in order: determineIOstatConfig reads the first iostat file to learn platform, version and
 * device names, then parseIOstat (or parseIOstatAix) fills each registered device's lists, the
 * four compute methods average and rank the devices, and parseVmstat fills the vmstat lists. Each
 * parser splits a line into a token-to-column map, takes timestamps from lines holding a zzz
 * token, and fixes column positions once from the first header line it meets. The static sample
 * lists are only ever appended to, so a second run in the same JVM adds to the first. Other
 * helpers run commands, build and create output directories, and write vmstat rows through a JDBC
 * connection.
 */
package RaldaLix;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

public class OSWParser {

  /**
   * Id that the parse loops pass to every insert. setAnalysisID is an instance method, but it
   * changes this value for all callers.
   */
  static int analysisID;

  /**
   * Index of the line being parsed in the current file. The parse loops set it and error messages
   * report it; the AIX readers never set it.
   */
  static int lineK;
  /**
   * Set from the first token of a header line. parseIOstat branches on "AIX" and "Linux", and
   * parseVmstat overwrites it.
   */
  static String hostOs = "UNKNOWN";
  static String host = "UNKNOWN";
  /**
   * Fourth token of the vmstat header. Only parseVmstat sets it, and parseOSW upper-cases it for
   * the report.
   */
  static String hostName = "UNKNOWN";
  static String platform = "UNKNOWN";  // first token of the header line
  static String version = "UNKNOWN"; // only v2.x and v3.x support iostat
  /**
   * Both insertVmstat and correctTimeStamp dereference this directly, so it must hold an open
   * connection before either is called.
   */
  private static Connection conn = null;

  /**
   * One Date per vmstat sample whose timestamp parsed. The metric lists below gain an entry only
   * when their column exists, so indexes line up with this list only when every column is present.
   */
  static ArrayList vmTimeStampList   = new ArrayList();
  /**
   * Times of iostat samples whose marker parsed, appended by insertIOtimeStamp.
   */
  static ArrayList ioTimeStampList   = new ArrayList();
  static ArrayList procsRlist        = new ArrayList();
  static ArrayList procsBlist        = new ArrayList();
  static ArrayList procsWlist        = new ArrayList();
  static ArrayList cpuUslist         = new ArrayList();
  static ArrayList cpuSylist         = new ArrayList();
  static ArrayList cpuIdlist         = new ArrayList();
  static ArrayList memSwaplist       = new ArrayList();
  static ArrayList memFreelist       = new ArrayList();
  static ArrayList memSrlist         = new ArrayList();
  static ArrayList faultsInlist      = new ArrayList();
  static ArrayList faultsCslist      = new ArrayList();
  /**
   * Device name to average, ordered from highest to lowest; the compute methods replace these
   * maps.
   */
  static LinkedHashMap deviceAvgServiceTime =  new LinkedHashMap();
  static LinkedHashMap deviceAvgRdsPerSec =  new LinkedHashMap();
  static LinkedHashMap deviceAvgWrtsPerSec =  new LinkedHashMap();
  static LinkedHashMap deviceAvgPercentBusy =  new LinkedHashMap();
  /**
   * Per-device averages, not totals, keyed by device name. sortHashMapByValues removes every entry
   * it places, so these maps are empty once the compute methods finish.
   */
  static HashMap deviceTotalServiceTimeMap =  new HashMap();
  static HashMap deviceTotalRdsPerSecMap   =  new HashMap();
  static HashMap deviceTotalWrtsPerSecMap  =  new HashMap();
  static HashMap deviceTotalPercentBusyMap =  new HashMap();
  /**
   * Device name to DeviceObject. The config methods register the names, and insertIOstatLists
   * appends only to devices already present.
   */
  static Map deviceMap  =  new HashMap();


  /**
   * This method executes an OS command and captures the output from the command.
   * The output is returned in an array. This array contains each line of output
   * from the command. If the exitValue from the spawned process is nonzero and
   * ignore is 0, then the exit value and the command are displayed on STDERR.
   *
   * @param cmd  The command to execute
   * @param ignore  0 to report a nonzero exit value, any other value to suppress it
   **/

  // Execute a command and return the results
  public static String[] runCommand(String cmd, int ignore) throws IOException {

    String s = null;
    ArrayList list=new ArrayList();

    // Runtime.exec(String) splits cmd on whitespace and starts it without a shell, so pipes,
    // redirection and quotes in cmd are not interpreted.
    Process proc = Runtime.getRuntime().exec(cmd);
    InputStream istr = proc.getInputStream();
    BufferedReader br = new BufferedReader(new InputStreamReader(istr));

    // Standard output is read to the end before waitFor, so the child cannot stall on a full
    // output pipe. Standard error is never read.
    while ((s = br.readLine()) != null){
      list.add(s);
    }

    try {
      proc.waitFor();
    } catch (InterruptedException e) {
      System.err.println("process was interrupted");
    }

    int checkStatus = proc.exitValue();

    // A nonzero status is only reported. The collected lines are returned either way.
    if ( (checkStatus != 0) && (ignore == 0)  ){
      System.err.println( "exit value was " + checkStatus);
      System.err.println( "cmd was " + cmd);
      if (checkStatus == 2) {
        System.err.println( "This directory already exists. Rewriting...");
      }
    }

    br.close();

    return (String[]) list.toArray(new String[0]);
  }

  // List the names of the entries in a directory, sorted by name
  private static String[] listDirectory(File dir) throws IOException {
    // File.list returns null when dir is not a readable directory. Throwing here sends that case
    // into the callers' IOException handlers.
    String[] names = dir.list();
    if (names == null) {
      throw new IOException("Cannot list directory " + dir);
    }
    // Sorting by name sets the order in which files are parsed, so samples reach the lists in
    // file-name order.
    Arrays.sort(names);
    return names;
  }

  // Read all lines of a file
  private static String[] readLines(File file) throws IOException {
    ArrayList list = new ArrayList();
    // Decodes with the platform default charset. The finally block closes the reader even when a
    // read fails.
    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
    try {
      String s;
      while ((s = br.readLine()) != null) {
        list.add(s);
      }
    } finally {
      br.close();
    }
    return (String[]) list.toArray(new String[0]);
  }

  /**
   * Writes the static field, so the new id applies to every later parse in the JVM, not only to
   * this instance.
   */
  public void setAnalysisID(int newAnalysisID) {
    analysisID = newAnalysisID;
  }


  /**
   * Parses timeStamp with "MMM dd HH:mm:ss yyyy", the form getTimeStamp builds, and appends it to
   * vmTimeStampList. It then appends each non-null value as a Double to its own list.
   */
  public static void insertVmstatLists(long analysisId, String timeStamp,
                                    String procsR,    String procsB,    String procsW,       String memSwap,   String memFree,
                                    String memSr,     String faultsIn,  String faultsCs,     String cpuUs,     String cpuSy,
                                    String cpuId) {

    // SimpleDateFormat uses the default locale, so month abbreviations must match that locale.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
    Date date;

    try {
      date = sdf.parse(timeStamp);
      vmTimeStampList.add(date);
    } catch (ParseException n) {
      System.out.println("An exception occured in insertVmstatLists on line " + lineK);
      // A bad timestamp leaves every list untouched for this sample.
      return;
    }

    // A null value skips only its own list. A non-numeric value throws NumberFormatException out
    // to processVmstatData's catch, after the timestamp and any earlier lists have already grown.
    if (procsR     != null) procsRlist.add(Double.valueOf(procsR));
    if (procsB     != null) procsBlist.add(Double.valueOf(procsB));
    if (procsW     != null) procsWlist.add(Double.valueOf(procsW));
    if (cpuId      != null) cpuIdlist.add(Double.valueOf(cpuId));
    if (cpuUs      != null) cpuUslist.add(Double.valueOf(cpuUs));
    if (cpuSy      != null) cpuSylist.add(Double.valueOf(cpuSy));
    if (memSwap    != null) memSwaplist.add(Double.valueOf(memSwap));
    if (memFree    != null) memFreelist.add(Double.valueOf(memFree));
    if (memSr      != null) memSrlist.add(Double.valueOf(memSr));
    if (faultsIn   != null) faultsInlist.add(Double.valueOf(faultsIn));
    if (faultsCs   != null) faultsCslist.add(Double.valueOf(faultsCs));

  }





  public static void addDeviceToMap(String deviceName) {

   // A repeated name replaces the existing entry with a new empty DeviceObject, which drops any
   // values already stored for that device.
   deviceMap.put(deviceName, new DeviceObject());

  }





  public static TimeObject isValidDate(String timeStamp) {

  //This method determines if the date on the timestamp is valid or not.

  TimeObject to = new TimeObject();
  // The dd field accepts a one-digit day when parsing, so text such as "Jun 2 10:33:03" followed
  // by a four-digit year still passes.
  SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
  Date date;

  try {

    date = sdf.parse(timeStamp);
    to.validDate = true;
    to.date = date;
  }

  catch (ParseException n) {

  to.validDate = false;
  System.out.println("Timestamp Error. Expected format: Mon D HH:MM:SS YYYY.");
  System.out.println("Timestamp Error. Found format: " + timeStamp);
  }

  return to;
  }








  public static boolean insertIOtimeStamp(long analysisId, String timeStamp) {

    // A false return makes parseIOstat and parseIOstatAix clear their timeStamp, which keeps that
    // sample's device rows from being captured.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
    Date date;

    try {
      date = sdf.parse(timeStamp);
      ioTimeStampList.add(date);

    } catch (ParseException n) {

      System.out.println("Timestamp Error. Expected format: May 3 16:11:12 2006.");
      System.out.println("Timestamp Error. Found format: " + timeStamp);
      return false;
    }

    return true;
  }


  // Determine the data points for time series graph
  public static ContainerObject determineTimeSeriesDataPoints(Date startDate, Date stopDate, ContainerObject co) {

    // The two flags keep only the first match for each bound, so the scan assumes the list is in
    // time order.
    boolean firstPass = true;
    boolean secondPass = true;
    // If no sample is at or after startDate, startIndex stays 0.
    int startIndex = 0;
    int stopIndex = vmTimeStampList.size();   // no sample at or after the stop time: up to the last


      // Find the first samples at or after the start and stop times
    for (int i = 0; i < vmTimeStampList.size(); i++) {

      Date time = (Date) vmTimeStampList.get(i);

      if ( (time.after(startDate) || time.equals(startDate)) && firstPass) {
        // Example: for samples at 10:00, 10:05 and 10:10, a start of 10:03 and a stop of 10:07
        // give startIndex 1 and stopIndex 2. A stop of 11:00 leaves stopIndex at 3, the list size.
        startIndex = i;
        firstPass = false;
      }

      if ( (time.after(stopDate) || time.equals(stopDate)) && secondPass) {
        stopIndex = i;
        secondPass = false;
      }

    }

    // Writes into the caller's container and returns that same object.
    co.startIndex = startIndex;
    co.stopIndex = stopIndex;

    return co;
  }





  /**
   * Stores a row only for a device already registered by the config methods; rows for any other
   * name are dropped. Each field is parsed on its own, and a null value (NullPointerException) or
   * non-numeric value (NumberFormatException) stores 0. As a result the four lists always grow
   * together, one entry per stored row.
   */
  public static void insertIOstatLists(long analysisId,    String ioReadsPerSec,  String ioWritesPerSec,
                                       String ioServiceTime, String ioPercentBusy, String ioDeviceName) {

    //Store in Device Object

    if ( deviceMap.containsKey(ioDeviceName ) ) {

      DeviceObject dob = (DeviceObject) deviceMap.get(ioDeviceName);

      try {
        dob.ioReadsPerSecList.add(Double.valueOf(ioReadsPerSec));
      } catch(Exception e) {
         dob.ioReadsPerSecList.add(new Double(0));
      }

      try {
        dob.ioWritesPerSecList.add(Double.valueOf(ioWritesPerSec));
      } catch(Exception e) {
         dob.ioWritesPerSecList.add(new Double(0));
      }

      try {
        dob.ioServiceTimeList.add(Double.valueOf(ioServiceTime));
      } catch(Exception e) {
         dob.ioServiceTimeList.add(new Double(0));
      }

      try {
        dob.ioPercentBusyList.add(Double.valueOf(ioPercentBusy));
      } catch(Exception e) {
         dob.ioPercentBusyList.add(new Double(0));

      }

      // Puts the same object back under the same key; the lists were already changed in place.
      deviceMap.put(ioDeviceName, dob);
    }

  }







  public static boolean determineRunPlatform() {

    String command = null;
    boolean unixPlatform = true;

    // Only an IOException from starting /bin/uname, such as when the file does not exist, counts
    // as non-Unix. A nonzero exit status still returns true, and the output is ignored.
    command = "/bin/uname";

    try {
      runCommand(command, 0);
    } catch (IOException e) {
      unixPlatform = false;
    }

    return unixPlatform;
  }



  public static void insertVmstat(long analysisId, String timeStamp,
                                    String procsR,    String procsB,    String procsW,       String memSwap,   String memFree,
                                    String memSr,     String faultsIn,  String faultsCs,     String cpuUs,     String cpuSy,
                                    String cpuId) throws SQLException {

    // The insert has no column list, so the table's column order must be id, timestamp, then the
    // eleven metrics in the order of the values array.
    PreparedStatement stmt = conn.prepareStatement(
        "insert into vmstat values (?, to_date(?, 'month dd hh24:mi:ss yyyy'), ?,?,?,?,?,?,?,?,?,?,?)");

    // Parameter 1 is the id and 2 the timestamp text, converted by to_date. Array element i binds
    // to parameter i + 3, covering parameters 3 to 13.
    String[] values = {procsR, procsB, procsW, memSwap, memFree, memSr, faultsIn, faultsCs, cpuUs, cpuSy, cpuId};

    stmt.setLong(1, analysisId);
    stmt.setString(2, timeStamp);
    for (int i = 0; i < values.length; i++) {
      // A null becomes a NUMERIC SQL NULL. Any other text goes through BigDecimal, which throws
      // NumberFormatException on non-numeric text.
      if (values[i] == null) {
        stmt.setNull(i + 3, Types.NUMERIC);
      } else {
        stmt.setBigDecimal(i + 3, new BigDecimal(values[i]));
      }
    }

    stmt.executeUpdate();
    stmt.close();

  }







  // Get the name of the directory where the GIF files are located
  public static String getDirectoryName(boolean unixPlatform, ArrayList vmTimeStampList, int startIndex, Date startTime, boolean profile) {

    // The epoch seconds at call time make the name unique for calls made more than a second apart.
    long currentTime = System.currentTimeMillis()/1000;
    String sTime = Long.toString(currentTime);

    String dirName = null;
    String junk = null;
    String profileDirName = null;
    String timeStamp = null;
    Date jstartTime;

    // With no startTime, the sample time at startIndex is used. The vmTimeStampList parameter
    // hides the static field of the same name.
    if (startTime == null ){
      jstartTime = (Date) vmTimeStampList.get(startIndex);
    } else {
      jstartTime = startTime;
    }


    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth token is HH:mm:ss
    // and the substrings take hours, minutes and seconds.
    String s = jstartTime.toString();


    try {
      StringTokenizer st = new StringTokenizer(s);

      junk = st.nextToken();    /* day of the week (e.g. Fri) */
      String month = st.nextToken();    /* month (e.g. Jun) */
      String day = st.nextToken();    /* day (e.g. 2) */
      String time = st.nextToken();    /* time (e.g. 10:33:03) */

      String t1 = time.substring(0, 2);
      String t2 = time.substring(3, 5);
      String t3 = time.substring(6, 8);

      // Example: month Jun, day 02 and time 10:33:03 with sTime 1000 give "Jun02103303_1000". The
      // year and time zone are left out.
      timeStamp = month + day + t1 + t2 + t3;
      dirName = timeStamp + "_" + sTime;
      junk = "";

    }

    catch (NoSuchElementException n)
    {
      // If the string has too few tokens, the name is the seconds alone.
      dirName = sTime;
    }

    // For a profile the bare name is returned. Otherwise the name is placed under gif, using the
    // separator chosen by the platform flag.
    if  (profile == true) {
      profileDirName = dirName;
    }  else if (unixPlatform) {
       profileDirName = "gif/" + dirName;
    } else {
       profileDirName = "gif\\" + dirName;
    }

   return profileDirName;
  }

  public static String getTimeString(Date startTime) {

    String timeStamp = null;

    // Reorders Date.toString into "MMM dd HH:mm:ss yyyy", dropping the weekday and time zone. That
    // is the pattern the date parsers in this class read back.
    String s = startTime.toString();

    try {
      StringTokenizer st = new StringTokenizer(s);

      String junk = st.nextToken();    /* day of the week (e.g. Fri) */
      String month = st.nextToken();    /* month (e.g. Jun) */
      String day = st.nextToken();    /* day (e.g. 2) */
      String time = st.nextToken();    /* time (e.g. 10:33:03) */
      junk = st.nextToken();    /* Time Zone */
      String year = st.nextToken();    /* year (e.g. 2006) */

      timeStamp = month + " " + day + " " + time + " " + year;

    }

    catch (NoSuchElementException n)
    {

    }

    // If a token is missing, timeStamp is still null and null is returned.
    return timeStamp;
  }


  // Create the directory for the GIF files
  public static void createGifDirectory(boolean unixPlatform, String dname) throws IOException {

    String dirName = null;

    try {

      if (unixPlatform) {
       // The name always goes under gif, and mkdirs below also creates gif itself if it is absent.
       dirName = "gif/" + dname;
      } else {
       dirName = "gif\\" + dname;
      }

      File dir = new File(dirName);
      // mkdirs returns false when the directory already exists, and the isDirectory check lets
      // that case pass.
      if (!dir.mkdirs() && !dir.isDirectory()) {
        throw new IOException("Cannot create directory " + dirName);
      }

    } catch (IOException e) {
      // The failure is only printed. The declared IOException never reaches the caller from this
      // method.
      System.out.println("Create directory " + dirName + " failed.");
    }
  }

  // Create the given directory
  public static void createDirectory(boolean unixPlatform, String dirName) throws IOException {

    try {

      File dir = new File(dirName);
      // On Unix, mkdir creates only the last path level, so the parent must already exist.
      // Otherwise mkdirs creates every missing level.
      boolean created = unixPlatform ? dir.mkdir() : dir.mkdirs();

      if (!created && !dir.isDirectory()) {
        throw new IOException("Cannot create directory " + dirName);
      }

    } catch (IOException e) {
      System.out.println("Create directory " + dirName + " failed.");
    }
  }







  public static void correctTimeStamp(long analysisId) throws SQLException {

    //This method adds two seconds (2/86400 of a day) to every vmstat timestamp of the analysis.

    Statement stmt = conn.createStatement();

    // Affects every vmstat row with this anal_id, so calling it twice shifts those rows by four
    // seconds. The id is concatenated into the SQL text as a long.
    String updateText = "update vmstat set timestamp = timestamp + (2/86400) where anal_id = " + analysisId;

    stmt.executeUpdate(updateText);
    stmt.close();


  }


  // Extract the timestamp from a zzz marker line
  public static String getTimeStamp(String str) {

    String junk = null;
    String timeStamp = null;

    try {
      // Needs at least seven whitespace tokens. Tokens one, two and six are skipped, and month,
      // day, time and year are joined with single spaces into the "MMM dd HH:mm:ss yyyy" form.
      StringTokenizer st = new StringTokenizer(str);

      junk = st.nextToken();    /* zzz */
      junk = st.nextToken();    /* *** */
      String month = st.nextToken();    /* month (e.g. Jun) */
      String day = st.nextToken();    /* day (e.g. 2) */
      String time = st.nextToken();    /* time (e.g. 10:33:03) */
      junk = st.nextToken();    /* Time Zone */
      String year = st.nextToken();    /* year (e.g. 2006) */

      timeStamp = month + " " + day + " " + time + " " + year;

      return timeStamp;

    }

    catch (NoSuchElementException n)
    {
      // timeStamp is assigned only after all tokens are read, so a short line makes this return
      // null.
      System.out.println("An invalid timeStamp was found on line " + lineK);
      return timeStamp;
    }

  }


 public static Map buildIndexMap(Map mapToken)  {

    // Copies the entries into a new map. Callers clear and refill mapToken on every line, which
    // would otherwise erase the saved header columns.
    Map mapIndex = new HashMap();
    Set st = mapToken.entrySet();
    Iterator p = st.iterator();

    while (p.hasNext()) {

      Map.Entry me = (Map.Entry)p.next();
      mapIndex.put(me.getKey(), me.getValue());

   }

    return mapIndex;
 }






  public static void parseVmstat(String stagingDir, boolean unixPlatform) {

    String timeStamp = null;
    String fileName = null;
    // This local hides the static platform field. The header still sets the static hostOs, version
    // and hostName.
    String platform = "UNKNOWN";
    String[] fileList = null;
    String[] lineList = null;
    int lineCounter = -1;
    Map mapToken = new HashMap(); // used for token
    Map mapIndex = new HashMap(); // used for index
    ArrayList list=new ArrayList();
    String token = null;
    boolean firstTime = true;
    boolean vmstatTrigger = false;
    String junk = null;
    boolean captureHeader = true;


    try {

      System.out.println();

      // Every file in oswvmstat is parsed, in name order.
      fileList = listDirectory(new File(stagingDir, "oswvmstat"));

      for (int i = 0; i < fileList.length; i++) {
        fileName = fileList[i];

        System.out.println("Parsing file " + fileName + " ...");

        if ( fileName != null) {

          lineList = readLines(new File(new File(stagingDir, "oswvmstat"), fileName));

          lineCounter = -1;

          // captureHeader stays true until a first line yields all four tokens. The header is
          // therefore taken from the first file that has a full one, and headers of later files
          // are skipped.
          if ( (captureHeader) && (lineList.length > 0)) {

            try
            {
              StringTokenizer st = new StringTokenizer(lineList[0]);

              // Tokens are 1 platform, 2 skipped, 3 version, 4 host. They are assigned one by one,
              // so a short line can set hostOs but leave version and hostName unchanged.
              platform = st.nextToken();    /* platform */
              hostOs = platform;
              junk = st.nextToken();
              version = st.nextToken();      /* version */
              hostName = st.nextToken();    /* host */
              captureHeader = false;
            }

            catch (NoSuchElementException n)
            {
              platform = "UNKNOWN";
            }


          }


          // Reset for each file, so a header near the end of one file cannot select a row in the
          // next file.
          vmstatTrigger = false;

          for (int j = 0; j < lineList.length; j++) {
            // lineCounter counts lines since the most recent "r" header. It is incremented before
            // the header check resets it to 0.
            lineCounter++;
            lineK  = j;

           // Convert this line list to token map

            try
            {
              StringTokenizer st = new StringTokenizer(lineList[j]);

              mapToken.clear();
              int mapTokenIndex = 0;

              while(st.hasMoreTokens()) {

                token = st.nextToken();
                // When a token repeats on a line, it keeps the index of its last occurrence.
                mapToken.put(token, new Integer(mapTokenIndex));
                mapTokenIndex++;
              }
            } catch (NoSuchElementException n) {
                 System.out.println("An exception occured in parseVmstat on line " + lineK);
            }



            if (mapToken.containsKey("zzz")) {
              // The timestamp carries over to every sample until the next marker line. If the
              // marker is malformed, it becomes null.
              timeStamp = getTimeStamp(lineList[j]);
            }

            // Any line containing the token "r" is treated as the vmstat header.
            if (mapToken.containsKey("r")) {
              vmstatTrigger = true;
              lineCounter = 0;

              // Column positions come from the first header of the whole run and are reused for
              // every file.
              if (firstTime) {
                mapIndex = buildIndexMap(mapToken);
                firstTime = false;
              }

            }

            if ((lineCounter == 3) &&  (vmstatTrigger == true)) {

            // Convert this line list to map
              try {

                list.clear();

                StringTokenizer st = new StringTokenizer(lineList[j]);

                // This section builds the list

                while(st.hasMoreTokens()) {
                  token = st.nextToken();
                  list.add(token);
                }

                // Passes the static analysisID, not a parameter.
                processVmstatData(mapIndex, list, timeStamp, analysisID);

              } catch (NoSuchElementException n) {
                   System.out.println("An exception occured in parseVmstat on line " + lineK);
              }

              vmstatTrigger = false;
            }
          }
        }
      }

    } catch (IOException e) {
      System.out.println("An IOexception occured in parseVmstat on line " + lineK);
    }
  }


  public static boolean determineIOstatConfig(String stagingDir, boolean unixPlatform) {

    String fileName = null;
    String[] fileList = null;
    String[] lineList = null;
    int lineCounter = -1;
    int timeStampCounter = 0;
    int sampleCounter = 0;
    Map mapToken = new HashMap();   // used for token
    Map mapIndex = new HashMap();    // used for index
    ArrayList list=new ArrayList();
    String token = null;
    boolean firstTime = true;
    boolean iostatTrigger = false;
    boolean finished = false;
    boolean ioStatus = false;
    boolean skipNextEntry = false;
    int deviceCount = 0;
    String junk = null;

    try {

      // Only the first file in name order is examined.
      fileList = listDirectory(new File(stagingDir, "oswiostat"));

      if (fileList.length > 0) {
        fileName = fileList[0];

        if (fileName != null) {

          lineList = readLines(new File(new File(stagingDir, "oswiostat"), fileName));

          lineCounter = -1;

          // examine first line to determine platform

          if (lineList.length > 0) {

            try
            {
              StringTokenizer st = new StringTokenizer(lineList[0]);

              // Sets the static platform, hostOs and version, which later methods rely on.
              platform = st.nextToken();    /* Platform */
              hostOs = platform;
              junk = st.nextToken();
              version = st.nextToken();      /* version */

            }

            catch (NoSuchElementException n)
            {
              platform = "UNKNOWN";
            }


          }

          // Only SunOS and Linux are scanned here. Any other platform sets ioStatus false, and AIX
          // is handed to its own method further down.
          if ((platform.equals("SunOS")) || (platform.equals("Linux"))) {

            ioStatus = true;

            for (int j = 0; j < lineList.length; j++) {

              // Convert this line list to token map

              try
              {
                StringTokenizer st = new StringTokenizer(lineList[j]);

                mapToken.clear();
                int mapTokenIndex = 0;

                while(st.hasMoreTokens()) {

                  token = st.nextToken();
                  mapToken.put(token, new Integer(mapTokenIndex));
                  mapTokenIndex++;
                }
              } catch (NoSuchElementException n) {
                 System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
              }


              if (mapToken.containsKey("zzz")) {
                // Each marker counts a sample and resets sampleCounter: to 1 on Linux, to 0
                // elsewhere.
                timeStampCounter++;
                if (platform.equals("Linux")) {
                  sampleCounter = 1;
                } else {
                  sampleCounter = 0;
                }
              }



               // get device names for all lines in next sample
              if ((iostatTrigger == true) && (timeStampCounter == 2) && (finished == false) ) {
                // Once two markers have been counted, the next line seen while a device pass is
                // active sets finished. After that no more rows are read and no header is rebuilt.
                finished = true;
              }

              if ((iostatTrigger == true) && (finished == false)) {

                // Convert this line list to map
                try {
                  list.clear();

                  StringTokenizer st = new StringTokenizer(lineList[j]);

                  // This section builds the list

                  while(st.hasMoreTokens()) {
                    token = st.nextToken();
                    list.add(token);
                  }

                } catch (NoSuchElementException n) {
                     System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
                }

                // A blank line ends the device pass.
                if (list.size() == 0) {
                  iostatTrigger = false;
                } else {
                  // Reads the device column through mapIndex, which was built from the first
                  // header line.
                  String deviceName = getDeviceName(mapIndex, list);
                  if (skipNextEntry == false ) {
                    addDeviceToMap(deviceName);
                    deviceCount++;
                  }

                  // A one-token line is a device name whose values wrap onto the next line.
                  // skipNextEntry keeps that continuation line's first value from being registered
                  // as a device.
                  if (list.size() == 1) {
                    skipNextEntry = true;
                  } else {
                    skipNextEntry = false;
                  }
                }
              }



              // This check runs after the row handling above, so the header line that starts a
              // pass is not itself read as a device row.
              if ((mapToken.containsKey("r/s")) && (finished == false) ) {

                if (firstTime) {

                  mapIndex = buildIndexMap(mapToken);
                  firstTime = false;
                }

                // On Linux the counter starts at 1, so the second header after a marker starts the
                // pass. Elsewhere it starts at 0, so the third header does.
                if (sampleCounter == 2)  {iostatTrigger = true;}

                sampleCounter++;
              }

            }

          } else {
              ioStatus = false;
          }
        }
      }

      if (platform.equals("AIX")) {
        // The AIX result replaces ioStatus, but the version check below still applies to it.
        ioStatus = determineIOstatConfigAix(stagingDir, unixPlatform);
      }

    } catch (IOException e) {
       ioStatus = false;
    }

    // Any version not starting with "v2." or "v3.", including the default UNKNOWN, forces ioStatus
    // to false.
    if ((version.startsWith("v2.")) || (version.startsWith("v3."))) {
      junk = " ";
    } else {
      ioStatus = false;
    }

    return ioStatus;

  }



  public static boolean determineIOstatConfigAix(String stagingDir, boolean unixPlatform) {

    String command = null;
    String fileName = null;
    String platform = "UNKNOWN";
    String[] fileList = null;
    int lineCounter = 0;
    Map mapToken = new HashMap();   // used for token
    Map mapIndex = new HashMap();    // used for index
    String token = null;
    boolean firstTime = true;
    boolean ioStatus = true;
    boolean finished = false;
    int deviceCount = 0;
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    DataInputStream dis = null;
    String deviceName = null;
    boolean deviceFirstTime = true;
    String firstDevice = null;

    try {

        if (unixPlatform) {
          command = "cat " + stagingDir + "/oswiostat/" + fileName;
        } else {
          command = "cmd /c type " + stagingDir + "\\oswiostat\\" + fileName;
        }

     // The same directory is listed again. Only its first file in name order is read.
     fileList = listDirectory(new File(stagingDir, "oswiostat"));

     if (fileList.length > 0)  {

       if (unixPlatform) {
       fileName = stagingDir + "/oswiostat/" +  fileList[0];
       } else {
        fileName = stagingDir + "\\oswiostat\\" +  fileList[0];
       }


       if ( fileName != null) {

         File file;

         if (unixPlatform) {
           file = new File(fileName);
         } else {
           file = new File(fileName);
         }

         fis = new FileInputStream(file);
         bis = new BufferedInputStream(fis);
         dis = new DataInputStream(bis);


        // Here we determine the header information

        while ((dis.available() != 0) && (ioStatus == true) && (finished == false)) {


            // Reads until available() reports 0, or until finished or a false ioStatus stops the
            // loop.
            String line = dis.readLine();
            lineCounter++;

            if (lineCounter == 1) {

              // examine first line to determine platform

              try {

                StringTokenizer st = new StringTokenizer(line);

                platform = st.nextToken();    /* First token must be platform */

              } catch (NoSuchElementException n) {
                platform = "UNKNOWN";
              }
            }


            if (platform.equals("AIX")) {

              ioStatus = true;

              // Convert this line list to token map

              try {

                StringTokenizer st = new StringTokenizer(line);

                mapToken.clear();
                int mapTokenIndex = 0;

                while(st.hasMoreTokens()) {

                  token = st.nextToken();
                  mapToken.put(token, new Integer(mapTokenIndex));
                  mapTokenIndex++;
                }
              } catch (NoSuchElementException n) {
                 System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
              }

            // The first line containing "bread" names firstDevice from its first token.
            if ( (mapToken.containsKey("bread"))  && (deviceFirstTime == true)) {
              deviceFirstTime = false;

              try
              {
                StringTokenizer st = new StringTokenizer(line);

                firstDevice = st.nextToken();

              } catch (NoSuchElementException n) {
                   System.out.println("An exception occured in parseIOstat on line " + lineK);
              }

            }

            // Because firstDevice was just set, the first "bread" line also builds mapIndex. The
            // next line containing that name again sets finished, marking the start of the second
            // block.
            if ( mapToken.containsKey( firstDevice ) ) {

               if (firstTime == true) {
                  mapIndex = buildIndexMap(mapToken);
                  firstTime = false;
               } else {
                  finished = true;
               }

            }


             // get device names for all lines in next sample

            if (mapToken.containsKey("bread")) {

              // Every "bread" line registers its first token as a device. The line that sets
              // finished still reaches this point, so firstDevice is put again, which replaces its
              // entry with a new empty DeviceObject.
              try {

                StringTokenizer st = new StringTokenizer(line);

                deviceName = st.nextToken();

                addDeviceToMap(deviceName);
                deviceCount++;

              } catch (NoSuchElementException n) {
                   System.out.println("An exception occured in parseIOstat on line " + lineK);
              }
            }
        }
        }

          fis.close();
          bis.close();
          dis.close();
       }
     }
     } catch (IOException e) {
         ioStatus = false;
     }

     return ioStatus;

  }


  // Parse every iostat file in the staging directory
  public static void parseIOstat(String stagingDir, boolean unixPlatform) {

    String timeStamp = null;
    String fileName = null;
    String[] fileList = null;
    String[] lineList = null;
    int lineCounter = 0;
    int skipCounter = 0;
    Map mapToken = new HashMap();   // used for token
    Map mapIndex = new HashMap();   // used for index
    ArrayList list=new ArrayList();
    ArrayList tmplist=new ArrayList();
    String token = null;
    boolean firstTime = true;
    boolean iostatTrigger = false;

    // On AIX the whole parse is delegated, because its device output is laid out differently.
    if (hostOs.equals("AIX")) {
       parseIOstatAix(stagingDir, unixPlatform);
    } else {


    try {

      // Every file in oswiostat is parsed, in name order.
      fileList = listDirectory(new File(stagingDir, "oswiostat"));

      // Process each file
      for (int i = 0; i < fileList.length; i++) {
        fileName = fileList[i];

        System.out.println("Parsing file " + fileName + " ...");

        if ( fileName != null) {

          lineList = readLines(new File(new File(stagingDir, "oswiostat"), fileName));

          // Reset for each file, so a device pass never carries across a file boundary.
          iostatTrigger = false;

          for (int j = 0; j < lineList.length; j++) {

            lineK  = j;
           // Convert this line list to token map

            try
            {
              StringTokenizer st = new StringTokenizer(lineList[j]);

              mapToken.clear();
              int mapTokenIndex = 0;

              while(st.hasMoreTokens()) {

                token = st.nextToken();
                mapToken.put(token, new Integer(mapTokenIndex));
                mapTokenIndex++;
              }
            } catch (NoSuchElementException n) {
                 System.out.println("An exception occured in parseIOstat on line " + lineK);
            }


            if (mapToken.containsKey("zzz")) {

              timeStamp = getTimeStamp(lineList[j]);

              // capture the timestamp; a sample without a valid one is left out
              if ((timeStamp == null) || (!insertIOtimeStamp(analysisID, timeStamp))) {
                timeStamp = null;
              }
              // Each marker ends any running pass and restarts the header count: at 1 on Linux, at
              // 0 elsewhere.
              iostatTrigger = false;

              if (hostOs.equals("Linux")) {
                skipCounter = 1;
              } else {
                skipCounter = 0;
              }
            }

            // Row handling runs before the header check, so the header line that turns the trigger
            // on is not read as data.
            if ( iostatTrigger ) {

            // Convert this line list to map
              try {

                list.clear();

                StringTokenizer st = new StringTokenizer(lineList[j]);

                // This section builds the list

                while(st.hasMoreTokens()) {
                  token = st.nextToken();
                  list.add(token);
                }
              } catch (NoSuchElementException n) {
                   System.out.println("An exception occured in parseIOstat on line " + lineK);
              }


              if (list.size() == 0) {

                // A blank line ends the pass for this sample.
                iostatTrigger = false;

              } else if (list.size() == 1) {

                // A one-token line is a wrapped device name, held in tmplist until its values
                // arrive on the next line.
                StringTokenizer st = new StringTokenizer(lineList[j]);

                // This section builds the tmplist arraylist

                while(st.hasMoreTokens()) {
                  token = st.nextToken();
                  tmplist.add(token);
                }

              } else if (tmplist.size() == 1) {

                // Appending the next line forms one full row. For example, ["dev1"] plus
                // ["1.0","2.0"] gives ["dev1","1.0","2.0"], which matches the header's column
                // indexes.
                StringTokenizer st = new StringTokenizer(lineList[j]);

                // This section completes the tmplist arraylist

                while(st.hasMoreTokens()) {
                  token = st.nextToken();
                  tmplist.add(token);
                }

                //process io stat data

                processIOstatData(mapIndex, tmplist, analysisID);
                // Cleared after use, so the next wrapped name starts a fresh pair.
                tmplist.clear();

              } else {

                //process io stat data
                processIOstatData(mapIndex, list, analysisID);
              }

              lineCounter++;
            }

            if (mapToken.containsKey("r/s")) {

              if (firstTime) {

                // Column positions come from the first header of the whole run and are reused for
                // every file.
                mapIndex = buildIndexMap(mapToken);
                firstTime = false;
              }

              // A pass starts at the second header after a Linux marker and at the third
              // elsewhere, and only when the sample's timestamp parsed.
              if ((skipCounter == 2) && (timeStamp != null))  {iostatTrigger = true;}

              lineCounter = 0;
              skipCounter++;
            }
          }
        }
      }
    } catch (IOException e) {
      System.out.println("A IO exception occured in parseIOstat on line " + lineK);
    }
   }
  }



  public static void parseIOstatAix(String stagingDir, boolean unixPlatform) {


    String timeStamp = null;
    String fileName = null;
    String[] fileList = null;
    long lineKounter = 1;
    int lineCounter = 0;
    int skipCounter = 0;
    Map mapToken = new HashMap();   // used for token
    Map mapIndex = new HashMap();   // used for index
    ArrayList list=new ArrayList();
    String token = null;
    boolean firstTime = true;
    boolean deviceFirstTime = true;
    boolean iostatTrigger = false;
    boolean processFile = true;
    boolean skipFirstEntry = true;
    String line = null;
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    DataInputStream dis = null;
    String firstDevice = null;
    int rpsIndex = 0;
    int wpsIndex = 0;
    int stIndex = 0;
    int pbIndex = 0;
    String ioReadsPerSec = "0";
    String ioWritesPerSec = "0";
    String ioServiceTime = "0";
    String ioPercentBusy = "0";
    String ioDeviceName = "0";
    boolean getRps = false;
    boolean getWps = false;
    boolean getSt  = false;
    boolean getPb  = false;


    try {

      fileList = listDirectory(new File(stagingDir, "oswiostat"));

   // Every file in oswiostat, in name order, is read with the same state. Pending values and the
   // current device therefore carry across file boundaries.
   for (int i = 0; i < fileList.length; i++)  {


      if (unixPlatform) {
       fileName = stagingDir + "/oswiostat/" +  fileList[i];
      } else {
       fileName = stagingDir + "\\oswiostat\\" +  fileList[i];
      }



      System.out.println("Parsing file " + fileName + " ...");

      File file;

      if (unixPlatform) {
         file = new File(fileName);
      } else {
         file = new File(fileName);
      }

      fis = new FileInputStream(file);
      bis = new BufferedInputStream(fis);
      dis = new DataInputStream(bis);


      // Here we determine the header information

      while ((dis.available() != 0) && (processFile == true)) {


          line = dis.readLine();

          // Convert this line list to token map

          try {

            StringTokenizer st = new StringTokenizer(line);

            mapToken.clear();
            int mapTokenIndex = 0;

            while(st.hasMoreTokens()) {

              token = st.nextToken();
              mapToken.put(token, new Integer(mapTokenIndex));
              mapTokenIndex++;
            }
          } catch (NoSuchElementException n) {

            System.out.println("An exception occured in parseIOstat on line " + lineK);
          }


          // A marker stops any pass and restarts the count of lines naming the first device.
          if (mapToken.containsKey("zzz")) {

             // An unparsable marker clears timeStamp, which keeps the trigger off for the whole
             // sample.
             timeStamp = getTimeStamp(line);

             // capture the timestamp; a sample without a valid one is left out
             if ((timeStamp == null) || (!insertIOtimeStamp(analysisID, timeStamp))) {
               timeStamp = null;
             }
             iostatTrigger = false;
             skipCounter = 0;
          }

          // The first "bread" line of the run fixes firstDevice for all files.
          if ( (mapToken.containsKey("bread")) && (deviceFirstTime == true)) {
            deviceFirstTime = false;

            try
            {
               StringTokenizer st = new StringTokenizer(line);

               firstDevice = st.nextToken();

             } catch (NoSuchElementException n) {
                 System.out.println("An exception occured in parseIOstat on line " + lineK);
             }

           }

            // Lines containing firstDevice count the blocks in a sample. The counts 0 and 1 are
            // skipped, and the third such line (count 2) starts the pass, provided the timestamp
            // parsed.
            if(mapToken.containsKey(firstDevice)) {

              if (firstTime) {
                mapIndex = buildIndexMap(mapToken);
                firstTime = false;
              }

              if ((skipCounter == 2) && (timeStamp != null))  {iostatTrigger = true;}

              lineCounter = 0;
              skipCounter++;
            }

            // Row handling runs after the trigger check, so the line that starts the pass is
            // itself read.
            if (iostatTrigger == true) {

             // Convert this line list to map
              try {

                list.clear();

                StringTokenizer st = new StringTokenizer(line);

                // This section builds the list

                while(st.hasMoreTokens()) {
                  token = st.nextToken();
                  list.add(token);
                }
              } catch (NoSuchElementException n) {

                  System.out.println("An exception occured in parseIOstat on line " + lineK);
              }


            if (list.size() == 0) {

              // A blank line stops the pass without storing anything. Pending values carry over to
              // the next "bread" line.
              iostatTrigger = false;

            } else {

              // pick up the values whose header was on the previous line

              if (getRps) {
                // The value is the first token of the line after a header line containing "rps".
                // For example, a header line followed by "12.5 ..." sets ioReadsPerSec to "12.5".
                ioReadsPerSec = (String) list.get(0);
                getRps = false;
              }

              if (getWps) {
                ioWritesPerSec = (String) list.get(0);
                getWps = false;
              }

              if (getSt) {
                ioServiceTime = (String) list.get(0);
                getSt = false;
              }

              if (getPb) {
                ioPercentBusy = (String) list.get(0);
                getPb = false;
              }

             // Each "bread" line closes the device before it. The very first one only names the
             // device, because nothing has been gathered yet.
             if  ( (mapToken.containsKey("bread")) ) {

               if(skipFirstEntry == true) {
                  ioDeviceName   = firstDevice;
                  skipFirstEntry = false;
               } else {
                  // The accumulated values are stored under the previous device name. They are
                  // kept only if that name was registered during config.
                  insertIOstatLists(analysisID, ioReadsPerSec, ioWritesPerSec, ioServiceTime, ioPercentBusy, ioDeviceName);

                  // Resetting to "0" means a field not seen for the next device is stored as 0.
                  ioReadsPerSec   = "0";
                  ioWritesPerSec  = "0";
                  ioServiceTime   = "0";
                  ioPercentBusy   = "0";
                  ioDeviceName    = "0";

                  try
                  {
                     StringTokenizer st = new StringTokenizer(line);

                     ioDeviceName = st.nextToken();

                  } catch (NoSuchElementException n) {
                      System.out.println("An exception occured in parseIOstat on line " + lineK);
                  }

                }
             }

             // Header detection runs after value pickup, so a header's value is read from the
             // following line and not from this one.
             if (mapToken.containsKey("rps")) {
                rpsIndex = (Integer) mapToken.get("rps");
                getRps = true;
             }

             if (mapToken.containsKey("wps")) {
                wpsIndex = (Integer) mapToken.get("wps");
                getWps = true;
             }

             if (mapToken.containsKey("avgtime")) {
               stIndex  = (Integer) mapToken.get("avgtime");
               getSt    = true;
             }

             if (mapToken.containsKey("%tm_act")) {
               pbIndex  = (Integer) mapToken.get("%tm_act");
               getPb    = true;
             }
           }

           lineCounter++;
         }

         lineKounter++;

        }  // End of While Loop

            fis.close();
            bis.close();
            dis.close();
   }

   // store the last device read, which no later device line stores
   if (skipFirstEntry == false) {
     insertIOstatLists(analysisID, ioReadsPerSec, ioWritesPerSec, ioServiceTime, ioPercentBusy, ioDeviceName);
   }

       } catch (IOException e) {
         System.out.println("A IO exception occured in parseIOstat on line " + lineK);
       }
  }






  // This method processes the vmstat data collected by OSWatcher
  public static void processVmstatData(Map mapIndex, ArrayList list, String timeStamp, int analysisId) {

    int columnIndex = 0;
    String procsR = null;
    String procsB = null;
    String procsW = null;
    String memSwap = null;
    String memFree = null;
    String memSr = null;
    String faultsIn = null;
    String faultsCs = null;
    String cpuUs = null;
    String cpuSy = null;
    String cpuId = null;

    try
    {

            // Each metric is read from the column index recorded for its header token. A header
            // without that token leaves the value null, and insertVmstatLists then skips that
            // list.
            if  ( mapIndex.containsKey("r") ) {
              columnIndex = (Integer)mapIndex.get("r");
              procsR = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("b") ) {
              columnIndex = (Integer)mapIndex.get("b");
              procsB = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("w") ) {
              columnIndex = (Integer)mapIndex.get("w");
              procsW = (String)list.get(columnIndex);
            }

            // swap, avm and swpd all feed memSwap. The last one present wins, so swpd takes
            // precedence over avm, and avm over swap.
            if  ( mapIndex.containsKey("swap") ) {
              columnIndex = (Integer)mapIndex.get("swap");
              memSwap = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("avm") ) {
              columnIndex = (Integer)mapIndex.get("avm");
              memSwap = (String)list.get(columnIndex);
            }


            if  ( mapIndex.containsKey("swpd") ) {
              columnIndex = (Integer)mapIndex.get("swpd");
              memSwap = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("free") ) {
              columnIndex = (Integer)mapIndex.get("free");
              memFree = (String)list.get(columnIndex);
            }

            // When both are present, fre overrides free.
            if  ( mapIndex.containsKey("fre") ) {
              columnIndex = (Integer)mapIndex.get("fre");
              memFree = (String)list.get(columnIndex);
            }


            if  ( mapIndex.containsKey("in") ) {
              columnIndex = (Integer)mapIndex.get("in");
              faultsIn = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("cs") ) {
              columnIndex = (Integer)mapIndex.get("cs");
              faultsCs = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("us") ) {
              columnIndex = (Integer)mapIndex.get("us");
              cpuUs = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("sy") ) {
              columnIndex = (Integer)mapIndex.get("sy");
              cpuSy = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("id") ) {
              columnIndex = (Integer)mapIndex.get("id");
              cpuId = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("sr") ) {
              columnIndex = (Integer)mapIndex.get("sr");
              memSr = (String)list.get(columnIndex);
            }

            insertVmstatLists(analysisId, timeStamp, procsR, procsB, procsW, memSwap, memFree,  memSr, faultsIn, faultsCs, cpuUs, cpuSy, cpuId);



    } catch(Exception e) {
        // A row shorter than a mapped column index throws IndexOutOfBoundsException before
        // insertVmstatLists runs, so nothing from that sample is stored.
        System.out.println("Invalid data found on line " + lineK);

    }

  }















  // This method processes the iostat data collected by OSWatcher
  public static void processIOstatData(Map mapIndex, ArrayList list, int analysisId) {

    int columnIndex = 0;
    String ioReadsPerSec = null;
    String ioWritesPerSec = null;
    String ioServiceTime = null;
    String ioPercentBusy = null;
    String ioDeviceName = null;

    try
    {

            // Values come from the header's column indexes. The later checks override earlier
            // ones: svctm over asvc_t, %util over %b, and Device: over device.
            if  ( mapIndex.containsKey("r/s") ) {
              columnIndex = (Integer)mapIndex.get("r/s");
              ioReadsPerSec = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("w/s") ) {
              columnIndex = (Integer)mapIndex.get("w/s");
              ioWritesPerSec = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("asvc_t") ) {
              columnIndex = (Integer)mapIndex.get("asvc_t");
              ioServiceTime = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("svctm") ) {
              columnIndex = (Integer)mapIndex.get("svctm");
              ioServiceTime = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("%b") ) {
              columnIndex = (Integer)mapIndex.get("%b");
              ioPercentBusy = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("%util") ) {
              columnIndex = (Integer)mapIndex.get("%util");
              ioPercentBusy = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("device") ) {
              columnIndex = (Integer)mapIndex.get("device");
              ioDeviceName = (String)list.get(columnIndex);
            }

            if  ( mapIndex.containsKey("Device:") ) {
              columnIndex = (Integer)mapIndex.get("Device:");
              ioDeviceName = (String)list.get(columnIndex);
            }

            // A missing column passes null, which insertIOstatLists stores as 0. A row whose
            // device was not registered is dropped there.
            insertIOstatLists(analysisId, ioReadsPerSec,  ioWritesPerSec, ioServiceTime, ioPercentBusy, ioDeviceName);

    } catch(Exception e) {

      // A row shorter than a mapped index lands here and is dropped entirely.
      System.out.println("Invalid data found on line " + lineK);
    }


  }



  // Return the device name column of an iostat line
  public static String getDeviceName(Map mapIndex, ArrayList list) {

    int columnIndex = 0;
    String ioDeviceName = null;

    // Returns null when the header has neither device column. When both exist, Device: wins.
    if  ( mapIndex.containsKey("device") ) {
       columnIndex = (Integer)mapIndex.get("device");
       ioDeviceName = (String)list.get(columnIndex);
    }

    if  ( mapIndex.containsKey("Device:") ) {
        columnIndex = (Integer)mapIndex.get("Device:");
        ioDeviceName = (String)list.get(columnIndex);
       }

        return ioDeviceName;
  }







  // I/O Service Time [ms] - Average
  public static void computeAverageServiceTimes() {

    // Mean service time per device. For example, samples [2.0, 4.0, 6.0] give 4.0.
    Set st = deviceMap.entrySet();
    Iterator p = st.iterator();
    String deviceName = null;

    while (p.hasNext()) {

      Map.Entry me = (Map.Entry)p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();

      double totalServiceTime = 0;

      for (int i = 0; i < dob.ioServiceTimeList.size(); i++) {
        Double serviceTime = (Double) dob.ioServiceTimeList.get(i);
        totalServiceTime = totalServiceTime + serviceTime;
      }

      // A zero total is stored as 0.0. This also covers a device with no samples, where the
      // division would give NaN.
      if (totalServiceTime == 0.0) {
        deviceTotalServiceTimeMap.put(deviceName, new Double(0.0) );

      } else {
        deviceTotalServiceTimeMap.put(deviceName, new Double(totalServiceTime/dob.ioServiceTimeList.size()) );
      }

    }

    // Sort the total service time map

    deviceAvgServiceTime = sortHashMapByValues(deviceTotalServiceTimeMap, false);

  }


  // I/O Reads per Second - Average
  public static void computeAverageReadsPerSecond() {

    Set st = deviceMap.entrySet();
    Iterator p = st.iterator();
    String deviceName = null;

    while (p.hasNext()) {

      Map.Entry me = (Map.Entry)p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();

      double totalServiceTime = 0;

      for (int i = 0; i < dob.ioReadsPerSecList.size(); i++) {
        Double serviceTime = (Double) dob.ioReadsPerSecList.get(i);
        totalServiceTime = totalServiceTime + serviceTime;
      }

      // Divides by the size of the service-time list. insertIOstatLists grows all four lists
      // together, so that size equals the number of read samples.
      deviceTotalRdsPerSecMap.put(deviceName, new Double(totalServiceTime/dob.ioServiceTimeList.size()) );
    }

    // Sort the reads per second map
    deviceAvgRdsPerSec = sortHashMapByValues(deviceTotalRdsPerSecMap, false);

  }



  // I/O Writes per Second - Average
  public static void computeAverageWritesPerSecond() {

    Set st = deviceMap.entrySet();
    Iterator p = st.iterator();
    String deviceName = null;

    while (p.hasNext()) {

      Map.Entry me = (Map.Entry)p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();

      double totalServiceTime = 0;

      for (int i = 0; i < dob.ioWritesPerSecList.size(); i++) {
        Double serviceTime = (Double) dob.ioWritesPerSecList.get(i);
        totalServiceTime = totalServiceTime + serviceTime;
      }

      // The divisor is the service-time list size, which equals the number of write samples for
      // the same reason as for reads.
      deviceTotalWrtsPerSecMap.put(deviceName, new Double(totalServiceTime/dob.ioServiceTimeList.size()) );

    }

    // Sort the writes per second map
    deviceAvgWrtsPerSec = sortHashMapByValues(deviceTotalWrtsPerSecMap, false);

  }




  // I/O Percent Busy Time - Average
  public static void computeAveragePercentBusy() {

    Set st = deviceMap.entrySet();
    Iterator p = st.iterator();
    String deviceName = null;

    while (p.hasNext()) {

      Map.Entry me = (Map.Entry)p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();

      double totalServiceTime = 0;

      for (int i = 0; i < dob.ioPercentBusyList.size(); i++) {
        Double serviceTime = (Double) dob.ioPercentBusyList.get(i);
        totalServiceTime = totalServiceTime + serviceTime;
      }

      // Same averaging as above, over the percent-busy samples.
      deviceTotalPercentBusyMap.put(deviceName, new Double(totalServiceTime/dob.ioServiceTimeList.size()) );
    }

    // Sort the percent busy map
    deviceAvgPercentBusy = sortHashMapByValues(deviceTotalPercentBusyMap, false);

  }





  public static LinkedHashMap sortHashMapByValues(HashMap passedMap, boolean ascending) {

    // Builds a LinkedHashMap ordered by value by pairing each sorted value with a key that has
    // that value. For example, {b=2.0, a=2.0, c=5.0} in descending order gives c=5.0, a=2.0,
    // b=2.0.
    List mapKeys = new ArrayList(passedMap.keySet());
    List mapValues = new ArrayList(passedMap.values());

    Collections.sort(mapValues);
    // Sorting the keys by name makes ties come out in ascending name order.
    Collections.sort(mapKeys);

    if (ascending == false ) Collections.reverse(mapValues);

    LinkedHashMap sortedMap = new LinkedHashMap();

    Iterator valueIt = mapValues.iterator();

    while (valueIt.hasNext()) {

      Object val = valueIt.next();
      Iterator keyIt = mapKeys.iterator();

      while (keyIt.hasNext()) {

        Object key = keyIt.next();

        // Values are matched by their toString text, so two values with the same text count as
        // equal.
        String comp1 = passedMap.get(key).toString();
        String comp2 = val.toString();

        if (comp1.equals(comp2)) {

            // Removes the entry from the caller's map as well as from the key list, so each key is
            // placed once and passedMap ends up empty.
            passedMap.remove(key);
            mapKeys.remove(key);

            sortedMap.put(key, val);
            break;

        }
    }

  }
    return sortedMap;
  }





// Driver for this class
  public static ContainerObject parseOSW(String stagingDir, boolean unixPlatform) {

    boolean ioStatus = false;

    // Must run first: it sets platform, hostOs and version, and registers the device names that
    // parseIOstat needs.
    ioStatus = determineIOstatConfig(stagingDir, unixPlatform);


     // If iostat status is true
     if (ioStatus == true) {

       // The averages are computed only after every iostat row is stored, because they read each
       // device's complete lists.
       parseIOstat(stagingDir, unixPlatform);
       computeAverageServiceTimes();
       computeAverageReadsPerSecond();
       computeAverageWritesPerSecond();
       computeAveragePercentBusy();

     }

     // Runs after the iostat steps. Its header overwrites hostOs and version, and it is the only
     // source of hostName.
     parseVmstat(stagingDir, unixPlatform);

    // Place objects in container

    ContainerObject co = new ContainerObject();

    // The container receives references to the static lists and maps, not copies, so later changes
    // to the statics show through it.
    co.vmTimeStampList   =  vmTimeStampList;
    co.ioTimeStampList   =  ioTimeStampList;
    co.procsRlist        =  procsRlist;
    co.procsBlist        =  procsBlist;
    co.procsWlist        =  procsWlist;
    co.cpuUslist         =  cpuUslist;
    co.cpuSylist         =  cpuSylist;
    co.cpuIdlist         =  cpuIdlist;
    co.memSwaplist       =  memSwaplist;
    co.memFreelist       =  memFreelist;
    co.memSrlist         =  memSrlist;
    co.faultsInlist      =  faultsInlist;
    co.faultsCslist      =  faultsCslist;
    co.deviceMap         =  deviceMap;
    co.deviceAvgServiceTime  = deviceAvgServiceTime;
    co.deviceAvgRdsPerSec = deviceAvgRdsPerSec;
    co.deviceAvgWrtsPerSec = deviceAvgWrtsPerSec;
    co.deviceAvgPercentBusy  = deviceAvgPercentBusy;
    co.ioStatus          =  ioStatus;
    co.host              =  hostName.toUpperCase();
    co.hostOs            =  hostOs;
    co.hostString        =  "Host: " + co.host + "   OS: " + hostOs;
    // Left at 0 here; determineTimeSeriesDataPoints sets them once the start and stop times are
    // known.
    co.startIndex        =  0;
    co.stopIndex         =  0;

    return co;

  }
}
