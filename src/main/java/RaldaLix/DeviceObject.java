package RaldaLix;

import java.util.ArrayList;

/**
 * Holds the IOSTAT series for one device. The constructor allocates the four lists empty.
 */
public class DeviceObject
{
    ArrayList ioReadsPerSecList;
    ArrayList ioWritesPerSecList;
    ArrayList ioServiceTimeList;
    ArrayList ioPercentBusyList;
    /**
     * Not set by this class, so it starts at 0 as a long field default.
     */
    long totalServiceTime;

    /********************************************************************************

    FUNCTION: initFields

    This method initializes the per-device IOSTAT data lists.


    PARAMETERS:         N/A


    RETURNS:            N/A

    *******************************************************************************/
    private void initFields()
    {
        /* Arraylists */
        ioReadsPerSecList = new ArrayList();
        ioWritesPerSecList = new ArrayList();
        ioServiceTimeList = new ArrayList();
        ioPercentBusyList = new ArrayList();
      
    }   /* End of initFields method */

      /********************************************************************************

    FUNCTION: public DeviceObject

    This is the constructor for the DeviceObject.


    PARAMETERS:         N/A


    RETURNS:            N/A

    *******************************************************************************/
    public DeviceObject()
    {
        initFields();
    }


}

/* End of DeviceObject.java */
