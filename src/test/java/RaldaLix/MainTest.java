/*
 * Starts OSWg through OSWgRun.run, which launches main in a child process in a chosen working
 * directory, writes the given text to its stdin and returns everything it printed. Each test then
 * checks that output and the GIF files written under the working directory's gif/ or under a
 * directory chosen with L or -L. The assert helpers read each expected GIF back at 1200 by 300
 * pixels and check that the graphs a Linux host lacks are not written. samePixels tells a chart of
 * a narrowed time range apart from a chart of the whole archive.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* OSWg as a user starts it: main in a child process, the menu answered on stdin */
public class MainTest
{
    /**
     * The seven CPU graph names; assertCpuGifs expects one OSWg_OS_<name>.gif for each.
     */
    static final String[] CPU = {"Run_Queue", "Block_Queue", "Cpu_Idle", "Cpu_System", "Cpu_User",
                                 "Cpu_Interrupts", "Context_Switches"};
    /**
     * The four devices in the Linux archive; ParserTest also uses this array to check deviceMap's
     * keys.
     */
    static final String[] DEVICES = {"sda", "sdb", "sdc", "VolGroup00-LogVol00"};

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static void assertCpuGifs(File dir) throws Exception
    {
        for (int i = 0; i < CPU.length; i++)
            OSWgRun.gif(new File(dir, "OSWg_OS_" + CPU[i] + ".gif"), 1200, 300);
        assertFalse("a Linux host has no wait queue", new File(dir, "OSWg_OS_Wait_Queue.gif").exists());
    }

    static void assertMemoryGifs(File dir) throws Exception
    {
        OSWgRun.gif(new File(dir, "OSWg_OS_Memory_Swap.gif"), 1200, 300);
        OSWgRun.gif(new File(dir, "OSWg_OS_Memory_Free.gif"), 1200, 300);
        assertFalse("a Linux host has no scan rate", new File(dir, "OSWg_OS_Memory_Scan_Rate.gif").exists());
    }

    static void assertDiskGifs(File dir) throws Exception
    {
        // Each device gets one graph of each of the four kinds, so 4 devices times 4 kinds gives
        // the 16 disk files counted in menuWritesAllGifFiles.
        String[] kinds = {"RPS", "WPS", "ST", "PB"};
        for (int d = 0; d < DEVICES.length; d++)
            for (int k = 0; k < kinds.length; k++)
                OSWgRun.gif(new File(dir, "OSWg_" + DEVICES[d] + "_OS_IO_" + kinds[k] + ".gif"), 1200, 300);
    }

    @Test
    public void withoutInputOptionPrintsUsage() throws Exception
    {
        // Each start lacks a usable -i: -6 with a path but no -i, -i with no path, and no
        // arguments at all; run still requires exit value 0.
        String[][] starts = {{"-6", OSWgRun.LINUX}, {"-i"}, {}};
        for (int i = 0; i < starts.length; i++)
        {
            String out = OSWgRun.run(tmp.getRoot(), "", starts[i]);
            assertTrue(out, out.contains("You must run the program with the -i option."));
            assertTrue(out, out.contains("Program aborting..."));
        }
    }

    @Test
    public void emptyOrMissingArchiveEnds() throws Exception
    {
        // One folder exists but is empty and the other does not exist; both must end with the
        // message before any menu prompt.
        String[] dirs = {tmp.newFolder("empty").getPath(), new File(tmp.getRoot(), "missing").getPath()};
        for (int i = 0; i < dirs.length; i++)
        {
            String out = OSWgRun.run(tmp.getRoot(), "", "-i", dirs[i]);
            assertTrue(out, out.contains("No data found in input archive directory " + dirs[i]));
            assertFalse(out, out.contains("Please Select an Option"));
        }
    }

