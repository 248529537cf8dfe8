/*
 * Image view that shows an enlarged character over a pressed key. setText stores the label, draw
 * paints it in bold black over the image, and setAlpha fades image and text together.
 */
package cfca.mobile.sip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

final class KeyPreviewView extends ImageView {
    private String text;
    private Paint paint;

    public final void setAlpha(int i) {
        super.setAlpha(i);
        paint.setAlpha(i);
    }

    public KeyPreviewView(Context c) {
        super(c);
        text = "1";

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // Text size is two thirds of the width, and the baseline sits that far down, centred
        // horizontally; for example, width 216 gives size 144 drawn at (108, 144).
        int len = (getWidth() << 1) / 3;
        paint.setTextSize(len);
        int x = getWidth() / 2;
        canvas.drawText(text, x, len, paint);
    }
}
