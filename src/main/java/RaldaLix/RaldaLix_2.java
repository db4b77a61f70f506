/*
 * Parses a directory of log archives once through OSWParser and renders its CPU, memory and disk
 * IO series through GraphObject in three ways: as displayed graphs, as gif files, or as a profile
 * directory holding charts and an OSWdata.xml summary. main turns the arguments into static flags
 * and a map of FileObjects keyed by pass number. It then runs a loop that, on each pass, either
 * prints a menu and reads one console command or, in silent mode, loads the FileObjects entry for
 * the current pass counter, stopping when no entry exists. State carried between passes sits in
 * static fields and in the container returned by parseOSW: the chosen time window as its
 * startIndex and stopIndex, the gif output directory, and firstDirPass, which makes the first gif
 * branch of a window create that directory. getTopDevices serves the profile branch by picking up
 * to three devices from an ordered average map for the multi-series IO charts.
 */
package RaldaLix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Nothing here is instantiated; main and getTopDevices share every setting through the static
 * fields below, and those values persist from one pass of the command loop to the next.
 */
public class RaldaLix_2 {
  
  /**
   * Passed as the legend flag to nearly every chart call; the profile's single-device service
   * time, reads and writes charts pass a literal true in its place.
   */
  static boolean showLegend    = false;      
  /**
   * Raised only for the duration of the profile branch and lowered again once the profile charts
   * and XML are written, so menu graphs and gif options use the default.
   */
  static boolean resolution    = false;
  /**
   * Ends the command loop; set by option Q, by an archive with no timestamps, and in silent mode
   * when the map has no entry for the current pass.
   */
  static boolean finished      = false;
  /**
   * Shared loop flag for the sub-prompts of options 5, L and T; each of those branches resets it
   * to false before prompting.
   */
  static boolean validEntry    = false;
  /**
   * Defaults to true but is replaced from determineRunPlatform before any path or shell command is
   * built; it selects forward or back slashes and plain or "cmd /c" command lines.
   */
  static boolean unixPlatform  = true;
  
  /**
   * Holds the menu choice, and is also reused for the shell command lines built in the startup
   * check and the profile branch; after a profile pass it holds the last copy command, which
   * matches no menu option.
   */
  static String command        = null;
  
  /**
   * Single reader on standard input for the menu and every sub-prompt; at end of input readLine
   * returns null, the following toUpperCase or equals call throws, and the loop's catch turns that
   * into a message and a return from main.
   */
  static BufferedReader console
         = new BufferedReader(new InputStreamReader(System.in));
  
  /**
   * First and last entries of vmTimeStampList, reloaded before each time-window check so a begin
   * or end time is tested against the whole archive span.
   */
  static Date jstartTime, jstopTime;
  /**
   * The accepted begin and end of a custom window; mystartTime is also used to name the gif and
   * profile directories for that window.
   */
  static Date mystartTime, mystopTime;
  /**
   * Passed to getDirectoryName wherever no custom start time applies, so the name is derived from
   * the timestamp list and index alone.
   */
  static Date nullDate = null;
  
  /**
   * Directory handed to every chart call; it is null until a gif branch or an explicit directory
   * sets it, and the profile branch swaps it out temporarily.
   */
  static String outputDir = null;
  static String profileName = null;
  /**
   * User-chosen gif directory from -L, the menu option L or a FileObjects entry; when non-null it
   * replaces the gif/ default directory.
   */
  static String ioutputDir = null; 
  /**
   * Input archive directory, always taken from the second argument; it is also trimmed into the
   * src_data element of the profile XML.
   */
  static String stagingDir = null;
  /**
   * Set by -F; when non-null the FileObjects map is reloaded from it after parsing and silent mode
   * is on.
   */
  static String fileDir = null;
  /**
   * Both are built from the four argument tokens after -B or -E joined with single spaces and
   * parsed later by isValidDate; in silent mode they are reloaded from each FileObjects entry.
   */
  static String beginTime = null;
  static String endTime = null;
  static String fileName = null;
  static String dirName = null;
  /**
   * Name of the default subdirectory under gif/ that the gif branches create when no user
   * directory is set.
   */
  static String gifDirName = null;
  /**
   * Integer pass number to FileObjects; the silent loop looks up key silentIterationCounter on
   * each pass, so keys must run 0, 1, 2 and so on without gaps to all be processed.
   */
  static Map fileObjectMap = new HashMap(); 
  
  /**
   * Silent mode skips the menu and drives each pass from these four flags instead of a typed
   * command; -6, -7, -8, -F and -P all switch it on.
   */
  static boolean processProfile = false;
  static boolean processCpuGifs = false;
  static boolean processMemoryGifs = false;
  static boolean processIoGifs = false;
  static boolean processSilent = false;
  /**
   * True means the next gif branch must first create its output directory and point outputDir at
   * it; the first gif branch of a pass clears it, and it is raised again by D, by a new time
   * window without a user directory, or by a silent entry without one.
   */
  static boolean firstDirPass = true;
  
  /**
   * Counts passes of the command loop and doubles as the FileObjects key for silent mode;
   * interactive passes advance it too but never read it.
   */
  static int silentIterationCounter = 0;


  /**
   * Walks lhm in its iteration order and copies, for the first three keys, the device name and one
   * of its four lists from deviceMap into the result, so which devices count as top is fixed by
   * how the caller ordered that map. whichList picks the list: 1 service time, 2 reads per second,
   * 3 writes per second, 4 percent busy; any other value fills names but no lists. Example: five
   * keys a to e, all in deviceMap, whichList 2 gives name1..name3 = a, b, c with their read lists
   * and counter 3; two keys give counter 2 and leave name3 and d3 null.
   */
  public static SortObject getTopDevices(int whichList, LinkedHashMap lhm, Map deviceMap) {
      SortObject topDevices = new SortObject();
      Set stt = lhm.entrySet();
      Iterator pp = stt.iterator();
      Map.Entry me;
      String device = null;
      int counter = 0, mapSize = 0;
      mapSize = lhm.size();
      // Caps the number of filled slots at three; for maps with fewer entries mapSize is the entry
      // count.
      if (mapSize > 3) { 
          mapSize = 3;
      }
      // The loop keeps iterating after three slots are filled, but no further slot is written and
      // the counter no longer grows.
      while (pp.hasNext()) {
          me = (Map.Entry) pp.next();
          device = (String) me.getKey();
          // A key absent from deviceMap still advances the counter below, so its slot is left with
          // a null name and list.
          if (deviceMap.containsKey(device)) {
              DeviceObject dob = (DeviceObject) deviceMap.get(device);
              if (counter < mapSize) {
                  if (counter == 0) {
                      topDevices.name1 = device;
                      if (whichList == 1) {
                          topDevices.d1 = dob.ioServiceTimeList;
                      } else if (whichList == 2) {
                          topDevices.d1 = dob.ioReadsPerSecList;
                      } else if (whichList == 3) {
                          topDevices.d1 = dob.ioWritesPerSecList;
                      } else if (whichList == 4) {
                          topDevices.d1 = dob.ioPercentBusyList;
                      }
                  } else if (counter == 1) {
                      topDevices.name2 = device;
                      if (whichList == 1) {
                          topDevices.d2 = dob.ioServiceTimeList;
                      } else if (whichList == 2) {
                          topDevices.d2 = dob.ioReadsPerSecList;
                      } else if (whichList == 3) {
                          topDevices.d2 = dob.ioWritesPerSecList;
                      } else if (whichList == 4) {
                          topDevices.d2 = dob.ioPercentBusyList;
                      }
                  } else if (counter == 2) {
                      topDevices.name3 = device;
                      if (whichList == 1) {
                          topDevices.d3 = dob.ioServiceTimeList;
                      } else if (whichList == 2) {
                          topDevices.d3 = dob.ioReadsPerSecList;
                      } else if (whichList == 3) {
                          topDevices.d3 = dob.ioWritesPerSecList;
                      } else if (whichList == 4) {
                          topDevices.d3 = dob.ioPercentBusyList;
                      }
                  }
              }

          }
          // Advanced for every key, whether or not the device was found, and held at three, so the
          // returned counter equals min(lhm.size(), 3); an empty map returns 0.
          if (counter < 3) {
              counter++;
          }
      }
      // Callers branch on this value to choose a one-, two- or three-series chart and draw nothing
      // for 0.
      topDevices.counter = counter;
      return topDevices;
      }
  