    @Test
    public void menuWritesAllGifFiles() throws Exception
    {
        // Options 6, 7 and 8 write the CPU, memory and disk GIFs, and Q ends the menu.
        String out = OSWgRun.run(tmp.getRoot(), "6\n7\n8\nQ\n", "-i", OSWgRun.LINUX);
        assertTrue(out, out.contains("Parsing Completed."));
        assertTrue(out, out.contains("Enter 8 to Generate All Disk Gif Files"));
        File dir = OSWgRun.gifDir(tmp.getRoot());
        // The directory name starts with the first sample time, Jun 2 10:30:00, written as
        // Jun02103000, followed by an underscore.
        assertTrue(dir.getName(), dir.getName().startsWith("Jun02103000_"));
        assertCpuGifs(dir);
        assertMemoryGifs(dir);
        assertDiskGifs(dir);
        // 7 CPU, 2 memory and 16 disk files, and nothing else in the directory.
        assertEquals(7 + 2 + 16, dir.list().length);
    }

    @Test
    public void menuShowsAndRemovesGraphs() throws Exception
    {
        // Options 1 to 5 show graphs, an unknown device name is refused before sdb is accepted,
        // and R removes the windows; since graphs are only shown, no gif directory may appear.
        String out = OSWgRun.run(tmp.getRoot(), "1\n2\n3\n4\n5\nnosuch\nsdb\nR\n5\nq\n9\nQ\n", "-i", OSWgRun.LINUX);
        assertTrue(out, out.contains("You Did Not Specify a Valid Device Name."));
        /* the device table lists the devices by descending average service time */
        int sdb = out.indexOf("\nsdb                          9.0");
        int vol = out.indexOf("\nVolGroup00-LogVol00          4.0");
        int sda = out.indexOf("\nsda                          2.0");
        int sdc = out.indexOf("\nsdc                          0.5");
        assertTrue(out, sdb > 0 && sdb < vol && vol < sda && sda < sdc);
        assertFalse(new File(tmp.getRoot(), "gif").exists());
    }

    @Test
    public void menuAlternateDirectoryAndTimeScale() throws Exception
    {
        File range = tmp.newFolder("range");
        File whole = tmp.newFolder("whole");
        // After L points output at range, T is answered with refused entries until a begin and end
        // inside the archive are accepted, and 6 then charts that range. After L points output at
        // whole, D restores the full range before 6 charts again.
        String out = OSWgRun.run(tmp.getRoot(),
            "6\nL\n" + range + "\nT\nnot a time\nJun 2 09:00:00 2008\n"
            + "Jun 2 10:30:00 2008\nJun 2 10:29:00 2008\n"
            + "Jun 2 10:30:00 2008\nJun 2 10:30:30 2008\n6\n"
            + "L\n" + whole + "\nD\n6\nQ\n", "-i", OSWgRun.LINUX);
        // Splitting on the message gives one more piece than there are occurrences, hence the
        // minus one.
        assertEquals(out, 2, out.split("Invalid date. Please re-enter...").length - 1);
        assertTrue(out, out.contains("The Date You Entered Was Not Between the Valid Start and End Times."));
        assertTrue(out, out.contains("Dates accepted. Recalibrating charts..."));
        assertTrue(out, out.contains("Gif Files Will Be Placed In :   " + range));
        assertCpuGifs(range);
        assertCpuGifs(whole);
        File first = new File(OSWgRun.gifDir(tmp.getRoot()), "OSWg_OS_Cpu_Idle.gif");
        // The narrowed range draws a different Cpu_Idle chart than the whole archive, while the
        // chart made after D matches the whole-archive chart pixel for pixel.
        assertFalse(OSWgRun.samePixels(OSWgRun.gif(first, 1200, 300),
                                       OSWgRun.gif(new File(range, "OSWg_OS_Cpu_Idle.gif"), 1200, 300)));
        assertTrue(OSWgRun.samePixels(OSWgRun.gif(first, 1200, 300),
                                      OSWgRun.gif(new File(whole, "OSWg_OS_Cpu_Idle.gif"), 1200, 300)));

        /* without L, T charts into gif/<its start>_..., and after D into a directory of the whole range */
        File cwd = tmp.newFolder("default");
        // Without L, each charting run writes into its own directory under gif/, named from the
        // start of the range it charts.
        OSWgRun.run(cwd, "6\nT\nJun 2 10:30:30 2008\nJun 2 10:31:00 2008\n6\nD\n6\nQ\n", "-i", OSWgRun.LINUX);
        File[] made = new File(cwd, "gif").listFiles();
        int ranged = 0;
        for (int i = 0; i < made.length; i++)
        {
            boolean startsAtRange = made[i].getName().startsWith("Jun02103030_");
            if (startsAtRange) ranged++;
            // A directory's name starts with Jun02103030_ exactly when its Cpu_Idle chart differs
            // from the whole-range chart; ranged then checks that exactly one such directory
            // exists.
            assertEquals(made[i].getName(), startsAtRange,
                         !OSWgRun.samePixels(OSWgRun.gif(first, 1200, 300),
                                             OSWgRun.gif(new File(made[i], "OSWg_OS_Cpu_Idle.gif"), 1200, 300)));
        }
        assertEquals(1, ranged);
    }

