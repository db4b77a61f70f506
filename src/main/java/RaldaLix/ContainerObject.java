package RaldaLix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the parsed IOSTAT/VMSTAT samples and per-device tables for one host. The constructor
 * allocates every list and map, so none of these collection fields is null on a new instance.
 */
public class ContainerObject
{

    /* Fields */
    ArrayList vmTimeStampList;
    ArrayList ioTimeStampList;
    ArrayList procsRlist;
    ArrayList procsBlist;
    ArrayList procsWlist;
    ArrayList cpuUslist;
    ArrayList cpuSylist;
    ArrayList cpuIdlist;
    ArrayList memSwaplist;
    ArrayList memFreelist;
    ArrayList memSrlist;
    ArrayList faultsInlist;
    ArrayList faultsCslist;
    /**
     * This map is a plain HashMap, so iterating it gives no fixed device order. The four
     * per-device average tables are LinkedHashMaps and keep the order in which devices were put.
     */
    Map deviceMap;
    LinkedHashMap deviceAvgServiceTime;  /* hash table containing device and respective service times */
    LinkedHashMap deviceAvgRdsPerSec;         /* hash table containing device and respective reads/sec */
    LinkedHashMap deviceAvgWrtsPerSec;        /* hash table containing device and respective writes/sec */
    LinkedHashMap deviceAvgPercentBusy;    /* hash table containing device and respective percent busy */
    boolean ioStatus;
    int startIndex;                 /* start time array index */
    int stopIndex;                  /* stop time array index */
    String hostOs;                  /* Host operating system  */
    String host;                    /* Host name  */
    String hostString;              /* Host description string */


    /********************************************************************************

    FUNCTION: initFields

    This method initializes all the data holders needed for parsing the 
    IOSTAT/VMSTAT files.  All ArrayLists and HashMaps are initialized for each 
    IOSTAT/VMSTAT file processed.


    PARAMETERS:         N/A


    RETURNS:            N/A

    *******************************************************************************/
    private void initFields()
    {
        /* Arraylists */
        vmTimeStampList = new ArrayList();
        ioTimeStampList = new ArrayList();
        procsRlist = new ArrayList();
        procsBlist = new ArrayList();
        procsWlist = new ArrayList();
        cpuUslist = new ArrayList();
        cpuSylist = new ArrayList();
        cpuIdlist = new ArrayList();
        memSwaplist = new ArrayList();
        memFreelist = new ArrayList();
        memSrlist = new ArrayList();
        faultsInlist = new ArrayList();
        faultsCslist = new ArrayList();

        /* HashMaps */
        deviceMap = new HashMap();
        deviceAvgServiceTime = new LinkedHashMap();
        deviceAvgRdsPerSec = new LinkedHashMap();
        deviceAvgWrtsPerSec = new LinkedHashMap();
        deviceAvgPercentBusy = new LinkedHashMap();
      
    }   /* End of initFields method */


    /**
     * Each new container starts with empty collections. Nothing is shared between instances.
     */
    public ContainerObject()
    {
        initFields();
    }

}

/* End of ContainerObject.java */