  /**
   * Rejects fewer than two arguments, collects the options, parses the archive, then loops over
   * menu commands or silent entries until finished; every exit path ends the process with
   * System.exit(0) except an exception inside a pass, which returns from main instead.
   */
  public static void main(String[] args) {

    int lengthArray = args.length;
    // args[0] must contain -I after upper-casing, so -i is accepted; args[1] is the archive
    // directory no matter what other options follow.
    if (lengthArray > 1) {
      String pMode = args[0].toUpperCase();
      stagingDir = args[1];
      int inputOptionIndex = pMode.indexOf("-I");
      if (inputOptionIndex >= 0) {
        stagingDir = args[1];
      }
      else {
        System.out.println();
        System.out.println("You must run the program with the -i option.");
        System.out.println("Usage java -jar OSWG.jar -i <input archive directory containing the oswatcher log files>");
        System.out.println("Program aborting...");
        System.out.println();
        System.exit(0);
      }

      try {
        // Scans every argument, including the first two, so the -I token and the directory never
        // match a later option unless the directory itself is spelled like one.
        for (int i = 0; i < args.length; i++) {
          pMode = args[i].toUpperCase();
          // Each gif option turns on silent mode, so giving any of -6, -7 or -8 replaces the
          // interactive menu with a single unattended pass.
          if (pMode.equals("-6")) {
            processCpuGifs = true;
            processSilent = true;
          }
          if (pMode.equals("-7")) {
            processMemoryGifs = true;
            processSilent = true;
          }
          if (pMode.equals("-8")) {
            processIoGifs = true;
            processSilent = true;
          }

          // Options that take values read the arguments after them; a missing value throws
          // ArrayIndexOutOfBoundsException, which the outer catch reports before exiting.
          if (pMode.equals("-F")) {
            fileDir = args[i + 1];
            processSilent = true;
          }
          // -L only sets the directory and does not on its own switch to silent mode, so with no
          // other option the menu still appears.
          if (pMode.equals("-L")) {
            ioutputDir = args[i + 1];
          }
          if (pMode.equals("-B")) {
            beginTime = args[i + 1] + " " + args[i + 2] + " " + args[i + 3] +
                        " " + args[i + 4];
          }
          if (pMode.equals("-E")) {
            endTime = args[i + 1] + " " + args[i + 2] + " " + args[i + 3] +
                      " " + args[i + 4];
          }
          // -P as the last argument has no name to read; the local catch leaves profileName null
          // so a default name is derived later instead of aborting.
          if (pMode.equals("-P")) {
            processProfile = true;
            processSilent = true;
            try {
              profileName = args[i + 1];
            } catch (Exception e) {
              profileName = null;
            }
          }
        }
        // Without -F the command-line settings become the single entry at key 0, so silent mode
        // runs one configured pass and then stops when key 1 is missing.
        if ( fileDir == null ) {
          FileObjects fo = new FileObjects ();
          fo.beginTime = beginTime;
          fo.endTime = endTime;
          fo.processCpuGifs = processCpuGifs;
          fo.processProfile = processProfile;
          fo.processIoGifs = processIoGifs;
          fo.processMemoryGifs = processMemoryGifs;
          fo.profileName = profileName;
          fo.ioutputDir = ioutputDir;
          // Keys are Integer objects compared by value, which lets the loop find this entry later
          // with a fresh new Integer(0).
          fileObjectMap.put(new Integer(0), fo);
        }
      } 
      catch (Exception e) {
        System.out.println (">>> Failure to process input parameters. Please check syntax.");
        System.out.println (">>> Input Error: " + e.getMessage());
        System.exit(0);

      }

    } else {
      System.out.println();
      System.out.println("You must run the program with the -i option.");
      System.out.println(
          "Usage java -jar OSWG.jar -i <input archive directory containing the oswatcher log files>");
      System.out.println("Program aborting...");
      System.out.println();
      System.exit(0);
    }

    // Determined after argument checks so a usage error exits before any platform probing, and
    // before any path separator is chosen below.
    unixPlatform = OSWParser.determineRunPlatform();
    if (!processSilent) {
      System.out.println();
      System.out.println("Starting OSWg V3.0.1");
      System.out.println("OSWatcher Graph Written by Sample Tools Group");
      System.out.println("Copyright (c)  2008 by Sample Tools Group");
      System.out.println();
      System.out.println("Parsing Data. Please Wait...");
      System.out.println();
    }
    // Runs java -version through the shell and aborts if any line of its output contains "free";
    // on a runCommand IOException the check is skipped after printing a message.
    if (unixPlatform) { //reject a free java implementation found in the PATH
      String[] jlineList = null;
      command = "java -version"; try {
      jlineList = OSWParser.runCommand(command, 0);
      for (int j = 0; j < jlineList.length; j++) {
        int i = jlineList[j].indexOf("free");
        if (i > -1) {
          System.out.println();
          System.out.println("ERROR. You do not have a legitimate version of java in your PATH.");
          System.out.println(
              "Linux users please download and install java from java.sun.com or ");
          System.out.println(
              "see the OSWgREADME for instructions on how to use the version of java");
          System.out.println("that comes shipped with the Oracle database.");
          System.out.println();
          System.exit(0);
        }
      }
      } catch (IOException e) {
        System.out.println(
        "Exception encountered when trying to create new subdirectory under profile.");
      }
    }


    //before looping through input commands, parse OSW data
    ContainerObject co = OSWParser.parseOSW(stagingDir, unixPlatform);
    
    //load Process objects
    if (fileDir != null) {
      // With -F the entries come from the file instead; this replaces the key-0 map built from the
      // command line, and the silent loop resets the command-line flags from these entries on each
      // pass.
      fileObjectMap = ProcessObject.
          loadProcessObject( fileDir, unixPlatform);
    }

    // An archive with no timestamps sets finished before the loop, so control falls straight
    // through to System.exit; later code relies on vmTimeStampList having at least one entry.
    if (co.vmTimeStampList.isEmpty()) {
      System.out.println();
      System.out.println("No data found in input archive directory " + stagingDir);
      System.out.println("Please rerun OSWg with proper input directory containing OSW archive data.");
      System.out.println("Program aborting...");
      System.out.println();
      finished = true;
    } else {
  if (!processSilent) {
    System.out.println();
    System.out.println("Parsing Completed.");
    System.out.println();
  }
    }

  silentIterationCounter = 0;
  // Each pass handles one typed command, or one FileObjects entry in silent mode; the branches
  // below are independent if statements, so a silent entry with several flags runs each matching
  // branch in turn.
  while (!finished) { //loop through menu choices until execution is finished
  try  {
 // The menu lists options 5 and 8 only when devices exist and ioStatus is set, while their
 // handlers below test deviceMap alone.
 if (!processSilent) {
    System.out.println();
    System.out.println();
    System.out.println();
    System.out.println();
    System.out.println("Enter 1 to Display CPU Process Queue Graphs");
    System.out.println("Enter 2 to Display CPU Utilization Graphs");
    System.out.println("Enter 3 to Display CPU Other Graphs");
    System.out.println("Enter 4 to Display Memory Graphs");
    if (!co.deviceMap.isEmpty() && co.ioStatus) {
      System.out.println("Enter 5 to Display Disk IO Graphs");
    } //iostat graphs
    System.out.println();
    System.out.println("Enter 6 to Generate All CPU Gif Files");
    System.out.println("Enter 7 to Generate All Memory Gif Files");
    if (!co.deviceMap.isEmpty() && co.ioStatus) {
      System.out.println("Enter 8 to Generate All Disk Gif Files");
    } //iostat graphs
    System.out.println();
    System.out.println("Enter L to Specify Alternate Location of Gif Directory");
    System.out.println("Enter T to Specify Different Time Scale");
    System.out.println("Enter D to Return to Default Time Scale");
    System.out.println("Enter R to Remove Currently Displayed Graphs");
    System.out.println("Enter P to Generate A Profile");
    System.out.println("Enter Q to Quit Program");
    System.out.println();
    System.out.print("Please Select an Option:");
    command = console.readLine();
    command = command.toUpperCase();
    // Recomputed on every interactive pass from the current startIndex, before the command is
    // dispatched, so the gif directory name follows the active window.
    gifDirName = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, co.startIndex,
                                         nullDate, true);
  }
  
  // Clears every per-pass setting first so a field left over from the previous entry cannot leak
  // into this one; only values present in the current FileObjects entry apply.
  if (processSilent) {
    processProfile = false;
    processCpuGifs = false;
    processMemoryGifs = false;
    processIoGifs = false;
    ioutputDir = null;
    profileName = null;
    beginTime = null;
    endTime = null;
    
    // When no entry exists for the counter, finished is set but the rest of the pass still runs
    // with every flag cleared, so it generates nothing before the loop ends.
    if (fileObjectMap.containsKey(new Integer(silentIterationCounter)) ) {
        FileObjects fo = (FileObjects) fileObjectMap.get(new Integer(silentIterationCounter));
        // Zero for both indices is the same reset option D uses to return to the default time
        // scale, so each silent entry starts from the full range unless it supplies its own times.
        co.startIndex = 0;
        co.stopIndex = 0;
        beginTime = fo.beginTime;
        endTime = fo.endTime;
        processCpuGifs = fo.processCpuGifs;
        processIoGifs = fo.processIoGifs;
        processMemoryGifs = fo.processMemoryGifs;
        processProfile = fo.processProfile;
        profileName = fo.profileName;
        ioutputDir = fo.ioutputDir;
        // With an explicit directory, firstDirPass is cleared so the gif branches write straight
        // into it without creating it; otherwise a gif/ name is derived from the first timestamp
        // and created by the first gif branch of this pass.
        if ( ioutputDir != null ) {
          firstDirPass = false;
          outputDir = ioutputDir;
        } else {
          gifDirName = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, 0,
                                         nullDate, true);
          firstDirPass = true;
        }
    } else {
        //EXIT PROGRAM
        finished = true;
    }
  }

  //silent date reset
  if ( processSilent && beginTime != null && endTime != null ) {
    // The begin time must fall inside the archive span with both ends included, and the end time
    // must be strictly after the begin time and no later than the last timestamp; any failure
    // prints a message and keeps the full range from the reset above.
    jstartTime = (Date) co.vmTimeStampList.get(0);
    jstopTime = (Date) co.vmTimeStampList.get(co.vmTimeStampList.size() - 1);
    TimeObject to = OSWParser.isValidDate(beginTime);
    if (to.validDate && (to.date.after(jstartTime) || to.date.equals(jstartTime)) &&
        (to.date.before(jstopTime) || to.date.equals(jstopTime))) {
      mystartTime = to.date;
      to = OSWParser.isValidDate(endTime);
      if (to.validDate && to.date.after(mystartTime) &&
          (to.date.before(jstopTime) || to.date.equals(jstopTime))) {
        mystopTime = to.date;
        System.out.println("Dates accepted. Recalibrating charts...");
        // determineTimeSeriesDataPoints returns the container with new start and stop indices for
        // the window; every chart call reads those indices, so this single assignment narrows all
        // later output.
        co = OSWParser.determineTimeSeriesDataPoints(mystartTime, mystopTime, co);
        if ( ioutputDir != null ) {
            firstDirPass = false;
            outputDir = ioutputDir;
        } else {
            // The window's own start time names the directory here, so two silent entries with
            // different windows write into different gif/ subdirectories.
            gifDirName = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, co.startIndex,
                                                  mystartTime, true);
            firstDirPass = true;
        }
      } else {
        System.out.println("Invalid End Time!");
      }
    } else {
      System.out.println("Invalid Begin Time!");
    }
 }


