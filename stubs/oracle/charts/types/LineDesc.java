/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.types;

import java.awt.Color;

/* How a series' line is drawn */
public class LineDesc
{
    private int markerType;          /* 0 draws no marker on the points */
    private Color lineColor = Color.black;
    private double lineWidth = 1.0;

    public void setMarkerType(int markerType) { this.markerType = markerType; }
    public int getMarkerType() { return markerType; }

    public void setLineColor(Color lineColor) { this.lineColor = lineColor; }
    public Color getLineColor() { return lineColor; }

    public void setLineWidth(double lineWidth) { this.lineWidth = lineWidth; }
    public double getLineWidth() { return lineWidth; }
}
