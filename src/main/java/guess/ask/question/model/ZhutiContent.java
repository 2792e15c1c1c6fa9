/*
 * Holds one content record with a numeric ztSysId, a text body and a title, persisted through
 * LitePal; plain getters and setters read and replace each field directly.
 */
package guess.ask.question.model;

import org.litepal.crud.LitePalSupport;

public final class ZhutiContent extends LitePalSupport {
    private long ztSysId;
    private String content;
    private String title;

    /**
     * Defaults to id 0 and an empty string, so content starts non-null.
     */
    public ZhutiContent() {
        this(0,"");
    }

    /**
     * Leaves title null, since only setTitle assigns it; content is stored as given, even null.
     */
    public ZhutiContent(long ztSysId,  String content) {
        this.ztSysId = ztSysId;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getZtSysId() {
        return this.ztSysId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setZtSysId(long ztSysId) {
        this.ztSysId = ztSysId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
