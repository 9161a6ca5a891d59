/*
 * An Image backed by an OpenGL texture: init wraps the bitmap in a TextureInfo, records its size
 * and registers the texture in the shared GraphicsOGL.s list. finalize queues the texture for
 * deletion, removes it from that list and recycles the bitmap. Drawing goes through a lazily
 * created GraphicsImageOGL.
 */
package javax.microedition.lcdui;

class TextureImage extends Image {
  private static int counter=0;
  protected int width = 0
      , height = 0
      , originX = 0, originY = 0;
  protected GraphicsOGL.TextureInfo texture = null;
  protected boolean loaded = false;

 protected TextureImage() {}

  protected final void init() {
    super.init();
    texture = new GraphicsOGL.TextureInfo(0, bitmap);
    width = bitmap.getWidth();
    height = bitmap.getHeight();
    loaded = true;
    // GraphicsOGL.s is shared, so adds and removes both lock on it.
    synchronized (GraphicsOGL.s) {
      GraphicsOGL.s.addElement(this.texture);
    }
    }

  protected void finalize() {
    if (this.texture != null)
      synchronized (GraphicsOGL.s) {
        GraphicsOGL.queueTextureToDelete(this.texture);
        GraphicsOGL.s.removeElement(this.texture);
      }
    if (bitmap != null) {
      try {
        bitmap.recycle();
        bitmap = null;
      } catch (Exception xx) {
      }
    }
  }

  public Graphics getGraphics() {
    if (graphics == null)
      graphics = new GraphicsImageOGL(this);
    return graphics;
  }

  public int getHeight() { return height; }

  public int getWidth() { return width; }

  public String toString() {
    return texture == null ? "null" : "'" + sourceName
        + "': texID=" + this.texture.textureID
        + " bitmap=" + this.texture.textureBitmap;
  }
}
