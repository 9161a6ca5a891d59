// Stand-in for the port's OpenGL renderer, which is not in the repository; compile-only, since the
// OpenGL path is off (MidletAppConfig.ENABLE_OPENGL is false). Holds only what TextureImage uses.
package javax.microedition.lcdui;

import android.graphics.Bitmap;

import java.util.Vector;

class GraphicsOGL {
    static Vector s = new Vector();

    static void queueTextureToDelete(TextureInfo t) {
    }

    static class TextureInfo {
        int textureID;
        Bitmap textureBitmap;

        TextureInfo(int textureID, Bitmap textureBitmap) {
            this.textureID = textureID;
            this.textureBitmap = textureBitmap;
        }
    }
}
