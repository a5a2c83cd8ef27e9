// Stand-in for Mojang's NativeImage: a decoded PNG (read with javax.imageio) and its size.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private BufferedImage image;

    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image: not a readable image format");
        return new NativeImage(image);
    }

    public int m_84982_() { return image.getWidth(); }

    public int m_85084_() { return image.getHeight(); }


    /**
     * Size calls then throw here; Minecraft's close frees native pixels but keeps the size.
     */
    public void close() { image = null; }
}
