/*
 * Parses the AIX test archive in this JVM through OSWParser.parseOSW and checks the returned
 * ContainerObject: first the vmstat series, then the iostat time stamps, the device order by
 * average service time, and the per-device series held as DeviceObject entries in deviceMap.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/* The AIX archive: vmstat avm/fre, iostat -D blocks taking the third report;
   a sample whose time stamp is cut short is left out */
public class AixParserTest
{
    @Test
    public void aixValuesAndDevices()
    {
        ContainerObject co = OSWParser.parseOSW(new File("src/test/resources/aix").getAbsolutePath(), true);
        assertEquals("AIX", co.hostOs);
        assertEquals(ParserTest.values(3, 4), co.procsRlist);
        assertEquals(ParserTest.values(300000, 300000), co.memSwaplist);
        assertEquals(ParserTest.values(40000, 40000), co.memFreelist);
        assertEquals(ParserTest.values(12, 12), co.memSrlist);
        assertEquals(ParserTest.values(150, 150), co.faultsInlist);
        // cpuSylist must hold 15, the value of the cpu group's sy column, so a parser reading the
        // other column named sy would fail here.
        assertEquals("the cpu sy, not the faults sy", ParserTest.values(15, 15), co.cpuSylist);
        assertTrue(co.procsWlist.isEmpty());

        assertTrue(co.ioStatus);
        assertEquals(2, co.ioTimeStampList.size());
        // Copying the keySet into an ArrayList compares the map's iteration order: hdisk1 comes
        // before hdisk0, which is descending order of average service time.
        assertEquals(Arrays.asList("hdisk1", "hdisk0"), new ArrayList(co.deviceAvgServiceTime.keySet()));
        DeviceObject hdisk0 = (DeviceObject) co.deviceMap.get("hdisk0");
        assertEquals(ParserTest.values(40, 41), hdisk0.ioPercentBusyList);
        assertEquals(ParserTest.values(6, 6), hdisk0.ioReadsPerSecList);
        assertEquals(ParserTest.values(7, 7), hdisk0.ioWritesPerSecList);
        assertEquals(ParserTest.values(2.5, 2.5), hdisk0.ioServiceTimeList);
        DeviceObject hdisk1 = (DeviceObject) co.deviceMap.get("hdisk1");
        assertEquals("the last device keeps its last sample", ParserTest.values(9, 9), hdisk1.ioServiceTimeList);
        assertEquals(ParserTest.values(20, 20), hdisk1.ioPercentBusyList);
    }
}
