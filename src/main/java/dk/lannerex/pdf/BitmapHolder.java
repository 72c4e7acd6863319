/*
 * Keeps one bitmap under a lock; setBm recycles a replaced, different bitmap, while drop only
 * forgets it.
 */
package dk.lannerex.pdf;

import android.graphics.Bitmap;

public class BitmapHolder {
	private Bitmap bm = null;

	public synchronized void setBm(Bitmap bit) {
		if (bm != null && bm != bit)
			bm.recycle();
		bm = bit;
	}

	public synchronized void drop() {
		bm = null;
	}

}
