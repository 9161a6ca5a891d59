package javax.microedition.lcdui;

// The name Image.java gives TextureImage, the OpenGL image (unused: MidletAppConfig.ENABLE_OPENGL is false).
class a_2 extends TextureImage {
}
