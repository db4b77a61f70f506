/*
 * Parses the Linux archive, then calls GraphObject.graphMetric with one series and graphMetric2
 * with two, each with its last flag set. The static GraphObject.frameList must then hold two
 * showing frames of one component each. removeCurrentFrames must empty that list and leave each
 * frame undisplayable.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;

import org.junit.Test;

/* Graphs shown in windows (menu 1-5), then removed (menu R) */
public class GraphWindowTest
{
    @Test
    public void graphsAreShownThenDisposed() throws Exception
    {
        ContainerObject co = OSWParser.parseOSW(OSWgRun.LINUX, true);
        GraphObject.graphMetric(co.hostString, "OSWg_OS_Run_Queue.gif", co.vmTimeStampList, co.procsRlist,
                                "RunQueue", "OSWatcher CPU: Process Run Queue", false, false,
                                co.startIndex, co.stopIndex, null, false, false, true);
        DeviceObject sdb = (DeviceObject) co.deviceMap.get("sdb");
        GraphObject.graphMetric2(co.hostString, "OSWg_OS_IO_ST.gif", co.ioTimeStampList,
                                 sdb.ioServiceTimeList, sdb.ioReadsPerSecList, "sdb_ST", "sdb_RPS",
                                 "two series", false, false, 1, 3, null, false, false, true);
        // The frames are copied out first because removeCurrentFrames empties frameList, and the
        // loop after that call still needs them.
        ArrayList frames = new ArrayList(GraphObject.frameList);
        assertEquals(2, frames.size());
        for (int i = 0; i < frames.size(); i++)
        {
            Frame f = (Frame) frames.get(i);
            assertTrue(f.isShowing());
            assertEquals(1, f.getComponentCount());
        }

        GraphObject.removeCurrentFrames();
        assertTrue(GraphObject.frameList.isEmpty());
        // An AWT Frame stops being displayable once it is disposed, so this checks disposal, not
        // just hiding.
        for (int i = 0; i < frames.size(); i++)
            assertFalse(((Frame) frames.get(i)).isDisplayable());
    }
}
