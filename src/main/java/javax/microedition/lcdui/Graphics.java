package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * MIDP Graphics over an android.graphics.Canvas (see GraphicsCanvas, GraphicsImage). The translation is
 * added to every coordinate; the clip is a rectangle in canvas coordinates, applied with clipRect on a
 * save level of its own.
 */
public class Graphics {
    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
    public static final int SOLID = 0, DOTTED = 1;

    protected final android.graphics.Canvas canvas;
    protected final Paint paint = new Paint(0); // no anti-aliasing: MIDP shapes cover whole pixels
    private final int saveCount;
    private int tx, ty, cx, cy, cw, ch, color;
    private Font font;

    Graphics(android.graphics.Canvas canvas, int w, int h) {
        this.canvas = canvas;
        saveCount = canvas.getSaveCount();
        setClip(0, 0, w, h);
        setColor(0);
    }

    public void clearBuff() {
    }

    public void setColor(int rgb) {
        color = rgb & 0xFFFFFF;
        paint.setColor(0xFF000000 | rgb);
    }

    public void setColor(int r, int g, int b) {
        setColor((r << 16) | (g << 8) | b);
    }

    public int getColor() {
        return color;
    }

    public void setFont(Font f) {
        font = f;
    }

    public Font getFont() {
        return font == null ? Font.getDefaultFont() : font;
    }

    public void translate(int x, int y) {
        tx += x;
        ty += y;
    }

    public int getTranslateX() {
        return tx;
    }

    public int getTranslateY() {
        return ty;
    }

    public void setClip(int x, int y, int w, int h) {
        cx = x + tx;
        cy = y + ty;
        cw = w;
        ch = h;
        canvas.restoreToCount(saveCount);
        canvas.save();
        canvas.clipRect(cx, cy, cx + cw, cy + ch);
    }

    public void clipRect(int x, int y, int w, int h) {
        int l = Math.max(cx, x + tx), t = Math.max(cy, y + ty);
        setClip(l - tx, t - ty, Math.max(0, Math.min(cx + cw, x + tx + w) - l), Math.max(0, Math.min(cy + ch, y + ty + h) - t));
    }

    public int getClipX() {
        return cx - tx;
    }

    public int getClipY() {
        return cy - ty;
    }

    public int getClipWidth() {
        return cw;
    }

    public int getClipHeight() {
        return ch;
    }

    public void fillRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, paint);
    }

    // Outlines go through pixel centres and cover w + 1 by h + 1 pixels, as MIDP says.
    public void drawRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x + tx + .5f, y + ty + .5f, x + tx + w + .5f, y + ty + h + .5f, paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty, paint);
        canvas.drawPoints(new float[] { x1 + tx + .5f, y1 + ty + .5f, x2 + tx + .5f, y2 + ty + .5f }, paint);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        Path p = new Path();
        p.moveTo(x1 + tx, y1 + ty);
        p.lineTo(x2 + tx, y2 + ty);
        p.lineTo(x3 + tx, y3 + ty);
        p.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(p, paint);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), arcW / 2f, arcH / 2f, paint);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(x + tx + .5f, y + ty + .5f, x + tx + w + .5f, y + ty + h + .5f), arcW / 2f, arcH / 2f, paint);
    }

    // MIDP angles turn counter-clockwise from 3 o'clock, Android's clockwise.
    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), -startAngle, -arcAngle, true, paint);
    }

    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(new RectF(x + tx + .5f, y + ty + .5f, x + tx + w + .5f, y + ty + h + .5f), -startAngle, -arcAngle, false, paint);
    }

    // Left and top edges of a w by h box placed at (x, y) with the given anchor, in canvas coordinates.
    private int left(int x, int w, int anchor) {
        return x + tx - ((anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0);
    }

    private int top(int y, int h, int anchor) {
        return y + ty - ((anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), paint);
    }

    // The transformed region is shifted so that its box starts at the anchor point.
    public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
        boolean swap = transform >= 4; // Sprite.TRANS_MIRROR_ROT270 and up turn by 90 degrees
        Matrix m = new Matrix();
        AndroidUtils.fillTransformMatrix(m, transform, 0, 0);
        RectF r = new RectF(0, 0, w, h);
        m.mapRect(r);
        m.postTranslate(left(x, swap ? h : w, anchor) - r.left, top(y, swap ? w : h, anchor) - r.top);
        canvas.save();
        canvas.concat(m);
        canvas.drawBitmap(src.bitmap, new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new RectF(0, 0, w, h), paint);
        canvas.restore();
    }

    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
        canvas.drawBitmap(rgb, offset, scanlength, x + tx, y + ty, w, h, processAlpha, paint);
    }

    // BASELINE puts the baseline at y; TOP, BOTTOM and VCENTER place the font's line box.
    public void drawString(String s, int x, int y, int anchor) {
        Font f = getFont();
        f.paint.setColor(paint.getColor());
        canvas.drawText(s, left(x, f.stringWidth(s), anchor),
                (anchor & BASELINE) != 0 ? y + ty : top(y, f.getHeight(), anchor) + f.getBaselinePosition(), f.paint);
    }

    public void drawSubstring(String s, int offset, int len, int x, int y, int anchor) {
        drawString(s.substring(offset, offset + len), x, y, anchor);
    }

    public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
        drawString(new String(data, offset, length), x, y, anchor);
    }

    public void drawChar(char c, int x, int y, int anchor) {
        drawString(String.valueOf(c), x, y, anchor);
    }
}
