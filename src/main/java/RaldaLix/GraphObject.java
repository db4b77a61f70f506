/*
 * Draws time-series charts of Double metrics against Date timestamps, either shown in AWT windows
 * or written as GIF files. graphMetric, graphMetric2 and graphMetric3 do the same work for one,
 * two and three series. Each one optionally cuts its lists to an index range, copies the values
 * into double arrays and builds an AxisChart inside a new Frame. It then either renders the chart
 * into an indexed image and hands it to EncodeGifFile, or shows the frame. Every frame made goes
 * into the static frameList, which removeCurrentFrames disposes and empties.
 */
package RaldaLix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import oracle.charts.axischart.AxisChart;
import oracle.charts.types.ChartException;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.viz.util.codec.GIFEncoder;

/**
 * All members are static, so callers use the class directly and share one frame list.
 */
public  class GraphObject 
{
    /**
     * Holds each Frame built by the graphMetric methods, whether or not it was shown. The list
     * lives until removeCurrentFrames disposes of them, and it is shared by all callers.
     */
    static ArrayList frameList = new ArrayList();

    //--------------------------------------------------------
    public static void EncodeGifFile( BufferedImage bi, String filename ) 
    {
        // Stays null only if file creation fails, and in that case the process has already exited.
        FileOutputStream out = null;
        // A missing directory or a file that cannot be written ends the whole JVM with status 1
        // instead of returning to the caller.
        try 
        {
            File file = new File(filename);
            out = new FileOutputStream( file );
        }
        catch( IOException e ) 
        {
            System.err.println( "Cannot create "+filename);
            System.exit(1);
        }
    
        // Encoding runs only after the stream opened, so a GIF is written only when filename could
        // be created.
        try
        {
            // The encoder writes the whole image to the stream, and the stream is closed only
            // after encode returns normally.
            GIFEncoder encoder = new GIFEncoder( out );
            encoder.encode(bi);
            out.close();
        }
        catch( IOException e )
        {
            System.err.println( "I/O exception" );
            System.exit(1);
        }

    }      
    //--------------------------------------------------------

  public static void EncodeHqGifFile( RenderedImage bi, String filename ) 
  {
    // Same steps as EncodeGifFile, but it takes any RenderedImage instead of only a BufferedImage.
    FileOutputStream out = null;
    try 
		{
			File file = new File(filename);
			out = new FileOutputStream( file );
		} 
		catch( IOException e ) 
		{
			System.err.println( "Cannot create "+filename);
			System.exit(1);
		}
     
		// An encoding or close failure also ends the JVM with status 1.
		try
		{
			GIFEncoder encoder = new GIFEncoder( out );
			encoder.encode(bi);
			out.close();
		}
		catch( IOException e )
		{
			System.err.println( "I/O exception" );
			System.exit(1);
		}

    }      
    //--------------------------------------------------------


    /********************************************************************************

    FUNCTION: graphMetric

    This method displays a GIF graph representing the metric defined by the user


    RETURNS:            N/A

    *******************************************************************************/
    public static void graphMetric(String hostString, String gifName, ArrayList timeStamplist, ArrayList metricList, String metricName, String title, boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform)
    {

        // The arrays handed to the chart are built from the lists after any range cut, so their
        // length is the number of plotted points.
        double[] metricArray;
        ArrayList timeSeriesList = new ArrayList();
        ArrayList timeSeriesTimesList = new ArrayList();
   

        /* Determine if there is a date/time range specified by the user */
        if (stopIndex > startIndex)
        {    
            // Copies entries from startIndex up to but not including stopIndex, so startIndex 10
            // and stopIndex 70 give 60 points. stopIndex must not exceed either list's size, or
            // get throws IndexOutOfBoundsException. When stopIndex <= startIndex, for example both
            // 0, nothing is cut and the full lists are plotted.
            for (int i=startIndex; i < stopIndex; i++)
            {
                timeSeriesList.add(metricList.get(i));
                timeSeriesTimesList.add(timeStamplist.get(i));
            }
            // Only the local references are replaced, so the caller's lists are left as they were.
            metricList = timeSeriesList;
            timeStamplist = timeSeriesTimesList;

        }


        metricArray = new double[metricList.size()];
        Iterator i = metricList.iterator();
        int iter1 = 0;
        while (i.hasNext())
        {
            // Every metric entry must be a Double, or the cast throws ClassCastException.
            metricArray[iter1] = ((Double)i.next()).doubleValue();

            iter1++;
        }
 
        // Every timestamp entry must be a Date, or toArray throws ArrayStoreException. Its length
        // should match metricArray so each point gets a time.
        Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);
        // The default size is 1200x300 pixels, and resolution true selects 1000x250. The GIF image
        // uses the same size.
        int Chart_height = 300;
        int Chart_width = 1200;

