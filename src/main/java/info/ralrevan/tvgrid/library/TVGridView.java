/*
 * Extends RecyclerView to paint a rectangle at the bounds of one selected child, chosen through
 * selectView (ChannelsAdapter calls it on focus). The rectangle can be filled with a color and
 * alpha, stroked in white, or both. SELECTOR_UNDER paints it in onDraw, before the children, and
 * SELECTOR_OVER paints it in draw, after them. Each setter stores its value and invalidates, so a
 * change shows on the next frame.
 */
package info.ralrevan.tvgrid.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView for D-pad use: it draws a selector on the selected (focused) cell,
 * filled and/or stroked, under the cells (SELECTOR_UNDER) or over them (SELECTOR_OVER).
 */
public class TVGridView extends RecyclerView {
    public static final int SELECTOR_UNDER = 0;
    public static final int SELECTOR_OVER = 1;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectorPosition = SELECTOR_OVER;
    /**
     * With filled false and the stroke paint's default width of 0, nothing is drawn until
     * setFilled(true) or a positive setStrokeWidth is called.
     */
    private boolean filled;
    private int fillColor = Color.WHITE;
    /**
     * Expected in 0 to 1 and scaled to 0 to 255 when drawn.
     */
    private float fillAlpha = 1f;
    private View selectedView;

    public TVGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the SELECTOR_UNDER path run.
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setSelectorPosition(int selectorPosition) {
        this.selectorPosition = selectorPosition;
        invalidate();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /** Moves the selector to this cell. */
    public void selectView(View view) {
        selectedView = view;
        invalidate();
    }

    @Override
    public void onDraw(Canvas c) {
        // Children are drawn after onDraw returns, so a selector painted here sits beneath the
        // cells.
        super.onDraw(c);
        if (selectorPosition == SELECTOR_UNDER) {
            drawSelector(c);
        }
    }

    @Override
    public void draw(Canvas c) {
        // super.draw has already drawn the children, so a selector painted here sits on top of
        // them.
        super.draw(c);
        if (selectorPosition == SELECTOR_OVER) {
            drawSelector(c);
        }
    }

    private void drawSelector(Canvas c) {
        // The held view may have been scrolled out and detached from this grid; in that case
        // nothing is drawn rather than painting at stale coordinates.
        if (selectedView == null || selectedView.getParent() != this) {
            return;
        }
        // Adding the translation keeps the selector on the cell while it animates; a cell at left
        // 100 with translationX -20 gets a selector starting at 80.
        float left = selectedView.getLeft() + selectedView.getTranslationX();
        float top = selectedView.getTop() + selectedView.getTranslationY();
        float right = left + selectedView.getWidth();
        float bottom = top + selectedView.getHeight();
        if (filled) {
            fillPaint.setColor(fillColor);
            // Alpha is set after setColor because setColor replaces the paint's alpha with the
            // color's own; fillAlpha 0.5 gives (int) 127.5, which is 127.
            fillPaint.setAlpha((int) (fillAlpha * 255));
            c.drawRect(left, top, right, bottom, fillPaint);
        }
        // The stroke is drawn after the fill so the outline stays visible on top of it.
        if (strokePaint.getStrokeWidth() > 0) {
            c.drawRect(left, top, right, bottom, strokePaint);
        }
    }
}
