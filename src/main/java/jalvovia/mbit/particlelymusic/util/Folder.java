package jalvovia.mbit.particlelymusic.util;

/**
 * Element type of Splash.flist.
 */
public class Folder {
}
