/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.types;

public class ChartException extends Exception
{
    public ChartException(String message)
    {
        super(message);
    }
}