    // Silent passes never read the console; "S" matches no handler, so only the flag-driven
    // branches run, and it also keeps the equals calls below from failing on null.
    if (command == null) { // no menu command was read
      command = "S";
    }

    // The run queue is drawn even when its list is empty, while block and wait queues are drawn
    // only when they have samples.
    if (command.equals("1")) {
      GraphObject.graphMetric(co.hostString, "OSWg_OS_Run_Queue.gif", co.vmTimeStampList,
                              co.procsRlist,
                              "RunQueue", "OSWatcher CPU: Process Run Queue", false,
                              false, co.startIndex, co.stopIndex, outputDir, resolution,
                              showLegend, unixPlatform);
      if (co.procsBlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Block_Queue.gif", co.vmTimeStampList,
                                co.procsBlist,
                                "BlockQueue", "OSWatcher CPU: Process Block Queue", false,
                                false, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.procsWlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Wait_Queue.gif", co.vmTimeStampList,
                                co.procsWlist,
                                "WaitQueue", "OSWatcher CPU: Process Waiting Queue",
                                false, false, co.startIndex, co.stopIndex, outputDir,
                                resolution, showLegend, unixPlatform);
      }
    }

    if (command.equals("2")) {
      GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_Idle.gif", co.vmTimeStampList,
                              co.cpuIdlist,
                              "CpuIdle", "OSWatcher CPU Utilization: Idle", true, false,
                              co.startIndex, co.stopIndex, outputDir, resolution, showLegend,
                              unixPlatform);
      GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_System.gif", co.vmTimeStampList,
                              co.cpuSylist,
                              "CpuSystem", "OSWatcher CPU Utilization: System", true,
                              false, co.startIndex, co.stopIndex, outputDir, resolution,
                              showLegend, unixPlatform);
      GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_User.gif", co.vmTimeStampList,
                              co.cpuUslist,
                              "CpuUser", "OSWatcher CPU Utilization: User", true, false,
                              co.startIndex, co.stopIndex, outputDir, resolution, showLegend,
                              unixPlatform);
    }
    if (command.equals("3")) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_Interrupts.gif", co.vmTimeStampList,
                                co.faultsInlist, "Interrupts", "OSWatcher CPU: Interrupts Per Second", false, false,
                                co.startIndex, co.stopIndex, outputDir, resolution, showLegend, unixPlatform);
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Context_Switches.gif", co.vmTimeStampList,
                                co.faultsCslist, "CS", "OSWatcher CPU: Context Switches Per Second", false, false,
                                co.startIndex, co.stopIndex, outputDir, resolution, showLegend, unixPlatform);
    }

    // One host OS value gets a different swap title, but the same file name and list are used in
    // both cases.
    if (command.equals("4")) {
      if (co.hostOs.equals("SunOS")) {
        if (co.memSwaplist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                  co.memSwaplist, "MemorySwap", "OSW Memory: Available Swap (K Bytes)", false,
                                  false, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
        }
      } else {
        if (co.memSwaplist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                  co.memSwaplist, "MemorySwap", "OSW Memory: Swap Used (K Bytes)", false,
                                  false, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
        }
      }
      if (co.memFreelist.size() > 0) {

        GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Free.gif", co.vmTimeStampList,
                                co.memFreelist, "MemoryFree", "OSWatcher Memory: Free (K Bytes)", false,
                                false, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.memSrlist.size() > 0) {

        GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Scan_Rate.gif", co.vmTimeStampList,
                                co.memSrlist, "ScanRate", "OSWatcher Memory: Scan Rate (Pages Per Second)", false,
                                false, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
    }
    // Lists every device with its average service time, then prompts until a known device name or
    // q is entered.
    if (command.equals("5")) {
        if (!co.deviceMap.isEmpty()) {
            System.out.println();
            System.out.println("The Following Devices and Average Service Times Are Ready to Display:   ");
            System.out.println();
            System.out.println("Device Name                  Average Service Times in Milliseconds   ");
            System.out.println();
            Set stt = co.deviceAvgServiceTime.entrySet();
            Iterator pp = stt.iterator();
            Map.Entry me;
            String deviceName = null;
            while (pp.hasNext()) {
                me = (Map.Entry) pp.next();
                Double serviceTime = (Double) me.getValue();
                deviceName = (String) me.getKey();
                int l = deviceName.length();
                // Pads names shorter than 29 characters so values line up in column 29: "sda" has
                // length 3, substring(1, 27) adds 26 spaces, giving 29 characters before the
                // value; longer names get two spaces instead.
                if (l < 29) {
                   String buf = "                              ";
                   deviceName = deviceName + buf.substring(1, (30 - l));
                } else {
                   deviceName = deviceName + "  ";
                }
                System.out.println(deviceName + serviceTime);
            }
            validEntry = false;
            // The lookup is case sensitive because deviceMap keys are matched exactly; an unknown
            // name repeats the prompt, and only q or Q leaves without graphing.
            while (!validEntry) {
                System.out.println();
                System.out.print("Specify A Case Sensitive Device Name to View (Q to exit):   ");
                String entry = console.readLine();
                if (entry.equals("q")||entry.equals("Q")) {
                    validEntry = true;
                } else {
                    deviceName = entry;
                    if (co.deviceMap.containsKey(deviceName)) {
                        validEntry = true;
                        DeviceObject dob = (DeviceObject) co.deviceMap.get(deviceName);
                        String reportString = null;

                        if (validEntry) {
                            reportString = "OSWatcher IOstat: " + deviceName + " Reads Per Second";
                            GraphObject.graphMetric(co.hostString,
                                                    "OSWg_OS_Cpu_Interrupts.gif",
                                                    co.ioTimeStampList,
                                                    dob.ioReadsPerSecList,
                                                    deviceName + "_ReadsPerSecs", reportString, false,
                                                    false, co.startIndex, co.stopIndex,
                                                    outputDir, resolution, showLegend,
                                                    unixPlatform);
                            reportString = "OSWatcher IOstat: " + deviceName + " Writes Per Second";
                            GraphObject.graphMetric(co.hostString,
                                                    "OSWg_OS_Cpu_Interrupts.gif",
                                                    co.ioTimeStampList,
                                                    dob.ioWritesPerSecList,
                                                    deviceName + "_WritesPerSecs", reportString, false,
                                                    false, co.startIndex, co.stopIndex,
                                                    outputDir, resolution, showLegend,
                                                    unixPlatform);

                            reportString = "OSWatcher IOstat: " + deviceName + " Service Time In Milliseconds";
                            GraphObject.graphMetric(co.hostString,
                                                    "OSWg_OS_Cpu_Interrupts.gif",
                                                    co.ioTimeStampList,
                                                    dob.ioServiceTimeList,
                                                    deviceName + "_ST", reportString, false, false, co.startIndex,
                                                    co.stopIndex, outputDir,
                                                    resolution, showLegend, unixPlatform);
                            reportString = "OSWatcher IOstat: " + deviceName + " Percent Busy";
                            GraphObject.graphMetric(co.hostString, "OSWg_OS_IO_PB.gif",
                                                    co.ioTimeStampList,
                                                    dob.ioPercentBusyList,
                                                    deviceName + "_Busy", reportString, true, false, co.startIndex,
                                                    co.stopIndex, outputDir,
                                                    resolution, showLegend, unixPlatform);
                        }
                    } else {
                        System.out.println();
                        System.out.println("You Did Not Specify a Valid Device Name.");
                        System.out.println();
                    }
                 }
            }
        }
    }

    // Runs for typed option 6 or for a silent entry with the CPU flag; the directory set-up block
    // is shared in form by the memory and disk branches, and whichever runs first in a window
    // creates the directory.
    if (command.equals("6") || processCpuGifs) {
      if ( firstDirPass ) {
        if ( ioutputDir == null) {
          OSWParser.createGifDirectory(unixPlatform,gifDirName);
          if (unixPlatform) {
            // The default location is relative to the working directory, under gif/ with the
            // platform's separator.
            outputDir = "gif/" + gifDirName;
          } else {
            outputDir = "gif\\" + gifDirName;
          }
        } else {
          OSWParser.createDirectory(unixPlatform,ioutputDir);
        }
        firstDirPass = false;
      }
      // In interactive mode a directory chosen with -L or option L takes precedence over the gif/
      // default, even when that default was created on an earlier pass.
      if ( !processSilent && ioutputDir!= null ) {
        outputDir = ioutputDir;
      }
      // Each chart is drawn only when its list has samples, so an archive missing a metric skips
      // that file instead of producing an empty chart.
      if (co.procsRlist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Run_Queue.gif", co.vmTimeStampList,
                                  co.procsRlist,
                                  "RunQueue", "OSWatcher CPU: Process Run Queue", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }

      if (co.procsBlist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Block_Queue.gif", co.vmTimeStampList,
                                  co.procsBlist,
                                  "BlockQueue", "OSWatcher CPU: Process Block Queue", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
      if (co.procsWlist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Wait_Queue.gif", co.vmTimeStampList,
                                  co.procsWlist,
                                  "WaitQueue", "OSWatcher CPU: Process Waiting Queue",
                                  false, true, co.startIndex, co.stopIndex, outputDir,
                                  resolution, showLegend, unixPlatform);
      }
      if (co.cpuIdlist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_Idle.gif", co.vmTimeStampList,
                                  co.cpuIdlist,
                                  "CpuIdle", "OSWatcher CPU Utilization: Idle", true, true,
                                  co.startIndex, co.stopIndex, outputDir, resolution, showLegend,
                                  unixPlatform);
      }
      if (co.cpuSylist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_System.gif", co.vmTimeStampList,
                                  co.cpuSylist,
                                  "CpuSystem", "OSWatcher CPU Utilization: System", true,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
      if (co.cpuUslist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_User.gif", co.vmTimeStampList,
                                  co.cpuUslist,
                                  "CpuUser", "OSWatcher CPU Utilization: User", true, true,
                                  co.startIndex, co.stopIndex, outputDir, resolution, showLegend,
                                  unixPlatform);
      }
      if (co.faultsInlist.size() > 0) {
          GraphObject.graphMetric(co.hostString,
                                  "OSWg_OS_Cpu_Interrupts.gif", co.vmTimeStampList,
                                  co.faultsInlist, "Interrupts",
                                  "OSWatcher CPU: Interrupts Per Second", false, true,
                                  co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
      if (co.faultsCslist.size() > 0) {
          GraphObject.graphMetric(co.hostString,
                                  "OSWg_OS_Context_Switches.gif", co.vmTimeStampList,
                                  co.faultsCslist, "CS",
                                  "OSWatcher CPU: Context Switches Per Second", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
    }

    // Same directory handling as option 6, except that here a user directory is also assigned to
    // outputDir when it is first created.
    if (command.equals("7") || processMemoryGifs) {
        if ( firstDirPass ) {
          if ( ioutputDir == null) {
            OSWParser.createGifDirectory(unixPlatform,gifDirName);
            if (unixPlatform) {
              outputDir = "gif/" + gifDirName;
            } else {
              outputDir = "gif\\" + gifDirName;
            }
          } else {
            OSWParser.createDirectory(unixPlatform,ioutputDir);
            outputDir = ioutputDir;
          }
        firstDirPass = false;
      }
      if ( !processSilent && ioutputDir!= null ) {
        outputDir = ioutputDir;
      }
      // Mirrors option 4: one host OS value gets a different swap title, written to the same file
      // name.
      if (co.hostOs.equals("SunOS")) {
          if (co.memSwaplist.size() > 0) {
              GraphObject.graphMetric(co.hostString,
                                      "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                      co.memSwaplist, "MemorySwap", "OSW Memory: Available Swap (K Bytes)", false,
                                      true, co.startIndex, co.stopIndex, outputDir,
                                      resolution, showLegend, unixPlatform);
          }
      } else {
          if (co.memSwaplist.size() > 0) {
              GraphObject.graphMetric(co.hostString,
                                      "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                      co.memSwaplist, "MemorySwap", "OSW Memory: Swap Used (K Bytes)", false,
                                      true, co.startIndex, co.stopIndex, outputDir,
                                      resolution, showLegend, unixPlatform);
          }
      }
      if (co.memFreelist.size() > 0) {
          GraphObject.graphMetric(co.hostString,
                                  "OSWg_OS_Memory_Free.gif", co.vmTimeStampList,
                                  co.memFreelist, "MemoryFree", "OSWatcher Memory: Free (K Bytes)", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
      if (co.memSrlist.size() > 0) {
          GraphObject.graphMetric(co.hostString,
                                  "OSWg_OS_Memory_Scan_Rate.gif", co.vmTimeStampList,
                                  co.memSrlist, "ScanRate",
                                  "OSWatcher Memory: Scan Rate (Pages Per Second)", false, true,
                                  co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
      }
    }
    // Skipped entirely when no devices were parsed, even in silent mode with the disk flag set.
    if ((command.equals("8") || processIoGifs  ) && !co.deviceMap.isEmpty()) {
      if ( firstDirPass ) {
        if ( ioutputDir == null) {
          OSWParser.createGifDirectory(unixPlatform,gifDirName);
          if (unixPlatform) {
            outputDir = "gif/" + gifDirName;
          } else {
            outputDir = "gif\\" + gifDirName;
          }
        } else {
          OSWParser.createDirectory(unixPlatform,ioutputDir);
          outputDir = ioutputDir;
        }
        firstDirPass = false;
      }
      if ( !processSilent && ioutputDir!= null ) {
        outputDir = ioutputDir;
      }

      Set st = co.deviceMap.entrySet();
        Iterator p = st.iterator();
        Map.Entry me;
        String deviceName = null;
        String reportString = null;
        // Each device gets four files whose names embed the device name, for example device sda
        // yields OSWg_sda_OS_IO_RPS.gif, so devices do not overwrite one another.
        while (p.hasNext()) {
            me = (Map.Entry) p.next();
            DeviceObject dob = (DeviceObject) me.getValue();
            deviceName = (String) me.getKey();

            // Printed for each device even in silent mode, as the only progress output of this
            // branch.
            System.out.println("device=" + deviceName);

            reportString = "OSWatcher IOstat: " + deviceName + " Reads Per Second";
            GraphObject.graphMetric(co.hostString,
                                    "OSWg_" + deviceName + "_OS_IO_RPS.gif", co.ioTimeStampList,
                                    dob.ioReadsPerSecList,
                                    deviceName + "ReadsPerSecs",
                                    reportString, false, true, co.startIndex, co.stopIndex,
                                    outputDir, resolution, showLegend, unixPlatform);
            reportString = "OSWatcher IOstat: " + deviceName + " Writes Per Second";
            GraphObject.graphMetric(co.hostString,
                                    "OSWg_" + deviceName + "_OS_IO_WPS.gif", co.ioTimeStampList,
                                    dob.ioWritesPerSecList,
                                    deviceName + "_WritesPerSecs", reportString, false, true, co.startIndex,
                                    co.stopIndex, outputDir, resolution, showLegend,
                                    unixPlatform);
            reportString = "OSWatcher IOstat: " + deviceName + " Service Time in Milliseconds";
            GraphObject.graphMetric(co.hostString,
                                    "OSWg_" + deviceName + "_OS_IO_ST.gif",
                                    co.ioTimeStampList, dob.ioServiceTimeList,
                                    deviceName + "_ST", reportString, false, true, co.startIndex,
                                    co.stopIndex, outputDir, resolution, showLegend,
                                    unixPlatform);
            reportString = "OSWatcher IOstat: " + deviceName + " Percent Busy";
            GraphObject.graphMetric(co.hostString,
                                    "OSWg_" + deviceName + "_OS_IO_PB.gif",
                                    co.ioTimeStampList, dob.ioPercentBusyList,
                                    deviceName + "_Busy", reportString, true, true, co.startIndex,
                                    co.stopIndex, outputDir, resolution, showLegend,
                                    unixPlatform);

        }
    }
    // Not offered in the menu; it performs the same frame removal as option R.
    if (command.equals("9")) {
      GraphObject.removeCurrentFrames();
    }
    // Accepts any text other than q as the directory without checking that it exists; it takes
    // effect at the next gif branch, where the precedence check switches outputDir to it.
    if (command.equals("L")) {
      validEntry = false;
      while (!validEntry) {
        System.out.println();
        System.out.print(
            "Specify A Fully Qualified Path of an Existing Directory to Place Gif Files (Q to exit):   ");
        String entry = console.readLine();
        if (entry.equals("q") || entry.equals("Q")) {
          validEntry = true;
        } else {
          ioutputDir = entry;
          validEntry = true;
          System.out.println();
          System.out.println("Gif Files Will Be Placed In :   " + ioutputDir);
          System.out.println();
        }
      }
    }
    if (command.equals("R")) {
      GraphObject.removeCurrentFrames();
    }
    // Re-reads the archive span on each attempt and loops until a window is accepted or q is
    // entered at either prompt.
    if (command.equals("T")) {
      validEntry = false;
      while (!validEntry) {
        jstartTime = (Date) co.vmTimeStampList.get(0);
        jstopTime = (Date) co.vmTimeStampList.get(co.vmTimeStampList.size() - 1);
        System.out.println();
        System.out.println("Specify Chart Start Time. Valid entry between " +
                           OSWParser.getTimeString(jstartTime) + " and " +
                           OSWParser.getTimeString(jstopTime));
        System.out.print("Example Format To Enter Time: " +
                         OSWParser.getTimeString(jstartTime) +
                         "  :");
        String time = console.readLine();
        if (time.equals("q") || time.equals("Q")) {
          validEntry = true;
        } else {
          TimeObject to = OSWParser.isValidDate(time);
          // The start time may equal either end of the archive span; the end time checked below
          // must be strictly later than the start.
          if (to.validDate && (to.date.after(jstartTime) ||
                               to.date.equals(jstartTime)) &&
              (to.date.before(jstopTime) || to.date.equals(jstopTime))) {
            mystartTime = to.date;
            System.out.println();
            System.out.println("Specify Chart End Time. Valid entry between " +
                               OSWParser.getTimeString(jstartTime) + " and " +
                               OSWParser.getTimeString(jstopTime));
            System.out.print("Example Format To Enter Time: " +
                             OSWParser.getTimeString(jstopTime) +
                             "  :");
            time = console.readLine();
            if (time.equals("q") || time.equals("Q")) {
              validEntry = true;
            } else {
              to = OSWParser.isValidDate(time);
              if (to.validDate) {
                if (to.date.after(mystartTime) &&
                    (to.date.before(jstopTime) || to.date.equals(jstopTime))) {
                  mystopTime = to.date;

                  System.out.println();
                  System.out.println("Dates accepted. Recalibrating charts...");

                  co = OSWParser.determineTimeSeriesDataPoints(mystartTime,
                            mystopTime,
                            co);
                // A user directory keeps receiving gif files; otherwise the window's start time
                // names a fresh gif/ subdirectory and firstDirPass forces it to be created.
                if ( ioutputDir != null ) {
                  firstDirPass = false;
                  outputDir = ioutputDir;
                } else {
                  gifDirName = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList,
                                                         co.startIndex,
                                                         mystartTime, true);
                                firstDirPass = true;
                }

                  // Equal indices mean the window contains no samples, so the dates are rejected
                  // and the prompt repeats; only a non-empty window sets validEntry.
                  if (co.startIndex == co.stopIndex) {
                    System.out.println();
                    System.out.println(
                        "Dates REJECTED! The times entered did not have valid data...");
                    System.out.println(
                        "Check archive to see if data during this time was collected. ");
                  } else {
                    validEntry = true;
                    System.out.println();
                  }
                } else {
                  System.out.println();
                  System.out.println(
                      "The Date You Entered Was Not Between the Valid Start and End Times.");
                }
              } else {
                System.out.println();
                System.out.println("Invalid date. Please re-enter...");
              }
            }
          } else {
            System.out.println();
            System.out.println("Invalid date. Please re-enter...");
          }
        }
      }
    }
    // Builds a profile directory: copies the page template and image assets, draws every chart
    // into its asset subdirectory, and writes OSWdata.xml there.
    if (command.equals("P") || processProfile) {
      resolution = true;
      String dname = null;
      String dirName = null;
      String profileDirName = null;
      // Interactive mode prompts, with an empty reply taking the default; silent mode uses the -P
      // name if given, otherwise a default based on mystartTime when a begin time was supplied.
      if (!processSilent) {
        System.out.print(
            "Enter a unique profile directory name or enter <CR> to accept default name:");
        String cmd = console.readLine();
        if (cmd.equals("")) {
          dname = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, co.startIndex,
                                             nullDate, true);
        } else {
          dname = cmd;
        }
      } else if (profileName != null) {
           dname = profileName;
      } else {
        if (beginTime == null) {
          dname = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, co.startIndex,
                                             nullDate, true);
        } else {
          dname = OSWParser.getDirectoryName(unixPlatform, co.vmTimeStampList, co.startIndex,
                                             mystartTime, true);
        }
      }

      // Directories are created through the shell rather than java.io.File, so the same command
      // string pattern serves both platforms.
      if (unixPlatform) {
        profileDirName = "profile/" + dname;
        command = "mkdir " + profileDirName;
      } else {
        profileDirName = "profile\\" + dname;
        command = "cmd /c mkdir " + profileDirName;
      }

      // Only the output of the last copy command that returned is printed by the loop further
      // down; earlier results are overwritten here.
      String[] lineList = null;
      try {
        lineList = OSWParser.runCommand(command, 0);

      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to create new subdirectory under profile.");
      }


      // Template and images are copied from a src directory relative to the working directory, so
      // the program must be started from the directory that contains it.
      if (unixPlatform) {
        command = "cp src/OSW_profile.htm " + profileDirName;
      } else {
        command = "cmd /c copy src\\OSW_profile.htm " + profileDirName;
      }

      try {
        lineList = OSWParser.runCommand(command, 0);

      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to copy OSW_profile.htm under profile.");
      }

      // This asset subdirectory becomes outputDir for every profile chart and the location of
      // OSWdata.xml.
      if (unixPlatform) {
        dirName = "profile/" + dname + "/" + "OSW_profile_files";
        command = "mkdir " + dirName;
      } else {
        dirName = "profile\\" + dname + "\\" + "OSW_profile_files";
        command = "cmd /c mkdir " + dirName;
      }
      try {
        lineList = OSWParser.runCommand(command, 0);

      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to create new subdirectory OSW_profile_files under profile.");
      }
      if (unixPlatform) {
        command = "cp src/coe_logo.gif " + dirName;
      } else {
        command = "cmd /c copy src\\coe_logo.gif " + dirName;
      }
      try {
        lineList = OSWParser.runCommand(command, 0);

      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to copy coe_logo.gif into new subdirectory");
      }

      if (unixPlatform) {
        command = "cp src/missing_graphic.gif " + dirName;
      } else {
        command = "cmd /c copy src\\missing_graphic.gif " + dirName;
      }
      try {
        lineList = OSWParser.runCommand(command, 0);

      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to copy missing_graphic.gif into new subdirectory");
      }

      if (unixPlatform) {
        command = "cp src/watch.gif " + dirName;
      } else {
        command = "cmd /c copy src\\watch.gif " + dirName;
      }

      try {
        lineList = OSWParser.runCommand(command, 0);
      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to copy watch.gif into new subdirectory");
      }

      if (unixPlatform) {
        command = "cp src/tombody.gif " + dirName;
      } else {
        command = "cmd /c copy src\\tombody.gif " + dirName;
      }

      try {
        lineList = OSWParser.runCommand(command, 0);
      } catch (IOException e) {
        System.out.println(
            "Exception encountered when trying to copy tombody.gif into new subdirectory");
      }

      for (int i = 0; i < lineList.length; i++) {
        System.out.println(lineList[i]);
      }
      // The previous gif directory is saved here and restored after the XML is written, so a
      // profile does not change where later gif options write.
      String oldOutputDir = outputDir;
      outputDir = dirName;
      String fileName = null;

      if (unixPlatform) {
        if (outputDir != null) {
          fileName = outputDir + "/" + "OSWdata.xml";
        }
      } else {
        if (outputDir != null) {
          fileName = outputDir + "\\" + "OSWdata.xml";
        }
      }
      try {
      File arch = new File(fileName);
      FileWriter archOut = new FileWriter(arch);
      

      String ifile = null;
      int x = 0;
      // If stagingDir contains a dot, takes the 20 characters from 16 before it to 4 after it and
      // keeps them only when they begin with "pro"; with a dot at index 40 that is substring(24,
      // 44). Any other case, including a dot too close to either end of the string, keeps the full
      // stagingDir.
      int dotIndex = stagingDir.indexOf(".");
      try {

          if (dotIndex >= 0) {
             stagingDir = stagingDir.trim();
             ifile = stagingDir.substring(dotIndex-16,dotIndex+4);
             if (ifile.substring(0,3).equals("pro")) {
                x = 1;
              } else { ifile = stagingDir; }
           } else { ifile = stagingDir; }
      } catch (Exception e) {
          ifile = stagingDir;
      }
      // Elements are written in a fixed order: profile id, source data, host name, OS version,
      // then the device table.
      archOut.write("\n<OSW_data>");
      archOut.write("\n<profile_id>" + dname + "</profile_id>");
      archOut.write("\n<src_data>" + ifile + "</src_data>");
      archOut.write("\n<hostname>" + co.host + "</hostname>");
      archOut.write("\n<OS_version>" + co.hostOs + "</OS_version>");

      // The profile repeats the CPU and memory charts of options 6 and 7 with shorter titles,
      // written into the profile's asset directory at the raised resolution.
      if (co.procsRlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Run_Queue.gif", co.vmTimeStampList,
                                co.procsRlist, "RunQueue",
                                "OSW CPU: Process Run Queue", false,
                                true, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }

      if (co.procsBlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Block_Queue.gif", co.vmTimeStampList,
                                co.procsBlist, "BlockQueue",
                                "OSW CPU: Process Block Queue", false, true,
                                co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.procsWlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Wait_Queue.gif", co.vmTimeStampList,
                                co.procsWlist, "WaitQueue",
                                "OSW CPU: Process Swap Queue", false, true,
                                co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.cpuIdlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_Idle.gif", co.vmTimeStampList,
                                co.cpuIdlist, "CpuIdle",
                                "OSW CPU Utilization: Idle", true, true, co.startIndex,
                                co.stopIndex, outputDir, resolution, showLegend, unixPlatform);
      }
      if (co.cpuSylist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_System.gif", co.vmTimeStampList,
                                co.cpuSylist,
                                "CpuSystem", "OSW CPU Utilization: System", true,
                                true, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.cpuUslist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_User.gif", co.vmTimeStampList,
                                co.cpuUslist,
                                "CpuUser", "OSW CPU Utilization: User", true, true,
                                co.startIndex, co.stopIndex, outputDir, resolution, showLegend,
                                unixPlatform);
      }
      if (co.faultsInlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Cpu_Interrupts.gif",
                                co.vmTimeStampList,
                                co.faultsInlist,
                                "Interrupts",
                                "OSW CPU: Interrupts Per Second", false, true,
                                co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.faultsCslist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Context_Switches.gif",
                                co.vmTimeStampList,
                                co.faultsCslist,
                                "CS",
                                "OSW CPU: Context Switches Per Second", false,
                                true, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }

      if (co.hostOs.equals("SunOS")) {
        if (co.memSwaplist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                  co.memSwaplist, "MemorySwap", "OSW Memory: Available Swap (K Bytes)", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
        }
      } else {
        if (co.memSwaplist.size() > 0) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Swap.gif", co.vmTimeStampList,
                                  co.memSwaplist, "MemorySwap", "OSW Memory: Swap Used (K Bytes)", false,
                                  true, co.startIndex, co.stopIndex, outputDir, resolution,
                                  showLegend, unixPlatform);
        }
      }
      if (co.memFreelist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Free.gif", co.vmTimeStampList,
                                co.memFreelist, "MemoryFree", "OSW Memory: Free (K Bytes)", false,
                                true, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      if (co.memSrlist.size() > 0) {
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Memory_Scan_Rate.gif",
                                co.vmTimeStampList,
                                co.memSrlist, "ScanRate", "OSW Memory: Scan Rate (Pages Per Second)", false,
                                true, co.startIndex, co.stopIndex, outputDir, resolution,
                                showLegend, unixPlatform);
      }
      // Four rankings follow, each from its own average map: service time, reads, writes and
      // percent busy; a count of 1 draws a single series, 2 uses graphMetric2, 3 uses
      // graphMetric3, and 0 draws nothing.
      if (!co.deviceMap.isEmpty()) {
  //get top 3 for service times
      SortObject topDevices = getTopDevices(1, co.deviceAvgServiceTime, co.deviceMap);
      String reportString = "OSW IO: Devices With Highest Service Time In Milliseconds";
      if ( topDevices.counter == 1 ) {
          GraphObject.graphMetric(co.hostString, "OSWg_OS_IO_ST.gif", co.ioTimeStampList,
                                  topDevices.d1, topDevices.name1,
                                  reportString, false, true, co.startIndex, co.stopIndex,
                                  outputDir, resolution, true, unixPlatform);
       } else if ( topDevices.counter == 2 ) {
           GraphObject.graphMetric2(co.hostString, "OSWg_OS_IO_ST.gif", co.ioTimeStampList,
                                   topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                                   reportString, false, true, co.startIndex, co.stopIndex,
                                   outputDir, resolution, showLegend, unixPlatform);
        } else if ( topDevices.counter == 3 ) {
             GraphObject.graphMetric3(co.hostString, "OSWg_OS_IO_ST.gif", co.ioTimeStampList,
                                     topDevices.d1, topDevices.d2, topDevices.d3, topDevices.name1, topDevices.name2, topDevices.name3,
                                     reportString, false, true, co.startIndex, co.stopIndex,
                                     outputDir, resolution, showLegend, unixPlatform);
        }
//get top 3 for reads per second
        topDevices = getTopDevices(2, co.deviceAvgRdsPerSec, co.deviceMap);
        reportString = "OSW IO: Devices With Highest Reads Per Second";
        if ( topDevices.counter == 1 ) {
            GraphObject.graphMetric(co.hostString, "OSWg_OS_IO_RPS.gif", co.ioTimeStampList,
                                    topDevices.d1, topDevices.name1,
                                    reportString, false, true, co.startIndex, co.stopIndex,
                                    outputDir, resolution, true, unixPlatform);
         } else if ( topDevices.counter == 2 ) {
             GraphObject.graphMetric2(co.hostString, "OSWg_OS_IO_RPS.gif", co.ioTimeStampList,
                                      topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                                      reportString, false, true, co.startIndex, co.stopIndex,
                                      outputDir, resolution, showLegend, unixPlatform);
          } else if ( topDevices.counter == 3 ) {
               GraphObject.graphMetric3(co.hostString, "OSWg_OS_IO_RPS.gif", co.ioTimeStampList,
                                        topDevices.d1, topDevices.d2, topDevices.d3, topDevices.name1, topDevices.name2, topDevices.name3,
                                        reportString, false, true, co.startIndex, co.stopIndex,
                                        outputDir, resolution, showLegend, unixPlatform);
           }

//get top 3 for writes per second
        topDevices = getTopDevices(3, co.deviceAvgWrtsPerSec, co.deviceMap);
        reportString = "OSW IO: Devices With Highest Writes Per Second";
        if ( topDevices.counter == 1 ) {
         GraphObject.graphMetric(co.hostString, "OSWg_OS_IO_WPS.gif", co.ioTimeStampList,
                                  topDevices.d1, topDevices.name1,
                                  reportString, false, true, co.startIndex, co.stopIndex,
                                  outputDir, resolution, true, unixPlatform);
        } else if ( topDevices.counter == 2 ) {
          GraphObject.graphMetric2(co.hostString, "OSWg_OS_IO_WPS.gif", co.ioTimeStampList,
                                   topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                                   reportString, false, true, co.startIndex, co.stopIndex,
                                   outputDir, resolution, showLegend, unixPlatform);
          } else if ( topDevices.counter == 3 ) {
           GraphObject.graphMetric3(co.hostString, "OSWg_OS_IO_WPS.gif", co.ioTimeStampList,
                                    topDevices.d1, topDevices.d2, topDevices.d3, topDevices.name1, topDevices.name2, topDevices.name3,
                                    reportString, false, true, co.startIndex, co.stopIndex,
                                    outputDir, resolution, showLegend, unixPlatform);
          }

//get top 3 for percent busy
        topDevices = getTopDevices(4, co.deviceAvgPercentBusy, co.deviceMap);
        reportString = "OSW IO: Devices With Highest Percent Busy";
        if ( topDevices.counter == 1 ) {
     GraphObject.graphMetric(co.hostString, "OSWg_OS_IO_PB.gif", co.ioTimeStampList,
                                  topDevices.d1, topDevices.name1,
                                  reportString, true, true, co.startIndex, co.stopIndex,
                                  outputDir, resolution, showLegend, unixPlatform);
        } else if ( topDevices.counter == 2 ) {
           GraphObject.graphMetric2(co.hostString, "OSWg_OS_IO_PB.gif", co.ioTimeStampList,
                                    topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                                    reportString, true, true, co.startIndex, co.stopIndex,
                                    outputDir, resolution, showLegend, unixPlatform);
          } else if ( topDevices.counter == 3 ) {
              GraphObject.graphMetric3(co.hostString, "OSWg_OS_IO_PB.gif", co.ioTimeStampList,
                                       topDevices.d1, topDevices.d2, topDevices.d3, topDevices.name1, topDevices.name2, topDevices.name3,
                                       reportString, true, true, co.startIndex, co.stopIndex,
                                       outputDir, resolution, showLegend, unixPlatform);
           }

//print full list of device names
        archOut.write("\n<device_name_tbl>");
        archOut.write("\nDevice Name                  Average Service Times in Milliseconds");
        Set stt = co.deviceAvgServiceTime.entrySet();
        Iterator pp = stt.iterator();
        Map.Entry me;
        String deviceName = null;
        // Writes the same padded name and service time table that option 5 prints, so names
        // shorter than 29 characters line up their values in column 29.
        while (pp.hasNext()) {
            me = (Map.Entry) pp.next();
            Double serviceTime = (Double) me.getValue();
            deviceName = (String) me.getKey();
            int l = deviceName.length();
            if (l < 29) {
                String buf = "                              ";
                deviceName = deviceName + buf.substring(1, (30 - l));
            } else {
                deviceName = deviceName + "  ";
            }
            archOut.write("\n" + deviceName + serviceTime);
        }
        archOut.write("\n</device_name_tbl>");
      }  else {
            // A profile without devices still gets the element, holding NA, so the XML keeps the
            // same element set.
            archOut.write("\n<device_name_tbl>NA</device_name_tbl>");
      }
      // Restores the gif directory saved before the profile and lowers the resolution again for
      // later passes.
      outputDir = oldOutputDir;
      resolution = false;
      archOut.write("\n</OSW_data>");
      archOut.close();
      } catch (IOException e) {
       System.out.println("Exception encountered when trying to create new file under profile.");
      }

    }

    // Returns to the full time range and forces the next gif branch to create a new default
    // directory.
    if (command.equals("D")) {
      co.startIndex = 0;
      co.stopIndex = 0;
      firstDirPass = true;
    }
    if (command.equals("Q")) {
      finished = true;
    }

  } catch (Exception e) {
          System.out.println (">>> Input Error: " + e.getMessage());
  return; 
  }
 // Incremented after every completed pass, so the next silent pass looks up the following
 // FileObjects key.
 silentIterationCounter++;
 } //main loop
 // Reached when finished is set, whether by Q, an empty archive or the end of the silent entries.
 System.exit(0);
}
}
