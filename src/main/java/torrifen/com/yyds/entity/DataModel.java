package torrifen.com.yyds.entity;

import java.io.Serializable;

/**
 * One entry: title, picture address for Glide and the text the detail screen shows.
 */
public class DataModel implements Serializable {
    public String title;
    public String img;
    public String content;

    public DataModel(String title, String img, String content) {
        this.title = title;
        this.img = img;
        this.content = content;
    }
}
