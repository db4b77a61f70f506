/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.axischart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.charts.types.ChartException;
import oracle.charts.types.LegendDesc;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.TextDesc;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/* A time-series line chart, shown as an AWT component or drawn into an image */
public class AxisChart extends Component
{
    private Date[] xSeries = new Date[0];
    private Map ySeries = new LinkedHashMap(); /* series name to double[], in the order set */
    private Map lineGraphics = new HashMap();  /* series name to a copy of its LineDesc */
    private Color plotBackground;
    private NumAxisDesc yAxis;
    private LegendDesc legendDesc = new LegendDesc();
    private TextDesc title = new TextDesc();
    private TextDesc footnote = new TextDesc();

    public void setXSeries(Date[] xSeries) { this.xSeries = xSeries; }

    /* One line a call, drawn over the first points of the x series */
    public void setYSeries(String name, double[] values)
    {
        ySeries.put(name, values);
    }

    public void setPlotBackground(Color color) { plotBackground = color; }

    /* Fixes the y axis to the desc's extent */
    public void setChartAttributes(NumAxisDesc yAxis) { this.yAxis = yAxis; }

    /* Takes the desc's look as it is now: the caller may change the desc afterwards */
    public void setSeriesGraphic(String name, LineDesc desc) throws ChartException
    {
        if (!ySeries.containsKey(name))
            throw new ChartException("No series named " + name);
        LineDesc copy = new LineDesc();
        copy.setMarkerType(desc.getMarkerType());
        copy.setLineColor(desc.getLineColor());
        copy.setLineWidth(desc.getLineWidth());
        lineGraphics.put(name, copy);
    }

    public LegendDesc getLegendDesc() { return legendDesc; }

    public TextDesc getTitle() { return title; }

    public TextDesc getFootnote() { return footnote; }

    /* Draws the chart at the component's size, e.g. into a GIF's image */
    public void drawBuffer(Graphics2D g2)
    {
        createChart().draw(g2, new Rectangle(0, 0, getWidth(), getHeight()));
    }

    /* The shown frame paints a chart built anew from the settings */
    public void paint(Graphics g)
    {
        drawBuffer((Graphics2D) g);
    }

    private JFreeChart createChart()
    {
        XYSeriesCollection dataset = new XYSeriesCollection();
        for (Iterator names = ySeries.keySet().iterator(); names.hasNext(); )
        {
            String name = (String) names.next();
            double[] values = (double[]) ySeries.get(name);
            XYSeries series = new XYSeries(name, false, true);
            for (int i = 0; i < Math.min(xSeries.length, values.length); i++)
                series.add(xSeries[i].getTime(), values[i]);
            dataset.addSeries(series);
        }

        boolean legend = ySeries.size() > 1 || legendDesc.isLegendDisplaySingleSeries();
        JFreeChart chart = ChartFactory.createTimeSeriesChart(title.getText(), null, null,
                                                              dataset, legend, false, false);
        if (legend && legendDesc.getLegendFont() != null)
            chart.getLegend().setItemFont(legendDesc.getLegendFont());
        if (footnote.getText() != null)
        {
            TextTitle note = new TextTitle(footnote.getText());
            note.setPosition(RectangleEdge.BOTTOM);
            chart.addSubtitle(note);
        }

        XYPlot plot = chart.getXYPlot();
        if (plotBackground != null)
            plot.setBackgroundPaint(plotBackground);
        if (yAxis != null)
            plot.getRangeAxis().setRange(yAxis.getExtentMin(), yAxis.getExtentMax());

        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        for (int s = 0; s < dataset.getSeriesCount(); s++)
        {
            LineDesc desc = (LineDesc) lineGraphics.get(dataset.getSeriesKey(s));
            if (desc != null)
            {
                renderer.setSeriesPaint(s, desc.getLineColor());
                renderer.setSeriesStroke(s, new BasicStroke((float) desc.getLineWidth()));
                renderer.setSeriesShapesVisible(s, desc.getMarkerType() != 0);
            }
        }
        return chart;
    }
}
