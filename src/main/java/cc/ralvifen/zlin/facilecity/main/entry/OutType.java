/*
 * A takeaway category; it holds only its name, fixed at construction.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 外卖商品分类
 */
public class OutType {
    private String name = "";

    public OutType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
