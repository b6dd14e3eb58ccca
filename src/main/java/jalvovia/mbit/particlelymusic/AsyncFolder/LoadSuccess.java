/*
 * Callback that reports whether a load finished, through one Boolean.
 */
package jalvovia.mbit.particlelymusic.AsyncFolder;

public interface LoadSuccess {
    void onLoadComplete(Boolean aBoolean);
}
