/*
 * A serializable record of one saved file: its full path, the title shown for it and an integer
 * kind.
 */
package saved.media;

import java.io.Serializable;

public class SavedItem implements Serializable {
    public String path;
    public String title;
    public int kind;

    public SavedItem(String itemPath, String itemTitle, int itemKind) {
        this.path = itemPath;
        this.title = itemTitle;
        this.kind = itemKind;
    }
}
