package RaldaLix;

/**
 * Processing instructions for one line of the input file. ProcessObject.loadProcessObject builds
 * one of these per line.
 */
public class FileObjects
{

    String ioutputDir;             /* non-default graph output directory */
    String profileName;            /* profile file name to read in */
    /**
     * Set by -B and -E to four tokens joined by single spaces. Null when the option is absent.
     */
    String beginTime;              /* begin time to graph specific range */
    String endTime;                /* end time to graph specific range */
    /**
     * Not assigned by loadProcessObject, so it stays at 0 there.
     */
    int length;                    /* duration of IOSTAT/VMSTAT data to graph */
    String pMode;                  /* processing mode.  Tells which profile to use to create graphs */
    boolean processProfile;        /* Tell whether or not to use a profile to plot graphs */
    boolean processCpuGifs;        /* Tells whether or not to create CPU GIF's */
    boolean processMemoryGifs;     /* Tells whether or not to create memory GIF's */
    boolean processIoGifs;         /* Tells whether or not to create IO GIF's */
    /**
     * Starts true, unlike the other flags. loadProcessObject does not set it.
     */
    boolean firstDirPass;


    /********************************************************************************

    FUNCTION: initFields

    This method initializes the processing instructions to their defaults.


    PARAMETERS:         N/A


    RETURNS:            N/A

    *******************************************************************************/
    private void initFields()
    {
        /* Strings */
        ioutputDir = null;
        profileName = null;
        beginTime = null;
        endTime = null;
        length = 0;
        pMode = null;

        /* booleans */
        processProfile = false;        /* Tell whether or not to use a profile to plot graphs */
        processCpuGifs = false;        /* Tells whether or not to create CPU GIF's */
        processMemoryGifs = false;     /* Tells whether or not to create memory GIF's */
        processIoGifs = false;         /* Tells whether or not to create IO GIF's */
        firstDirPass = true;
      
    }   /* End of initFields method */


    public FileObjects()
    {
        initFields();
    }
 
}

/* End of FileObjects.java */
