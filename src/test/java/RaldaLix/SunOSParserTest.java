package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/* The SunOS archive: vmstat with a w column and two sy columns, iostat -xn taking the third table;
   a sample whose time stamp does not parse or is cut short is left out */
public class SunOSParserTest
{
    @Test
    public void sunosValuesAndDevices()
    {
        ContainerObject co = OSWParser.parseOSW(new File("src/test/resources/sunos").getAbsolutePath(), true);
        assertEquals("SunOS", co.hostOs);
        assertEquals(ParserTest.values(1, 2), co.procsRlist);
        // Unlike Linux and AIX, the w column fills the wait-queue list.
        assertEquals(ParserTest.values(3, 3), co.procsWlist);
        assertEquals(ParserTest.values(4000000, 4000001), co.memSwaplist);
        assertEquals(ParserTest.values(7, 8), co.memSrlist);
        assertEquals(ParserTest.values(600, 600), co.faultsCslist);
        assertEquals("the cpu sy, not the faults sy", ParserTest.values(20, 20), co.cpuSylist);
        assertEquals(ParserTest.values(70, 70), co.cpuIdlist);

        assertTrue(co.ioStatus);
        assertEquals(2, co.ioTimeStampList.size());
        // c1t0d0 comes first: its service times 7 and 8 average 7.5, above c0t0d0's.
        assertEquals(Arrays.asList("c1t0d0", "c0t0d0"), new ArrayList(co.deviceAvgServiceTime.keySet()));
        DeviceObject c1 = (DeviceObject) co.deviceMap.get("c1t0d0");
        assertEquals(ParserTest.values(7, 8), c1.ioServiceTimeList);
        assertEquals(ParserTest.values(1, 1), c1.ioWritesPerSecList);
        assertEquals(ParserTest.values(2, 2), c1.ioPercentBusyList);
    }
}
