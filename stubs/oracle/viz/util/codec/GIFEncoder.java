/*
 * Replaces Oracle's chart library for this build: a small working stand-in,
 * written from GraphObject's calls, that writes GIFs through javax.imageio.
 */
package oracle.viz.util.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GIFEncoder
{
    private OutputStream out;

    public GIFEncoder(OutputStream out)
    {
        this.out = out;
    }

    public void encode(RenderedImage image) throws IOException
    {
        if (!ImageIO.write(image, "gif", out))
            throw new IOException("No GIF writer for this image");
        out.flush();
    }
}
