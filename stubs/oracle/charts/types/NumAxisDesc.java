/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.types;

/* The fixed extent of a numeric axis */
public class NumAxisDesc
{
    private double extentMin;
    private double extentMax;

    public void setExtentMin(double extentMin) { this.extentMin = extentMin; }
    public double getExtentMin() { return extentMin; }

    public void setExtentMax(double extentMax) { this.extentMax = extentMax; }
    public double getExtentMax() { return extentMax; }
}
