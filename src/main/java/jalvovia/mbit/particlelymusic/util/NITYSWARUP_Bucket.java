package jalvovia.mbit.particlelymusic.util;

/**
 * One gallery folder: its MediaStore bucket id and display name.
 */
public class NITYSWARUP_Bucket {
    private final String id;
    private final String name;

    public NITYSWARUP_Bucket(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
