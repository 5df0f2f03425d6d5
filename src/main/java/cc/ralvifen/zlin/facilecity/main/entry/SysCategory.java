/*
 * Stores one category node as a Realm-persisted object, keyed by shopCategoryId and linked to its
 * parent through parentId, with a numeric level. It is also Serializable, so the same instance can
 * be passed wherever Java serialization is required.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SysCategory extends RealmObject implements Serializable{

    /**
     * Realm treats this as the unique key, so two objects with the same id map to a single stored
     * row.
     */
    @PrimaryKey
    private long shopCategoryId;
    private String categoryBackgroundImage;
    private String categoryImage;
    private String categoryName;
    private int level;
    private long parentId;


    /**
     * Realm needs a public no-argument constructor to create instances when reading, so this
     * constructor must stay.
     */
    public SysCategory() {
    }

    /**
     * Sets only parentId, id and name; level stays 0 and both image strings stay null.
     */
    public SysCategory(long parentId, long shopCategoryId, String categoryName) {
        this.shopCategoryId = shopCategoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // The printed label is ShopCategory rather than the class name, and null strings print as
        // "null" inside the quotes.
        return "ShopCategory{" +
                "shopCategoryId=" + shopCategoryId +
                ", categoryBackgroundImage='" + categoryBackgroundImage + '\'' +
                ", categoryImage='" + categoryImage + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", level=" + level +
                ", parentId=" + parentId +
                '}';
    }

    public long getShopCategoryId() {
        return shopCategoryId;
    }

    public void setShopCategoryId(long shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public String getCategoryBackgroundImage() {
        return categoryBackgroundImage;
    }

    public void setCategoryBackgroundImage(String categoryBackgroundImage) {
        this.categoryBackgroundImage = categoryBackgroundImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
