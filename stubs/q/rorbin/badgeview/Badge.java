// Stand-in for rorbin's BadgeView Badge interface: a count badge bound to a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View view);
}
