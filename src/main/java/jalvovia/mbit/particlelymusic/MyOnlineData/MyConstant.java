/*
 * Holds app-wide static state: lists of songs, categories and languages, a token, and three key
 * strings. The lists start empty or filled with fixed language names, and every caller shares the
 * same instances, so a change made by one class is seen by all others.
 */
package jalvovia.mbit.particlelymusic.MyOnlineData;

import java.util.ArrayList;
import java.util.Arrays;

public class MyConstant {
    public static ArrayList<ModelOnlineData> allSongs = new ArrayList<>();
    public static ArrayList<String> alcategory = new ArrayList<>();
    public static ArrayList<String> allanguage = new ArrayList<>();
    public static ArrayList<String> allangtmp = new ArrayList<>();
    public static String[] alang = new String[]{"Hindi", "Gujarati", "English", "Marathi", "Urdu", "Arabi", "France", "Spain"};
    public static ArrayList<String> myorder = new ArrayList<>(Arrays.asList("Hindi", "Tamil", "Punjabi", "English", "Telugu", "Malayalam", "Kannada"));
    public static ArrayList<String> alselectedlang = new ArrayList<>();
    public static String token;
    public static ArrayList<String> backup_allanguage = new ArrayList<>();
    /**
     * Key strings: code that saves and reads by these names must use the same values, or earlier
     * saved entries are not found.
     */
    public static String prefsize = "langsize";
    public static String preflang = "lang";
    public static String prefonoff = "langONOFF";
}
