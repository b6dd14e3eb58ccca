package jalvovia.mbit.particlelymusic.util;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Working state shared by the screens, reset by NITYSWARUP_Home on every resume, and the fixed
 * names and sizes of a video. Sizes stay even, as libx264 with yuv420p needs.
 */
public class NITYSWARUP_Constant {
    public static float version;
    public static int from = 0;
    public static ArrayList<String> alswap = new ArrayList<>();
    public static ArrayList<String> aldata = new ArrayList<>();
    public static ArrayList<String> allyrics = new ArrayList<>();
    public static String fontname = "";
    public static int fps = 0;
    public static Bitmap frame;
    public static String audioPath;
    public static int VIDEO_WIDTH = 720;
    public static int OVIDEO_WIDTH = 720;
    public static int OVIDEO_HEIGHT = 720;
    public static String videoName = "video";
    public static int load = 0;
    public static int allowedImages = 5;
    public static String prefname = "particlelymusic";
    public static String user = "user";
    public static String vpath = "vpath";
}
