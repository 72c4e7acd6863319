// Stand-in for warkiz IndicatorSeekBar's SeekParams: the state reported with each progress change.
package com.warkiz.widget;

/**
 * Lacks the library's tickText field.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
