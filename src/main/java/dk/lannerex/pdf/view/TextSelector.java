/*
 * Picks the words a selection rectangle covers and passes them, one line at a time, to a
 * TextProcessor. Lines are chosen by vertical overlap, then each one is clipped horizontally
 * according to which edges of the rectangle it crosses.
 */
package dk.lannerex.pdf.view;

import android.graphics.RectF;

import dk.lannerex.pdf.model.TextLine;
import dk.lannerex.pdf.model.TextWord;

import java.util.ArrayList;

//비트맵으로 이루어진 TextProcessor에서 글자를 선택할 수 있도록 선택할 수 있는 영역을
//구하도록 해주는 클래스
class TextSelector
{
    private final TextLine[]  mText;
    private final RectF mSelectBox;
    
    public TextSelector(TextLine[] text, RectF selectBox)
    {
        mText = text;
        mSelectBox = selectBox;
    }
    
    public void select(TextProcessor tp)
    {
        if (mText == null || mSelectBox == null)
            return;
        
        // Collect all lines within the selection rectangle Y range
        ArrayList<TextWord[]> lineList = new ArrayList<>();
        for (TextLine line : mText)
        {
            // The first word's vertical extent stands for the whole line, so each line needs at
            // least one word; the strict comparisons skip lines that only touch an edge.
            if ((line.words[0].bottom > mSelectBox.top) && (line.words[0].top < mSelectBox.bottom))
                lineList.add(line.words);
        }
        
        // For each line, select words within the selection rectangle X range
        for (TextWord[] line : lineList)
        {
            boolean topLine = (line[0].top < mSelectBox.top);
            boolean botLine = (line[0].bottom > mSelectBox.bottom);
            
            float minX = Float.NEGATIVE_INFINITY;
            float maxX = Float.POSITIVE_INFINITY;
            // A line crossing both edges is clipped on both sides, with the edges ordered because
            // left may exceed right. A line crossing only the top keeps words from left onward,
            // one crossing only the bottom keeps words up to right, and any other line is taken
            // whole.
            if (topLine && botLine)
            {
                minX = Math.min(mSelectBox.left, mSelectBox.right);
                maxX = Math.max(mSelectBox.left, mSelectBox.right);
            }
            else if (topLine)
            {
                minX = mSelectBox.left;
            }
            else if (botLine)
            {
                maxX = mSelectBox.right;
            }
            
            tp.onStartLine();
            for (TextWord word : line)
            {
                if ((word.right > minX) && (word.left < maxX))
                    tp.onWord(word);
            }
            tp.onEndLine();
        }
    }
}