        if (resolution == true)
        {
            Chart_height = 250;
            Chart_width = 1000;
        }

        /* New Frame Needed */
        Frame f = new Frame();   
    
        /* Add this frame to framelist so it can be destroyed later */
        frameList.add(f);

        // The frame is 10 pixels wider and 40 taller than the chart to leave room for the window
        // border and title bar.
        f.setSize(Chart_width + 10, Chart_height + 40);

        try { 
  
            // The chart, frame and GIF are all built inside this try. A ChartException here skips
            // the GIF write, but the frame still stays in frameList.
            AxisChart AxisCh = new AxisChart(); 
            AxisCh.setSize(Chart_width, Chart_height);
            AxisCh.setXSeries(tdate);
            AxisCh.setYSeries(metricName,metricArray);
            AxisCh.setPlotBackground(Color.lightGray);

            // setLimits pins the Y axis to 0 to 100, which suits percentage metrics. Otherwise the
            // chart picks its own range.
            if (setLimits == true)
            {
                NumAxisDesc yAxisD = new NumAxisDesc();
                yAxisD.setExtentMin(0.00);
                yAxisD.setExtentMax(100.00);
                AxisCh.setChartAttributes(yAxisD);
            }

   
            /* Poke style of line and width */
            LineDesc markerDescDiamond = new LineDesc(); 
            // Marker type 0, a blue 2.0-wide line, is used for the only series, so the series name
            // passed to setSeriesGraphic must match the one given to setYSeries.
            markerDescDiamond.setMarkerType(0);  

            markerDescDiamond.setLineColor(Color.blue);
            markerDescDiamond.setLineWidth(2.00);
            AxisCh.setSeriesGraphic(metricName, markerDescDiamond);

            /* Set the legend font */
            AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));

            // Shows a legend even though only one series is plotted.
            if (showLegend == true)
                AxisCh.getLegendDesc().setLegendDisplaySingleSeries();

            AxisCh.getTitle().setText(title);
            AxisCh.getFootnote().setText(hostString);
            f.add(AxisCh);

            // With generateGif the chart is drawn off-screen into a byte-indexed image, and the
            // frame is never shown.
            if (generateGif == true)
            { 
                BufferedImage bi = new BufferedImage( Chart_width, Chart_height, BufferedImage.TYPE_BYTE_INDEXED );
                Graphics2D g2 = bi.createGraphics();
                AxisCh.drawBuffer(g2);
                String fileName = null;

                /* MSFT (Doesn't handle / in titles) */
                int k = gifName.indexOf("/");  

                // Removes every '/' from gifName, so the name stays one path component; for
                // example "us/sy/id" becomes "ussyid". The loop runs only when at least one slash
                // exists and stops when indexOf finds none.
                if (k > -1)
                {
                    boolean finished = false;
                    int len = 0;
                    String s1 = null;
                    String s2 = null;
                    while (finished == false)
                    { 
                        k = gifName.indexOf("/");    

                        if (k > -1)
                        {
                            len = gifName.length();
                            s1 = gifName.substring(0,k);
                            s2 = gifName.substring(k+1,len);
                            // Joining the text before and after the slash drops just that one
                            // character. Each pass therefore shortens the name by one until no
                            // slash is left.
                            gifName = s1 + s2;
                        }
                        else
                        {
                            finished = true;
                        }
                    } 
               }

 
                // unixPlatform picks '/' or '\\' as the separator. When outputDir is null the file
                // goes under a relative "gif" directory, which must already exist or EncodeGifFile
                // exits.
                if (unixPlatform == true)
                {
                    if (outputDir != null) 
                        fileName = outputDir + "/" + gifName;
                    else 
                        fileName = "gif/" + gifName;
                }
                else
                {
                    if (outputDir != null) 
                        fileName = outputDir + "\\" + gifName;
                    else
                        fileName = "gif\\" + gifName;
                }

                /*
                 * Write the GIF file to the output directory
                 */
                System.out.println("Generating file "+fileName);
                // Any failure to create or write this file ends the program inside EncodeGifFile.
                GraphObject.EncodeGifFile( bi, fileName);
            
            }

        }
        catch (ChartException ce)
        {
            // Chart errors are only printed, so the caller carries on as if the graph were made.
            System.out.println(ce.getMessage());
        }

        // The frame appears only in display mode. GIF mode leaves it hidden but still listed for
        // disposal.
        if (generateGif == false)
            f.show();

    }   /* End of graphMetric method */


    /********************************************************************************

    FUNCTION: graphMetric2

    This method displays a GIF graph representing the metric defined by the user


    RETURNS:            N/A

    *******************************************************************************/
    public static void graphMetric2(String hostString, String gifName,  ArrayList timeStamplist, ArrayList metricList, ArrayList metricList2, String metricName1, String metricName2,  String title, boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform)
    {

        // Plots two series on one chart. The single-series steps are repeated with a second value
        // list sharing the same timestamps.
        double[] metricArray = null;
        double[] metricArray2 = null;

        ArrayList timeSeriesList = new ArrayList();
        ArrayList timeSeriesList2 = new ArrayList();
        ArrayList timeSeriesTimesList = new ArrayList();


        /* Determine if there is a date/time range specified by the user */
        if (stopIndex > startIndex)
        {    
            // All three lists must hold at least stopIndex entries, since the same index is read
            // from each.
            for (int i=startIndex; i < stopIndex; i++)
            {
                timeSeriesList.add(metricList.get(i)); 
                timeSeriesList2.add(metricList2.get(i));
                timeSeriesTimesList.add(timeStamplist.get(i));
            }
            metricList = timeSeriesList; 
            metricList2 = timeSeriesList2;
            timeStamplist = timeSeriesTimesList;

        }

        /* Initialize MetricArray1 */
           metricArray = new double[metricList.size()];
           // Each list is copied into its own array, so the two series may differ in length if the
           // lists do.
           Iterator i = metricList.iterator();
           int iter1 = 0;
           while (i.hasNext())
           {
                metricArray[iter1] = ((Double)i.next()).doubleValue();
                iter1++;
           }

           /* Initialize MetricArray2 */
           metricArray2 = new double[metricList2.size()];

           i = metricList2.iterator();
           iter1 = 0;
           while (i.hasNext())
           {
                metricArray2[iter1] = ((Double)i.next()).doubleValue();
                iter1++;
           }

        // Same Date conversion and sizing as the single-series method: 1200x300, or 1000x250 when
        // resolution is true.
        Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);
        int Chart_height = 300;
        int Chart_width = 1200;

        if (resolution == true)
        {
            Chart_height = 250;
            Chart_width = 1000;
        }

        /* New Frame Needed */
        Frame f = new Frame();   

        /* Add this frame to framelist so it can be destroyed later */
        frameList.add(f);

        f.setSize(Chart_width + 10, Chart_height + 40);

        try { 
  
            AxisChart AxisCh = new AxisChart(); 
            AxisCh.setSize(Chart_width, Chart_height);
            AxisCh.setXSeries(tdate);
            AxisCh.setYSeries(metricName1,metricArray);
            // Series are keyed by name, so metricName1 and metricName2 should differ or the second
            // may replace the first.
            AxisCh.setYSeries(metricName2,metricArray2);

            AxisCh.setPlotBackground(Color.lightGray);

            if (setLimits == true)
            { 
               /* Y axis descriptor */
               NumAxisDesc yAxisD = new NumAxisDesc();

               yAxisD.setExtentMin(0.00);
               yAxisD.setExtentMax(100.00);

               AxisCh.setChartAttributes(yAxisD);
            }

   
            /* Poke style of line and width */
            LineDesc markerDescDiamond = new LineDesc(); 
            // One LineDesc instance is styled blue for the first series, then re-styled green and
            // passed again for the second series.
            markerDescDiamond.setMarkerType(0);  

            markerDescDiamond.setLineColor(Color.blue);
            markerDescDiamond.setLineWidth(2.00);
            AxisCh.setSeriesGraphic(metricName1, markerDescDiamond);

            markerDescDiamond.setMarkerType(0);  
            markerDescDiamond.setLineColor(Color.green);
            markerDescDiamond.setLineWidth(2.00);

            AxisCh.setSeriesGraphic(metricName2, markerDescDiamond);
            AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));

            if (showLegend == true)
               AxisCh.getLegendDesc().setLegendDisplaySingleSeries();

            AxisCh.getTitle().setText(title);
            AxisCh.getFootnote().setText(hostString);

            f.add(AxisCh);

            if (generateGif == true)
            {
                BufferedImage bi = new BufferedImage( Chart_width, Chart_height, BufferedImage.TYPE_BYTE_INDEXED );
                Graphics2D g2 = bi.createGraphics();

                AxisCh.drawBuffer(g2);
                String fileName = null;

                /* MSFT -- wipe out / in title since MSFT doesn't support it */
                int k = gifName.indexOf("/");
                // Same slash removal as the single-series method, so "r/s" becomes "rs" before the
                // path is built.
                if (k > -1)
                {
                    boolean finished = false;
                    int len = 0;
                    String s1 = null;
                    String s2 = null;
                    while (finished == false)
                    { 
                            k = gifName.indexOf("/");    
                            if (k > -1)
                            {
                               len = gifName.length();
                               s1 = gifName.substring(0,k);
                               s2 = gifName.substring(k+1,len);
                               gifName = s1 + s2;
                            }
                            else
                            {
                               finished = true;
                            }
                    } 
                }
 
                // Path rules match the other graph methods: outputDir or a relative "gif"
                // directory, with a separator chosen by unixPlatform.
                if (unixPlatform == true)
                {
                    if (outputDir != null) 
                        fileName = outputDir + "/" + gifName;
                    else 
                        fileName = "gif/" + gifName;
                }
                else
                {   
                    if (outputDir != null)  
                        fileName = outputDir + "\\" + gifName;
                    else
                        fileName = "gif\\" + gifName;
                }

                /*
                 * Write the GIF file to the output directory
                 */
                System.out.println("Generating file "+fileName);
                GraphObject.EncodeGifFile( bi, fileName);
            
            }

        }
        catch (ChartException ce)
        {
            System.out.println(ce.getMessage());
        }

        // As in the other graph methods, the window is shown only when no GIF is requested.
        if (generateGif == false)
        {
            f.show();
        }

    }   /* End of graphMetric2 method */


    /********************************************************************************

    FUNCTION: graphMetric3

    This method displays a GIF graph representing the metricArrays defined by 
                 the user


    RETURNS:            N/A

    *******************************************************************************/
    public static void graphMetric3(String hostString, String gifName,  ArrayList timeStamplist, ArrayList metricList, ArrayList metricList2, ArrayList metricList3, String metricName1, String metricName2, String metricName3, String title, boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform)
    {

        // Three-series version, with the same slicing, array copies, sizing, file naming and
        // display rules as the other graph methods.
        double[] metricArray = null;
        double[] metricArray2 = null;
        double[] metricArray3 = null;

        ArrayList timeSeriesList1 = new ArrayList();
        ArrayList timeSeriesList2 = new ArrayList();
        ArrayList timeSeriesList3 = new ArrayList();

        ArrayList timeSeriesTimesList = new ArrayList();

        /* Determine if there is a date/time range specified by the user */
        if (stopIndex > startIndex)
        {    
            // All four lists are read at the same index, so each needs at least stopIndex entries.
            for (int i=startIndex; i < stopIndex; i++)
            {
                timeSeriesList1.add(metricList.get(i)); 
                timeSeriesList2.add(metricList2.get(i)); 
                timeSeriesList3.add(metricList3.get(i));
                timeSeriesTimesList.add(timeStamplist.get(i));
            }
            metricList = timeSeriesList1; 
            metricList2 = timeSeriesList2; 
            metricList3 = timeSeriesList3;
            timeStamplist = timeSeriesTimesList;

        }

           /* Initialize MetricArray1 */
           metricArray = new double[metricList.size()];
           // Every entry in each of the three lists must be a Double for the casts to succeed.
           Iterator i = metricList.iterator();
           int iter1 = 0;
           while (i.hasNext())
           {
                metricArray[iter1] = ((Double)i.next()).doubleValue();
                iter1++;
           }

           /* Initialize MetricArray2 */
           metricArray2 = new double[metricList2.size()];
           i = metricList2.iterator();
           iter1 = 0;
           while (i.hasNext())
           {
                metricArray2[iter1] = ((Double)i.next()).doubleValue();
                iter1++;
           }

           /* Initialize MetricArray3 */
           metricArray3 = new double[metricList3.size()];
           i = metricList3.iterator();
           iter1 = 0;
           while (i.hasNext())
           {
                metricArray3[iter1] = ((Double)i.next()).doubleValue();
                iter1++;
           }

        Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);
        int Chart_height = 300;
        int Chart_width = 1200;

        if (resolution == true)
        {
            Chart_height = 250;
            Chart_width = 1000;
        }

        /* New Frame Needed */
        Frame f = new Frame();   
        
        /* Add this frame to framelist so it can be destroyed later */
        frameList.add(f);

        f.setSize(Chart_width + 10, Chart_height + 40);

        try { 
  
            AxisChart AxisCh = new AxisChart(); 
            AxisCh.setSize(Chart_width, Chart_height);
            AxisCh.setXSeries(tdate);
            AxisCh.setYSeries(metricName1, metricArray);
            AxisCh.setYSeries(metricName2, metricArray2);
            // The three series share one X axis built from tdate and are told apart by their
            // names.
            AxisCh.setYSeries(metricName3, metricArray3);

            AxisCh.setPlotBackground(Color.lightGray);

            if (setLimits == true)
            {

                /* Y axis descriptor */
                NumAxisDesc yAxisD = new NumAxisDesc();

                yAxisD.setExtentMin(0.00);
                yAxisD.setExtentMax(100.00);

                AxisCh.setChartAttributes(yAxisD);
            }
   
            /* Poke style of line and width */
            LineDesc markerDescDiamond = new LineDesc(); 
            // The one LineDesc is styled blue, then green, then red, and passed for series one,
            // two and three in that order.
            markerDescDiamond.setMarkerType(0);  

            markerDescDiamond.setLineColor(Color.blue);
            markerDescDiamond.setLineWidth(2.00);
            AxisCh.setSeriesGraphic(metricName1, markerDescDiamond);

            markerDescDiamond.setMarkerType(0);  
            markerDescDiamond.setLineColor(Color.green);
            markerDescDiamond.setLineWidth(2.00);
            AxisCh.setSeriesGraphic(metricName2, markerDescDiamond);

            markerDescDiamond.setMarkerType(0);  
            markerDescDiamond.setLineColor(Color.red);
            markerDescDiamond.setLineWidth(2.00);
            AxisCh.setSeriesGraphic(metricName3, markerDescDiamond);

            /* Set the legend font */
            AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));

            if (showLegend == true)
                 AxisCh.getLegendDesc().setLegendDisplaySingleSeries();

            AxisCh.getTitle().setText(title);
            AxisCh.getFootnote().setText(hostString);
            f.add(AxisCh);

            if (generateGif == true)
            {
                BufferedImage bi = new BufferedImage( Chart_width, Chart_height, BufferedImage.TYPE_BYTE_INDEXED );
                Graphics2D g2 = bi.createGraphics();
                AxisCh.drawBuffer(g2);
                String fileName = null;

                /* MSFT */
                int k = gifName.indexOf("/");
                // Strips every '/' from gifName, as the other graph methods do.
                if (k > -1)
                {
                    boolean finished = false;
                    int len = 0;
                    String s1 = null;
                    String s2 = null;
                    while (finished == false)
                    { 
                            k = gifName.indexOf("/");    
                            if (k > -1)
                            {
                               len = gifName.length();
                               s1 = gifName.substring(0,k);
                               s2 = gifName.substring(k+1,len);
                               gifName = s1 + s2;
                            }
                            else
                            {
                               finished = true;
                            }
                    } 
                }
 
                // Builds the output path with the same separator and default "gif" directory rules
                // as the other graph methods.
                if (unixPlatform == true)
                {
                    if (outputDir != null) 
                        fileName = outputDir + "/" + gifName;
                    else 
                        fileName = "gif/" + gifName;
                }
                else
                {
                    if (outputDir != null) 
                        fileName = outputDir + "\\" + gifName;
                    else
                        fileName = "gif\\" + gifName;
                }

                /*
                 * Write the GIF file to the output directory
                 */
                System.out.println("Generating file "+fileName);
                GraphObject.EncodeGifFile( bi, fileName);
            
            }

       }
        catch (ChartException ce)
        {
            System.out.println(ce.getMessage());
        }

       // The frame stays hidden in GIF mode but is still disposed later by removeCurrentFrames.
       if (generateGif == false)
           f.show();

    }   /* End of graphMetric3 method */

    /********************************************************************************

    FUNCTION: removeCurrentFrames

    This method disposes of all existing chart frames and clears the frame list


    PARAMETERS:         N/A


    RETURNS:            N/A

    *******************************************************************************/
    public static void removeCurrentFrames()
    {
        /* Dispose of current frames */
        for (int i=0; i < frameList.size(); i++)
        {
            // Disposes frames in the order they were added, shown or not, which frees their native
            // window resources.
            Frame f = (Frame) frameList.get(i);
            f.dispose();
        }

        /* Clear out all the old frames */
        frameList.clear();

    }   /* End of removeCurrentFrames method */


}  /* End of GraphObject.java */
