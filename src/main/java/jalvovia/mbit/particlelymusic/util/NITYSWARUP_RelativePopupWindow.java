package jalvovia.mbit.particlelymusic.util;

import android.widget.PopupWindow;

/**
 * The popup window NITYSWARUP_Home keeps for its menu.
 */
public class NITYSWARUP_RelativePopupWindow extends PopupWindow {
}
