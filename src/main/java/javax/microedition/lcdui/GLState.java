/*
 * GLState captures a fixed subset of OpenGL ES 1.1 state and restores it later. save reads the
 * viewport, matrix mode, blend factors, hint, shade model, bound 2D texture, front face, texture
 * environment mode, min and mag filters, scissor box, and the enabled flags of the listed
 * capabilities and client arrays. load pushes those fields back onto a GL11 context. A load before
 * any save sends the zero and false defaults. Matrices themselves are not saved.
 */
package javax.microedition.lcdui;

import javax.microedition.khronos.opengles.GL11;

public class GLState {

    /**
     * Each index matches the same index in enableStates.
     */
    private static final int enableCaps[] = { GL11.GL_BLEND, GL11.GL_TEXTURE_2D,
            GL11.GL_DEPTH_TEST, GL11.GL_DITHER, GL11.GL_LIGHTING,
            GL11.GL_CULL_FACE, GL11.GL_SCISSOR_TEST };
    /**
     * The enable and client flags are held per instance, so a save on one instance does not
     * change what another will load.
     */
    private final boolean[] enableStates = new boolean[enableCaps.length];
    /**
     * Each index matches the same index in clientStates.
     */
    private static final int[] clientCaps = { GL11.GL_COLOR_ARRAY, GL11.GL_NORMAL_ARRAY,
            GL11.GL_TEXTURE_COORD_ARRAY,
            GL11.GL_VERTEX_ARRAY };
    private final boolean[] clientStates = new boolean[clientCaps.length];

    /**
     * Stored as x, y, width, height, in the order glViewport takes them.
     */
    private int[] viewport = new int[4];
    private int matrixMode = 0;
    private int blendSrc = 0;
    private int blendDst = 0;
    private int hintMode = 0;
    private int shadeModel = 0;
    private int textureId = 0;
    private int frontFace = 0;
    private int texEnvMode = 0;
    private int minFilter = 0;
    private int magFilter = 0;
    private int[] scissor = new int[4];

    /**
     * Reused by every glGet call in save to avoid allocations, so each read overwrites the one
     * before.
     */
    final int[] scratchInts = new int[4];
    final float[] scratchFloats = new float[16];

    /**
     * Restores the matrix mode but not the matrices.
     */
    public final void load(GL11 gl) {

        gl.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        gl.glMatrixMode(matrixMode);

        for (int i = 0; i < enableCaps.length; ++i) {
            if (enableStates[i]) {
                gl.glEnable(enableCaps[i]);
            } else {
                gl.glDisable(enableCaps[i]);
            }
        }

        for (int i = 0; i < clientCaps.length; ++i) {
            if (clientStates[i]) {
                gl.glEnableClientState(clientCaps[i]);
            } else {
                gl.glDisableClientState(clientCaps[i]);
            }
        }

        gl.glBlendFunc(blendSrc, blendDst);
        gl.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, hintMode);
        gl.glShadeModel(shadeModel);
        // The texture is bound before the filter calls, so the restored filters land on the
        // restored texture, not on whatever was bound before.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        gl.glFrontFace(frontFace);
        // The saved enum is sent as a float, and small GL enum values convert exactly.
        gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, texEnvMode);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, minFilter);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, magFilter);
        gl.glScissor(scissor[0], scissor[1], scissor[2], scissor[3]);
    }

    /**
     * Reads the current context into this instance's fields, overwriting the previous snapshot.
     */
    public final void save(GL11 gl) {
        int i = 0;

        gl.glGetIntegerv(GL11.GL_VIEWPORT, scratchInts, 0);
        System.arraycopy(scratchInts, 0, viewport, 0, viewport.length);

        gl.glGetIntegerv(GL11.GL_MATRIX_MODE, scratchInts, 0);
        matrixMode = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_BLEND_SRC, scratchInts, 0);
        blendSrc = scratchInts[0];
        gl.glGetIntegerv(GL11.GL_BLEND_DST, scratchInts, 0);
        blendDst = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_PERSPECTIVE_CORRECTION_HINT, scratchInts, 0);
        hintMode = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_SHADE_MODEL, scratchInts, 0);
        shadeModel = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_TEXTURE_BINDING_2D, scratchInts, 0);
        textureId = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_FRONT_FACE, scratchInts, 0);
        frontFace = scratchInts[0];

        gl.glGetTexEnviv(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, scratchInts, 0);
        texEnvMode = scratchInts[0];

        // The filters are read from the texture bound right now, which is the textureId captured
        // just above, so they match what load binds.
        gl.glGetTexParameteriv(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, scratchInts, 0);
        minFilter = scratchInts[0];

        gl.glGetTexParameteriv(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, scratchInts, 0);
        magFilter = scratchInts[0];

        gl.glGetIntegerv(GL11.GL_SCISSOR_BOX, scratchInts, 0);
        System.arraycopy(scratchInts, 0, scissor, 0, scissor.length);

        for (i = 0; i < enableCaps.length; ++i) {
            enableStates[i] = gl.glIsEnabled(enableCaps[i]);
        }

        for (i = 0; i < clientCaps.length; ++i) {
            // glIsEnabled also accepts the client array names in OpenGL ES 1.1.
            clientStates[i] = gl.glIsEnabled(clientCaps[i]);
        }
    }
}
