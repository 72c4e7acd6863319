/*
 * Draws selection highlights: the words reported between onStartLine and onEndLine are merged into
 * one bounding box, and that box is scaled to canvas pixels and filled once per line.
 */
package dk.lannerex.pdf.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import dk.lannerex.pdf.model.TextWord;

//TextSelector을 사용하기 위한 메소드가 구현되어 있는 클래스
class TextProcessor
{
    private RectF rect = null;
    private final Paint paint;
    private final Canvas canvas;
    private final float scale;
    
    TextProcessor(Canvas canvas, Paint paint, float scale)
    {
        this.canvas = canvas;
        this.paint = paint;
        this.scale = scale;
    }
    
    void onStartLine()
    {
        rect = new RectF();
    }
    
    void onWord(TextWord word)
    {
        // While rect is still empty, RectF.union takes the word's bounds outright, so the starting
        // zero rect never stretches the box back to the origin.
        rect.union(word);
    }
    
    void onEndLine()
    {
        if (!rect.isEmpty()) canvas
                .drawRect(scale * rect.left, scale * rect.top, scale * rect.right, scale * rect.bottom,
                          paint);
    }
}
