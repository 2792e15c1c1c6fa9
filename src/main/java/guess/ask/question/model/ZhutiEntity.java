/*
 * A record that LitePal can persist. It holds an id, a title, a sysId, an int type and a list of
 * ZhutiContent items. The getters and setters expose each field directly, with no checks or
 * copying.
 */
package guess.ask.question.model;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public final class ZhutiEntity extends LitePalSupport {
    private long id;
    private String title;
    private long sysId;
    private int type;
    private List<ZhutiContent> contentList;

    public ZhutiEntity() {
        // The defaults are zero ids and type, an empty title and a new empty mutable list. This
        // keeps getContentList from returning null for default-built entities.
        this(0,"",0,0,new ArrayList());
    }

    /**
     * The list passed in is stored as is, so any later change the caller makes to it shows through
     * getContentList.
     */
    public ZhutiEntity(long id, String title, long sysId, int type, List<ZhutiContent> contentList) {
        this.id = id;
        this.title = title;
        this.sysId = sysId;
        this.type = type;
        this.contentList = contentList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<ZhutiContent> getContentList() {
        return this.contentList;
    }

    public final long getId() {
        return this.id;
    }

    public final long getSysId() {
        return this.sysId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setContentList(List<ZhutiContent> contentList) {
        this.contentList = contentList;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setSysId(long sysId) {
        this.sysId = sysId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
