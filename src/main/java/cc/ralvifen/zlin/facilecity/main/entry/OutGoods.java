/*
 * One takeaway item in a cart. Name and category name are fixed at construction, while count can
 * change. The price can only be read and starts at 0.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import android.content.Context;

import java.util.Locale;

/**
 * 外卖商品 (购物车条目): count is the number in the cart.
 */
public class OutGoods {
    private String name = "";
    private String typeName = "";
    private int count;
    private float price;

    public OutGoods(String name, String typeName) {
        this.name = name;
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPrice() {
        return price;
    }

    /**
     * 价格文字, e.g. "¥12.50".
     */
    public CharSequence getStrPrice(Context context, float price) {
        // Formats the price passed in, not the price field, to two decimals with Locale.CHINA. For
        // example, 12.5f gives ¥12.50.
        return String.format(Locale.CHINA, "¥%.2f", price);
    }
}
