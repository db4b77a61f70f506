package RaldaLix;

import java.util.Date;

/**
 * Holds a date parse result. Until set, date is null and validDate is false.
 */
public class TimeObject
{

    Date date;        /* parsed date */
    boolean validDate;  /* boolean to indicate success of date parsing */


}

/* End of TimeObject.java */
