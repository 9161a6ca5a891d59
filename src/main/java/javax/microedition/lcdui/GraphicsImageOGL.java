// Stand-in for the port's OpenGL Graphics of a TextureImage, which is not in the repository;
// compile-only, since the OpenGL path is off (MidletAppConfig.ENABLE_OPENGL is false).
package javax.microedition.lcdui;

class GraphicsImageOGL extends GraphicsImage {
    GraphicsImageOGL(Image img) {
        super(img);
    }
}
