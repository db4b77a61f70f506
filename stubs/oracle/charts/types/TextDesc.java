/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that draws through JFreeChart.
 */
package oracle.charts.types;

/* A title or footnote; a null text draws nothing */
public class TextDesc
{
    private String text;

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