    @Test
    public void commandLineOptionsWithoutMenu() throws Exception
    {
        // Options given after the archive path run without the menu, so no prompt may appear.
        String out = OSWgRun.run(tmp.getRoot(), "", "-i", OSWgRun.LINUX, "-6", "-7", "-8");
        assertFalse(out, out.contains("Please Select an Option"));
        File dir = OSWgRun.gifDir(tmp.getRoot());
        assertCpuGifs(dir);
        assertMemoryGifs(dir);
        assertDiskGifs(dir);

        File range = tmp.newFolder("range");
        // -B and -E each take four words (month, day, time and year), which form the same date
        // text that T accepts.
        out = OSWgRun.run(tmp.getRoot(), "", "-i", OSWgRun.LINUX, "-6", "-L", range.getPath(),
                          "-B", "Jun", "2", "10:30:00", "2008", "-E", "Jun", "2", "10:30:30", "2008");
        assertTrue(out, out.contains("Dates accepted. Recalibrating charts..."));
        assertFalse(OSWgRun.samePixels(OSWgRun.gif(new File(dir, "OSWg_OS_Cpu_User.gif"), 1200, 300),
                                       OSWgRun.gif(new File(range, "OSWg_OS_Cpu_User.gif"), 1200, 300)));

        // A refused begin time still lets the process end with exit value 0, which run requires.
        out = OSWgRun.run(tmp.getRoot(), "", "-i", OSWgRun.LINUX, "-6",
                          "-B", "Jun", "2", "10:40:00", "2008", "-E", "Jun", "2", "10:50:00", "2008");
        assertTrue(out, out.contains("Invalid Begin Time!"));
    }

    @Test
    public void batchFileRunsEachLine() throws Exception
    {
        File cpu = tmp.newFolder("cpu");
        File memory = tmp.newFolder("memory");
        File batch = tmp.newFile("batch.txt");
        FileWriter w = new FileWriter(batch);
        // Three lines make three runs: CPU into cpu, memory over a one-minute range into memory,
        // and disk into the default gif directory.
        w.write("-6 -L " + cpu + "\n-7 -L " + memory + " -B Jun 2 10:30:00 2008 -E Jun 2 10:31:00 2008\n-8\n");
        w.close();
        String out = OSWgRun.run(tmp.getRoot(), "", "-i", OSWgRun.LINUX, "-F", batch.getPath());
        assertTrue(out, out.contains("Dates accepted. Recalibrating charts..."));
        assertCpuGifs(cpu);
        assertMemoryGifs(memory);
        // Only the third line lacks -L, so gifDir finds exactly one directory under gif/.
        assertDiskGifs(OSWgRun.gifDir(tmp.getRoot()));
    }
}
