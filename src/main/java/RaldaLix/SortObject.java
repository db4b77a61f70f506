package RaldaLix;

import java.util.ArrayList;

public class SortObject
{

    String name1;                  /* device with the highest average */
    String name2;                  /* device with the second highest average */
    String name3;                  /* device with the third highest average */
    ArrayList d1;                  /* data points of name1 */
    ArrayList d2;                  /* data points of name2 */
    ArrayList d3;                  /* data points of name3 */
    int counter;                   /* number of devices held, at most 3 */


}

/* End of SortObject.java */
