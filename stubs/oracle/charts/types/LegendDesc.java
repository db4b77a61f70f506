/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.types;

import java.awt.Font;

/* The legend: shown for several series, and for one after setLegendDisplaySingleSeries */
public class LegendDesc
{
    private Font legendFont;
    private boolean displaySingleSeries;

    public void setLegendFont(Font legendFont) { this.legendFont = legendFont; }
    public Font getLegendFont() { return legendFont; }

    public void setLegendDisplaySingleSeries() { displaySingleSeries = true; }
    public boolean isLegendDisplaySingleSeries() { return displaySingleSeries; }
}
