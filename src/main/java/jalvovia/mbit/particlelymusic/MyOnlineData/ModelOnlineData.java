package jalvovia.mbit.particlelymusic.MyOnlineData;

/**
 * Element type of MyConstant.allSongs.
 */
public class ModelOnlineData {
}
