// Stand-in for the Baidu map SDK's Symbol: the colours and widths a shape is drawn with.
package com.baidu.mapapi.map;

/**
 * Only stores colours, widths and strokes, and Color(int) splits an ARGB integer into its four
 * channels.
 */
public class Symbol {
    private Color color;
    private int width;
    private int status;
    private Stroke stroke;

    public void setLineSymbol(Color color, int width) {
        this.color = color;
        this.width = width;
    }

    public void setSurface(Color color, int status, int linewidth, Stroke stroke) {
        this.color = color;
        this.status = status;
        this.width = linewidth;
        this.stroke = stroke;
    }

    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public Color() {
        }

        public Color(int argb) {
            alpha = argb >>> 24;
            red = (argb >> 16) & 0xFF;
            green = (argb >> 8) & 0xFF;
            blue = argb & 0xFF;
        }
    }

    public static class Stroke {
        private final int width;
        private final Color color;

        public Stroke(int width, Color color) {
            this.width = width;
            this.color = color;
        }
    }
}
