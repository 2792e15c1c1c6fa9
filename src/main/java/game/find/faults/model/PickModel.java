/*
 * A level record that LitePal can persist. It holds a drawable resource id for the level image, a
 * level label and three int flags. getData builds the built-in set of sixteen levels in memory,
 * and the chained setters let callers update any field in one expression.
 */
package game.find.faults.model;

import game.find.faults.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class PickModel extends LitePalSupport {
    private Integer img;
    private String level;
    /**
     * The three flags are stored as 0 or 1 ints. The declarations default them to 0 for the empty
     * constructor.
     */
    private int ispass=0;
    private int isLock=0;
    private int isLoad=0;
    private long id;
    private int total;



    /**
     * A no-argument constructor, which LitePal needs to build instances.
     */
    public PickModel() {
    }

    public PickModel(Integer img, String level, int ispass, int isLock, int isLoad) {
        this.img = img;
        this.level = level;
        this.ispass = ispass;
        this.isLock = isLock;
        this.isLoad = isLoad;
    }

    /**
     * Returns a new list on each call. It does not read from or write to the database.
     */
    public static List<PickModel> getData() {
        List<PickModel> images = new ArrayList<>();

        // Only this first entry has isLock set to 1. Every entry starts with ispass and isLoad at
        // 0.
        images.add(new PickModel(R.mipmap.level_1, "第一题", 0, 1, 0));
        images.add(new PickModel(R.mipmap.level_2, "第二题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_3, "第三题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_4, "第四题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_5, "第五题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_6, "第六题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_7, "第七题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_8, "第八题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_9, "第九题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_10, "第十题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_11, "第十一题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_12, "第十二题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_13, "第十三题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_14, "第十四题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_15, "第十五题", 0, 0, 0));
        images.add(new PickModel(R.mipmap.level_16, "第十六题", 0, 0, 0));

        return images;
    }

    public long getId() {
        return id;
    }

    public Integer getImg() {
        return img;
    }

    public int getIsLoad() {
        return isLoad;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIspass() {
        return ispass;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Both overloads store into the long id. The int version widens its argument.
     */
    public PickModel setId(long id) {
        this.id = id;
        return this;
    }
    public PickModel setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Each setter returns this, so updates can be chained before saving.
     */
    public PickModel setImg(Integer img) {
        this.img = img;
        return this;
    }

    public PickModel setIsLoad(int isLoad) {
        this.isLoad = isLoad;
        return this;
    }

    public PickModel setIsLock(int isLock) {
        this.isLock = isLock;
        return this;
    }

    public PickModel setIspass(int ispass) {
        this.ispass = ispass;
        return this;
    }

    public PickModel setLevel(String level) {
        this.level = level;
        return this;
    }
}
