/*
 * Pairs an int id with a text string; the id defaults to 0 and the text to empty until the setters
 * are called.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class ShareItem {

    private int sharetextId;
    private String  text = "";

    @Override
    public String toString() {
        // Prints both fields, quoting the text.
        return "ShareItem{" +
                "sharetextId=" + sharetextId +
                ", text='" + text + '\'' +
                '}';
    }

    public int getSharetextId() {
        return sharetextId;
    }

    public void setSharetextId(int sharetextId) {
        this.sharetextId = sharetextId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
