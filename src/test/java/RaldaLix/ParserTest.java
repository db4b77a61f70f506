/*
 * Parses the Linux archive once, through @BeforeClass, and shares the result across all tests. The
 * tests check the vmstat and iostat series and the device averages sorted by
 * OSWParser.sortHashMapByValues. They also check the top-three selection of
 * RaldaLix_2.getTopDevices and the date and range helpers. values also builds the expected lists
 * in the other parser tests.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/* The Linux archive parsed in this JVM (OSWParser keeps it in static fields) */
public class ParserTest
{
    static ContainerObject co;

    @BeforeClass
    public static void parse()
    {
        co = OSWParser.parseOSW(OSWgRun.LINUX, true);
    }

    /**
     * Boxes each value as a Double, so an int argument such as 3 equals the 3.0 parsed from the
     * archive.
     */
    static List values(double... v)
    {
        List list = new ArrayList();
        for (int i = 0; i < v.length; i++)
            list.add(new Double(v[i]));
        return list;
    }

    @Test
    public void linuxVmstatTakesThirdLineOfEachSample()
    {
        assertEquals("Linux", co.hostOs);
        assertEquals("LINUXHOST", co.host);
        assertEquals("the charts' footnote", "Host: LINUXHOST   OS: Linux", co.hostString);
        assertEquals(3, co.vmTimeStampList.size());
        // The second stamp equals the date that isValidDate builds from the same text, so sample
        // stamps and user-entered dates share one form.
        assertEquals(OSWParser.isValidDate("Jun 2 10:30:30 2008").date, co.vmTimeStampList.get(1));
        assertEquals(values(1, 2, 3), co.procsRlist);
        assertEquals(values(0, 1, 2), co.procsBlist);
        assertEquals(values(100, 200, 300), co.memSwaplist);
        assertEquals(values(500000, 499000, 498000), co.memFreelist);
        assertEquals(values(1000, 1001, 1002), co.faultsInlist);
        assertEquals(values(2000, 2001, 2002), co.faultsCslist);
        assertEquals(values(10, 11, 12), co.cpuUslist);
        assertEquals(values(5, 6, 7), co.cpuSylist);
        assertEquals(values(85, 83, 81), co.cpuIdlist);
        // A Linux vmstat has no w or sr column, so these lists stay empty.
        assertTrue(co.procsWlist.isEmpty());
        assertTrue(co.memSrlist.isEmpty());
    }

    @Test
    public void linuxIostatTakesSecondTableWithWrappedDeviceNames()
    {
        assertTrue(co.ioStatus);
        assertEquals(3, co.ioTimeStampList.size());
        // Compared as sets, since deviceMap's key order is not checked here.
        assertEquals(new java.util.HashSet(Arrays.asList(MainTest.DEVICES)), co.deviceMap.keySet());
        DeviceObject sdb = (DeviceObject) co.deviceMap.get("sdb");
        assertEquals(values(8, 9, 10), sdb.ioServiceTimeList);
        assertEquals(values(60, 60, 60), sdb.ioPercentBusyList);
        DeviceObject vol = (DeviceObject) co.deviceMap.get("VolGroup00-LogVol00");
        assertEquals(values(5, 5, 5), vol.ioReadsPerSecList);
        assertEquals(values(50, 50, 50), vol.ioWritesPerSecList);
    }

    @Test
    public void deviceAveragesInDescendingOrder()
    {
        assertEquals(Arrays.asList("sdb", "VolGroup00-LogVol00", "sda", "sdc"),
                     new ArrayList(co.deviceAvgServiceTime.keySet()));
        // Each value is the mean of the device's series; for example, sdb's 8, 9 and 10 give 9.
        assertEquals(values(9, 4, 2, 0.5), new ArrayList(co.deviceAvgServiceTime.values()));
        assertEquals(Arrays.asList("sda", "VolGroup00-LogVol00", "sdb", "sdc"),
                     new ArrayList(co.deviceAvgRdsPerSec.keySet()));
        assertEquals(Arrays.asList("VolGroup00-LogVol00", "sda", "sdb", "sdc"),
                     new ArrayList(co.deviceAvgWrtsPerSec.keySet()));
        assertEquals(Arrays.asList("sdb", "sda", "VolGroup00-LogVol00", "sdc"),
                     new ArrayList(co.deviceAvgPercentBusy.keySet()));

        /* equal values keep every device */
        HashMap tied = new HashMap();
        tied.put("a", new Double(1));
        tied.put("b", new Double(3));
        tied.put("c", new Double(1));
        // The first call gets a copy so the second starts from the same three entries; the two
        // equal values both survive, with a before c in either direction.
        assertEquals(Arrays.asList("b", "a", "c"),
                     new ArrayList(OSWParser.sortHashMapByValues(new HashMap(tied), false).keySet()));
        assertEquals(Arrays.asList("a", "c", "b"),
                     new ArrayList(OSWParser.sortHashMapByValues(tied, true).keySet()));
    }

    @Test
    public void topDevicesTakesAtMostThree()
    {
        // sda, VolGroup00-LogVol00 and sdb have the three highest read averages, so sdc, the
        // fourth device, is dropped and counter stops at 3; d1 to d3 are those devices' read
        // series taken from deviceMap.
        SortObject top = RaldaLix_2.getTopDevices(2, co.deviceAvgRdsPerSec, co.deviceMap);
        assertEquals(3, top.counter);
        assertEquals(Arrays.asList("sda", "VolGroup00-LogVol00", "sdb"), Arrays.asList(top.name1, top.name2, top.name3));
        assertEquals(values(10, 11, 12), top.d1);
        assertEquals(values(5, 5, 5), top.d2);
        assertEquals(values(1, 1, 1), top.d3);

        java.util.LinkedHashMap one = new java.util.LinkedHashMap();
        one.put("sdc", new Double(0.5));
        // A single entry gives counter 1; d1 comes from deviceMap, so it is sdc's series, not the
        // 0.5 average.
        top = RaldaLix_2.getTopDevices(1, one, co.deviceMap);
        assertEquals(1, top.counter);
        assertEquals("sdc", top.name1);
        assertEquals(values(0.5, 0.5, 0.5), top.d1);
    }

    @Test
    public void timeRangeAndDates()
    {
        TimeObject start = OSWParser.isValidDate("Jun 2 10:30:15 2008");
        TimeObject stop = OSWParser.isValidDate("Jun 2 10:31:00 2008");
        assertTrue(start.validDate && stop.validDate);
        // The fresh ContainerObject has no samples, so the indices come from the archive held in
        // OSWParser's static fields. 10:30:15 falls between the first two samples and gives index
        // 1, the 10:30:30 sample. The stop time gives 2, the last of the three samples.
        ContainerObject range = OSWParser.determineTimeSeriesDataPoints(start.date, stop.date, new ContainerObject());
        assertEquals(1, range.startIndex);
        assertEquals(2, range.stopIndex);

        // A time without seconds is refused, and so is a year-first form.
        assertFalse(OSWParser.isValidDate("Jun 2 10:30 2008").validDate);
        assertFalse(OSWParser.isValidDate("2008-06-02 10:30:00").validDate);
    }
}
