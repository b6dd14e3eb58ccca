/*
 * Callback that reports a clicked item's position together with a mode string.
 */
package jalvovia.mbit.particlelymusic.MyOnlineData;

public interface OnItemClick {
    void OnClick(int pos, String mode);
}
